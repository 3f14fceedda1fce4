package sorting;

import java.util.Comparator;

import ru.torsalia.moozza.api.model.BaseSong;

/** The list's own order: no two tracks change places. */
public class DefaultOrder implements Comparator<BaseSong> {
    @Override
    public int compare(BaseSong a, BaseSong b) {
        return 0;
    }
}
