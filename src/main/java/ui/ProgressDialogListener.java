/*
 * Saves the tag dialog's edits to the file. It works on the AudioFile and Tag that the reader
 * runnable stored in shared AtomicReferences. The typed values are read on the UI thread and
 * written on a worker thread. The outcome then goes back to the UI thread, which shows a toast on
 * failure or rescans the file and reloads the list on success.
 */
package ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.util.concurrent.atomic.AtomicReference;

import ru.torsalia.moozza.LocalSongsFragment;
import ru.torsalia.moozza.R;

import utils.AppUtils;

/**
 * The OK button of the tag dialog: puts the typed artist, title and genre into the tag that
 * ProcessTrackRunnable read and writes it into the file behind a progress dialog; then the media
 * index rescans the file and the list reloads. Before the tag has been read there is nothing to
 * save.
 */
public class ProgressDialogListener implements DialogInterface.OnClickListener {
    private final LocalSongsFragment fragment;
    /**
     * Both references are shared with ProcessTrackRunnable and stay null until it has read the
     * file.
     */
    private final AtomicReference tagRef;
    private final AtomicReference fileRef;

    public ProgressDialogListener(LocalSongsFragment fragment, AtomicReference tagRef, AtomicReference fileRef) {
        this.fragment = fragment;
        this.tagRef = tagRef;
        this.fileRef = fileRef;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AudioFile audioFile = (AudioFile) fileRef.get();
        Tag tag = (Tag) tagRef.get();
        // A null here means the read has not finished or failed, so the click saves nothing and
        // the dialog just closes.
        if (audioFile == null || tag == null) return;
        AlertDialog dialog = (AlertDialog) dialogInterface;
        // The fields are read here, before the worker starts, because views may only be touched on
        // the UI thread.
        String artist = text(dialog, R.id.input_tag_artist);
        String title = text(dialog, R.id.input_tag_title);
        String genre = text(dialog, R.id.input_tag_genre);

        Activity activity = fragment.requireActivity();
        // The progress dialog cannot be cancelled, so it stays up until the UI callback below
        // dismisses it.
        AlertDialog progress = new MaterialAlertDialogBuilder(activity)
                .setView(R.layout.progress_dialog)
                .setCancelable(false)
                .show();
        ((TextView) progress.findViewById(R.id.message_text)).setText(R.string.saving_tags);
        // Committing the tag writes to the file, so this runs off the main thread.
        new Thread(() -> {
            boolean saved;
            try {
                set(tag, FieldKey.ARTIST, artist);
                set(tag, FieldKey.TITLE, title);
                set(tag, FieldKey.GENRE, genre);
                audioFile.setTag(tag);
                audioFile.commit();
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            // This effectively final copy lets the UI lambda capture the result.
            boolean done = saved;
            activity.runOnUiThread(() -> {
                progress.dismiss();
                if (!done) {
                    AppUtils.showToast(activity, activity.getString(R.string.tags_not_saved));
                    return;
                }
                String path = audioFile.getFile().getAbsolutePath();
                // The media scanner re-reads the changed file so the index sees the new tags.
                MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
                // This is skipped when the fragment's view is gone, for example after the user
                // left while saving.
                if (fragment.getView() != null) fragment.refresh();
            });
        }).start();
    }

    private static String text(AlertDialog dialog, int id) {
        // Trimming means a field of only spaces comes back empty, so set removes that value.
        return ((TextView) dialog.findViewById(id)).getText().toString().trim();
    }

    /** An empty field removes the tag's value. */
    private static void set(Tag tag, FieldKey key, String value) throws Exception {
        // Both null and empty count as empty, so a genre typed as "  " is removed rather than
        // stored.
        if (TextUtils.isEmpty(value)) tag.deleteField(key);
        else tag.setField(key, value);
    }
}
