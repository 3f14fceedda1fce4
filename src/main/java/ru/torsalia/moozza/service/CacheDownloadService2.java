/*
 * Runs track downloads as queued background work: enqueue packs an Audio and a notify flag into an
 * Intent, and onHandleWork later unpacks it on a worker thread. It then stores the track with
 * CacheDownloadService.store, broadcasts the outcome within the app and, if asked, posts a
 * notification. The notification helper is created in onCreate, which runs before any work is
 * handled.
 */
package ru.torsalia.moozza.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.util.NotificationUtil;

import notification.NotificationHelper;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.R;
import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.api.model.BaseSong;

public class CacheDownloadService2 extends JobIntentService {
	public NotificationHelper notifications;
	public static int port = 8000;

	public static void enqueue(final Context context,
							   final Audio audio, final boolean notify) {
		Intent intent = new Intent();
		intent.putExtra("audio", audio);
		intent.putExtra("notify", notify);
		// Every call uses job id 200, since JobIntentService expects one fixed id for each service
		// class.
		enqueueWork(context, CacheDownloadService2.class, 200, intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notifications = new NotificationHelper(this, "moozza-downloads");
	}

	// Stores the track where CacheDownloadService stores it, tells the app its state and, when
	// asked, posts a notification under the track's id.
	@Override
	protected void onHandleWork(Intent intent) {
		Audio audio = intent.getParcelableExtra("audio");
		// A true result from store maps to 0 (downloaded) and false to 1 (failed), so this path
		// never produces state 2.
		int state = CacheDownloadService.store(audio) ? 0 : 1;
		sendStateBroadcast(audio, state);
		// The notification id is the track's id, so a later result for the same track replaces
		// that track's earlier notification.
		if (intent.getBooleanExtra("notify", false)) showNotification(audio, state, audio.id());
	}

	public final void sendStateBroadcast(Audio audio, int state) {
		// Receivers read the outcome under "state" and the track under "audio" on this action.
		Intent intent = new Intent("ru.torsalia.moozza.new.cache-state");
		intent.putExtra("state", state);
		intent.putExtra("audio", audio);
		// Sent through LocalBroadcastManager, so only receivers registered inside this app's
		// process get it.
		LocalBroadcastManager.getInstance(AppContext.context)
				.sendBroadcast(intent);
	}

	// state: 0 - downloaded, 1 - failed, 2 - canceled
	public final void showNotification(BaseSong song, int state, int id) {
		// A state other than 0, 1 or 2 posts nothing.
		switch (state) {
			case 0:
				NotificationUtil.setNotification(this,
						id,
						notifications.buildNotification(android.R.drawable.stat_sys_download_done, null,
								song.toString(), R.string.download_done));
				break;
			case 1:
				NotificationUtil.setNotification(this,
						id,
						notifications.buildNotification(android.R.drawable.stat_sys_download_done, null,
								song.toString(), R.string.download_failed));
				break;
			case 2:
				Notification notification = notifications.buildDetailedNotification(
						android.R.drawable.stat_sys_download_done, null, song.toString()
						, R.string.download_canceled, 0, 0, true, true, true
				);
				NotificationUtil.setNotification(this, id, notification);
				break;
		}

	}


}
