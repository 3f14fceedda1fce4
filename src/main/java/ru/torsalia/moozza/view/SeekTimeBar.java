package ru.torsalia.moozza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import formatting.TimeFormatter;

import java.util.concurrent.CopyOnWriteArraySet;

import playerui.PlayerControls;
import playerui.TimelineBar;
import playerui.TimelineListener;

public class SeekTimeBar extends AppCompatSeekBar implements TimelineBar, SeekBar.OnSeekBarChangeListener {
	/**
	 * Copy-on-write, so listeners may be added while an event is being sent; adding a listener
	 * twice keeps one copy.
	 */
	public final CopyOnWriteArraySet listeners;
	/**
	 * True from the start of a touch drag until stopScrubbing.
	 */
	public boolean isTracking;

	public SeekTimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnSeekBarChangeListener((android.widget.SeekBar.OnSeekBarChangeListener) this);
		this.listeners = new CopyOnWriteArraySet();
	}

	@Override
	public final void addListener(TimelineListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling the bar mid-drag cancels the drag with rollback, not a commit.
		if (this.isTracking && !enabled) {
			this.stopScrubbing(true);
		}
	}

	public final void stopScrubbing(boolean rollback) {
		// Cleared before notifying, so setPosition calls made by listeners take effect at once.
		this.isTracking = false;

		for (TimelineListener listener : (CopyOnWriteArraySet<TimelineListener>) listeners) {
			int progress = this.getProgress();
			listener.onScrubStop(progress, rollback);
		}
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags update the position text; programmatic progress changes fall through.
		if (fromUser && this.isTracking) {
			long position = progress;

			for (TimelineListener listener : (CopyOnWriteArraySet<TimelineListener>) listeners) {
				PlayerControls controls = listener.controls;
				TextView positionView = controls.positionView;
				if (positionView != null) {
					positionView.setText(TimeFormatter.formatTime(controls.positionBuilder, controls.positionFormatter, position));
				}
			}
		}

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		this.isTracking = true;

		for (TimelineListener listener : (CopyOnWriteArraySet<TimelineListener>) listeners) {
			long position = progress;
			PlayerControls controls = listener.controls;
			// Marked on each listener's controls before the text is set, so they show the drag
			// position straight away.
			controls.scrubbing = true;
			TextView positionView = controls.positionView;
			if (positionView != null) {
				positionView.setText(TimeFormatter.formatTime(controls.positionBuilder, controls.positionFormatter, position));
			}
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Passes rollback false, so the drag position is kept.
		this.stopScrubbing(false);
	}

	public void setKeyTimeIncrement(long timeIncrement) {
	}

	public void setKeyCountIncrement(int count) {
	}

	@Override
	public void setPosition(long position) {
		// Ignored while dragging, so playback updates do not pull the thumb out from under the
		// finger.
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
		if (this.isTracking && duration == -9223372036854775807L) {
			this.stopScrubbing(true);
		}
		// The cast keeps the low 32 bits; for the unset value it gives 1, so max becomes 1.
		this.setMax((int) duration);
	}

	@Override
	public final void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {
	}

	@Override
	public long getPreferredUpdateDelay() {
		return 1000L;
	}
}
