package ui;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import ru.torsalia.moozza.LocalSongsFragment;
import ru.torsalia.moozza.R;
import ru.torsalia.moozza.api.model.BaseSong;

import utils.AppUtils;

/**
 * Reads a song's file and its tags off the main thread for the tag dialog of LocalSongsFragment:
 * the file goes to {@code fileRef} and its tag to {@code tagRef} (what ProgressDialogListener
 * saves), the fields the dialog shows to {@code viewRef}; then the fields get the tag's artist,
 * title and genre and the progress bar hides. A file that can't be read closes the dialog with a
 * toast.
 */
public class ProcessTrackRunnable implements Runnable {
    private final LocalSongsFragment fragment;
    private final AtomicReference fileRef;
    private final BaseSong song;
    private final AtomicReference tagRef;
    private final AtomicReference viewRef;
    private final AlertDialog dialog;
    private final ContentLoadingProgressBar progress;

    public ProcessTrackRunnable(LocalSongsFragment fragment, AtomicReference fileRef, BaseSong song, AtomicReference tagRef,
                                AtomicReference viewRef, AlertDialog dialog, ContentLoadingProgressBar progress) {
        this.fragment = fragment;
        this.fileRef = fileRef;
        this.song = song;
        this.tagRef = tagRef;
        this.viewRef = viewRef;
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        try {
            AudioFile audioFile = AudioFileIO.read(new File(song.source()));
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            fileRef.set(audioFile);
            tagRef.set(tag);
            activity.runOnUiThread(() -> {
                viewRef.set(dialog.findViewById(R.id.content_scroll));
                ((TextView) dialog.findViewById(R.id.input_tag_artist)).setText(tag.getFirst(FieldKey.ARTIST));
                ((TextView) dialog.findViewById(R.id.input_tag_title)).setText(tag.getFirst(FieldKey.TITLE));
                ((TextView) dialog.findViewById(R.id.input_tag_genre)).setText(tag.getFirst(FieldKey.GENRE));
                progress.hide();
            });
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> {
                dialog.dismiss();
                AppUtils.showToast(activity, activity.getString(R.string.tags_not_read));
            });
        }
    }
}
