package callback;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import ru.torsalia.moozza.NowPlayingFragment;

import storage.AppSettings;

/**
 * The now-playing screen's callbacks (the build merged them into one class): with the screen it
 * follows the sleep timer's work, the timer button showing whether a timer is set; with a context
 * it reports a failed request.
 */
public class PlayerCallbacks implements Observer<WorkInfo> {
    public NowPlayingFragment fragment;
    public Context context;

    public PlayerCallbacks(NowPlayingFragment fragment) {
        this.fragment = fragment;
    }

    public PlayerCallbacks(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(WorkInfo info) {
        boolean running = info != null && !info.getState().isFinished();
        fragment.timer.setActivated(running);
        if (!running && info != null && info.getId().toString().equals(AppSettings.getWorkId())) AppSettings.setWorkId(null);
    }

    public void accept(Throwable error) {
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
