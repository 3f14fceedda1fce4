package adapter

import adapters.TrackAdapter
import android.content.Context
import ru.torsalia.moozza.api.model.BaseSong as Track

/** The adapter of the lists of the service's tracks. */
class AudioAdapter(context: Context?, items: List<Track>) : TrackAdapter(context, items)
