/*
 * Comparator that orders songs by duration, ascending.
 */
package sorting;

import java.util.Comparator;

import ru.torsalia.moozza.api.model.BaseSong;

/** Shortest track first. */
public class DurationOrder implements Comparator<BaseSong> {
    @Override
    public int compare(BaseSong a, BaseSong b) {
        // For durations of 120 and 200, a negative result puts the 120 song first.
        return Integer.compare(a.duration(), b.duration());
    }
}
