/*
 * Downloads songs through the system DownloadManager and hands each finished download to a
 * background task. startDownload checks the song and sends it to this service. onStartCommand
 * enqueues the download and records its id in activeDownloads. The receiver registered in onCreate
 * catches completion broadcasts, looks the id up, and runs DownloadCompleteTask on a two-thread
 * pool. Only ids recorded by this service lead to a completion task.
 */
package ru.torsalia.moozza.service;

import util.AndroidUtils;
import utils.AudioUtils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.torsalia.moozza.api.model.Audio;

import ru.torsalia.moozza.AppContext;
import ru.torsalia.moozza.R;

import tasks.DownloadCompleteTask;

public class DownloadService extends Service {
    /**
     * Static, so recorded ids survive a recreated service instance. The synchronized wrapper makes
     * each single get or put thread-safe.
     */
    public static final Map<Long, Audio> activeDownloads = Collections.synchronizedMap(new HashMap<>());

    /**
     * At most two completion tasks run at once; others wait in the queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver();

    public static void startDownload(FragmentActivity context, Audio audio) {
        if (context == null || audio == null) return;

        // A source made only of whitespace counts as empty: the user gets a toast and no service
        // start.
        if (TextUtils.isEmpty(audio.source().trim())) {
            AndroidUtils.toast(context, R.string.download_no_source);
            return;
        }

        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("audio", audio);

        context.startService(intent);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered here and unregistered in onDestroy, so the receiver is active only while the
        // service exists.
        ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
        // shutdown lets queued completion tasks finish but rejects new ones.
        executor.shutdown();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing song does nothing. START_NOT_STICKY means the system does not
        // restart the service for it.
        if (intent == null) {
            return START_NOT_STICKY;
        }

        Audio audio = intent.getParcelableExtra("audio");

        if (audio == null) {
            return START_NOT_STICKY;
        }

        File file = AudioUtils.getDownloadFile(audio);

        // HLS sources are resolved to another address through AppContext.hlsResolver before
        // enqueueing; other sources are used as given.
        long id = AndroidUtils.enqueueDownload(
                this,
                audio.toString(),
                getString(R.string.download_description),
                !audio.isHls() ? audio.source() : AppContext.hlsResolver.resolve(audio.source()),
                "audio/mpeg",
                file
        );

        // Only a non-negative id from enqueueDownload is recorded, so a download that was not
        // enqueued never gets a completion task.
        if (id > -1) {
            activeDownloads.put(id, audio);
        }

        return START_NOT_STICKY;
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            // Broadcasts with no id, which default to -1 here, or with an id of zero are ignored.
            if (id <= 0) {
                return;
            }

            Audio audio = activeDownloads.get(id);

            // Completion broadcasts for downloads not started by this service find no entry and
            // are dropped.
            if (audio == null) {
                return;
            }

            executor.execute(new DownloadCompleteTask(DownloadService.this, audio, id));
        }
    }
}
