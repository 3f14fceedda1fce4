/*
 * Handles one download that DownloadManager reports as ended. It takes the id out of
 * DownloadService's active downloads, then looks up the download's status. A finished file goes to
 * the media scanner, and any other outcome deletes the file.
 */
package tasks;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;

import java.io.File;

import ru.torsalia.moozza.api.model.Audio;
import ru.torsalia.moozza.service.DownloadService;

import utils.AudioUtils;

/**
 * Finishes one of DownloadService's downloads: a finished file joins the device's media library,
 * a failed one's remains are deleted.
 */
public class DownloadCompleteTask implements Runnable {
    private final Context context;
    private final Audio audio;
    /**
     * The DownloadManager id, used both to clear the active entry and to query the status.
     */
    private final long id;

    public DownloadCompleteTask(Context context, Audio audio, long id) {
        this.context = context;
        this.audio = audio;
        this.id = id;
    }

    @Override
    public void run() {
        // The id is removed before the status check, so it leaves the active downloads whatever
        // the outcome.
        DownloadService.activeDownloads.remove(id);
        File file = AudioUtils.getDownloadFile(audio);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
            // An empty cursor counts as a failure, as does any status other than successful, such
            // as failed or paused.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    == DownloadManager.STATUS_SUCCESSFUL) {
                MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
            } else {
                // The result of delete is ignored, so an absent file causes no error.
                file.delete();
            }
        }
    }
}
