/*
 * Comparator that orders songs by createdDate, larger values first.
 */
package sorting;

import java.util.Comparator;

import ru.torsalia.moozza.api.model.BaseSong;

/** Newest track first. */
public class DateOrder implements Comparator<BaseSong> {
    @Override
    public int compare(BaseSong a, BaseSong b) {
        // Putting b first reverses the natural ascending order.
        return Long.compare(b.createdDate(), a.createdDate());
    }
}
