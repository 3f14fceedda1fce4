package ui;

import android.content.DialogInterface;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ru.torsalia.moozza.NowPlayingFragment;
import ru.torsalia.moozza.worker.SleepTimer;

import storage.AppSettings;

/**
 * The sleep timer dialog's choice: the minutes at the chosen position start the timer (replacing
 * one already set), -1 turns it off. The timer's work id is kept in the settings.
 */
public class SleepTimerListener implements DialogInterface.OnClickListener {
    public final NowPlayingFragment fragment;
    public final int[] minutes;

    public SleepTimerListener(NowPlayingFragment fragment, int[] minutes) {
        this.fragment = fragment;
        this.minutes = minutes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WorkManager workManager = WorkManager.getInstance(fragment.requireContext());
        String workId = AppSettings.getWorkId();
        if (workId != null) workManager.cancelWorkById(UUID.fromString(workId));
        if (minutes[which] == -1) {
            AppSettings.setWorkId(null);
            return;
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SleepTimer.class)
                .setInitialDelay(minutes[which], TimeUnit.MINUTES).build();
        workManager.enqueue(request);
        AppSettings.setWorkId(request.getId().toString());
        fragment.observeSongWork();
    }
}
