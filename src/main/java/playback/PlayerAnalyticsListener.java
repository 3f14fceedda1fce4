package playback;

import com.google.android.exoplayer2.util.EventLogger;

/** Writes the player's events to the log. */
public class PlayerAnalyticsListener extends EventLogger {
}
