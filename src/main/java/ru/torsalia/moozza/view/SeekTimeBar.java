/*
 * Adapts a standard SeekBar to ExoPlayer's TimeBar interface, turning touch drags into scrub
 * start, move and stop callbacks for every registered listener. The isTracking flag is the shared
 * state: it is set when a drag begins, gates move events and blocks player position updates so the
 * thumb is not pulled back while the user drags. A drag ends normally when the finger lifts, or is
 * cancelled with rollback when the bar is disabled or the duration becomes unset. Positions and
 * durations arrive as long millisecond values and are narrowed to the int progress range.
 */
package ru.torsalia.moozza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.concurrent.CopyOnWriteArraySet;

public class SeekTimeBar extends AppCompatSeekBar implements TimeBar, SeekBar.OnSeekBarChangeListener {
	public final CopyOnWriteArraySet<TimeBar.OnScrubListener> listeners;
	public boolean isTracking;

	public SeekTimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The bar is its own change listener; replacing it through setOnSeekBarChangeListener
		// would stop all scrub callbacks.
		this.setOnSeekBarChangeListener(this);
		// Iteration runs over a snapshot, so a listener may add or remove listeners inside a
		// callback; adding the same listener twice keeps one copy.
		this.listeners = new CopyOnWriteArraySet<>();
	}

	@Override
	public final void addListener(TimeBar.OnScrubListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public final void removeListener(TimeBar.OnScrubListener listener) {
		this.listeners.remove(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Only a drag in progress is cancelled; disabling an idle bar notifies no one.
		if (this.isTracking && !enabled) {
			this.stopScrubbing(true);
		}
	}

	public final void stopScrubbing(boolean rollback) {
		// Cleared before notifying, so a listener that calls setPosition from onScrubStop moves
		// the thumb instead of being ignored.
		this.isTracking = false;

		for (TimeBar.OnScrubListener listener : listeners) {
			int progress = this.getProgress();
			listener.onScrubStop(this, progress, rollback);
		}
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set through setPosition reports fromUser as false, so player updates never
		// produce move events.
		if (fromUser && this.isTracking) {
			for (TimeBar.OnScrubListener listener : listeners) {
				listener.onScrubMove(this, progress);
			}
		}

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		this.isTracking = true;

		for (TimeBar.OnScrubListener listener : listeners) {
			// Each listener's controls are marked as scrubbing and show the drag position straight
			// away.
			listener.onScrubStart(this, progress);
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// False tells listeners the scrub was not cancelled, so the final progress is taken as the
		// new position.
		this.stopScrubbing(false);
	}

	public void setKeyTimeIncrement(long timeIncrement) {
	}

	public void setKeyCountIncrement(int count) {
	}

	@Override
	public void setPosition(long position) {
		if (!this.isTracking) {
			this.setProgress((int) position);
		}

	}

	@Override
	public void setBufferedPosition(long bufferedPosition) {
		this.setSecondaryProgress((int) bufferedPosition);
	}

	@Override
	public void setDuration(long duration) {
		// an unset duration cancels a running drag
		if (this.isTracking && duration == C.TIME_UNSET) {
			this.stopScrubbing(true);
		}
		this.setMax((int) duration);
	}

	@Override
	public final void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {
	}

	@Override
	public long getPreferredUpdateDelay() {
		// Asks the player UI to refresh the position about once a second.
		return 1000L;
	}
}
