package app.tracks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ru.torsalia.moozza.api.model.BaseSong

/**
 * The app's broadcast receivers, told apart by [kind]. 13: a track list's receiver of
 * "ru.torsalia.moozza.new.cache-state" (extras "state" and "audio"), which redraws that track's row.
 */
class TrackCacheStateReceiver(private val kind: Int, private val target: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (kind == 13) {
            val fragment = target as TrackListFragment
            @Suppress("DEPRECATION")
            val audio = intent.getParcelableExtra<android.os.Parcelable>("audio") as? BaseSong ?: return
            val adapter = fragment.adapter ?: return
            for (position in 0 until adapter.itemCount) {
                val track = adapter.getItem(position)
                if (track != null && track.cacheKey() == audio.cacheKey()) adapter.notifyItemChanged(position)
            }
        }
    }
}
