/*
 * Runs downloads through ExoPlayer's DownloadService. The service supplies a DownloadManager that
 * writes into AudioCaches' cache and database, a foreground notification while work runs, and no
 * Scheduler. A DownloadListener attached to the manager turns completed and failed downloads into
 * notifications, using the request's data bytes as the text.
 */
package ru.torsalia.moozza.service;

import android.app.Notification;
import android.content.Context;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

import notification.NotificationHelper;

import ru.torsalia.moozza.R;

import storage.AudioCaches;

@Deprecated
public class CacheDownloadServiceLegacy
		extends DownloadService {

	public NotificationHelper notifications;

	public CacheDownloadServiceLegacy() {
		// Foreground notification id 100, refreshed every 1000 ms, on channel "moozza-downloads"
		// named by R.string.download, with no channel description (0).
		super(100, 1000L, "moozza-downloads", R.string.download, 0);
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate, because the base onCreate calls getDownloadManager, which
		// passes this field to the listener; set later, the listener would hold null.
		notifications = new NotificationHelper(this, "moozza-downloads");
		super.onCreate();
	}

	// Stores downloads in the player's cache (AudioCaches), posting each finished one's
	// notification from id 101 on.
	@Override
	protected DownloadManager getDownloadManager() {
		// Runnable::run runs each download task directly on the thread that hands it over instead
		// of on a separate pool.
		DownloadManager manager = new DownloadManager(this, AudioCaches.databaseProvider(),
				AudioCaches.recentCache(), new DefaultHttpDataSource.Factory(), Runnable::run);
		manager.addListener(new DownloadListener(this, notifications, 101));
		return manager;
	}

	@Override
	protected Scheduler getScheduler() {
		// With no Scheduler, the system is not asked to restart the service when download
		// requirements become met.
		return null;
	}

	@Override
	protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
		return notifications.buildDetailedNotification(android.R.drawable.stat_sys_download, null, null,
				R.string.download, 0, 0, true, true, false);
	}

	// Posts a notification when a download completes or fails
	public static final class DownloadListener implements DownloadManager.Listener {
		public final NotificationHelper notifications;
		public final Context context;
		/**
		 * Grows by one for each posted notification, so each finished download keeps its own
		 * notification instead of replacing the previous one.
		 */
		public int notificationId;

		public DownloadListener(Context context, NotificationHelper notifications, int firstNotificationId) {
			// Keeps the application context, so the listener does not hold on to the service
			// itself.
			this.context = context.getApplicationContext();
			this.notifications = notifications;
			this.notificationId = firstNotificationId;
		}

		@Override
		public void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {

			Notification notification;
			// Only STATE_COMPLETED and STATE_FAILED reach the posting step below; every other
			// state returns early.
			switch (download.state) {
				case Download.STATE_QUEUED:
				case Download.STATE_STOPPED:
				case Download.STATE_DOWNLOADING:
					return;
				case Download.STATE_COMPLETED:
					notification = notifications.buildNotification(android.R.drawable.stat_sys_download_done, null,
									Util.fromUtf8Bytes(download.request.data), R.string.download_done);
					break;
				case Download.STATE_FAILED:
					notification = notifications.buildNotification(android.R.drawable.stat_sys_download_done, null,
							Util.fromUtf8Bytes(download.request.data), R.string.download_failed);
					break;
				case Download.STATE_REMOVING:
				case Download.STATE_RESTARTING:
					return;
				default:
					return;
			}

			// Post-increment: with a first id of 101, the first notification uses 101, the next
			// 102, and so on.
			NotificationUtil.setNotification(context, notificationId++, notification);
		}
	}
}
