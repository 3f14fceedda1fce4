package utils;

import java.util.Formatter;
import java.util.Locale;

/** Time texts of the track lists. */
public final class TimeUtils {
    /** Shared by the list's main-thread binds, as ExoPlayer's Util.getStringForTime expects. */
    public static final StringBuilder formatBuilder = new StringBuilder();
    public static final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    private TimeUtils() {
    }

    /** A length in seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int rest = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%d:%02d", minutes, rest);
    }
}
