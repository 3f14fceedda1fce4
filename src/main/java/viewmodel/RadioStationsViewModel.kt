/*
 * Loads one country's stations from the radio directory as JSON and parses each object into a
 * RadioStation. The list, a loading flag and a failure flag are published as StateFlows. Creating
 * the view model starts the first load, and load can be called again to retry. play builds a media
 * item from a station and replaces the player's queue with it through its own short-lived
 * controller.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import ru.torsalia.moozza.api.radio.RadioService
import ru.torsalia.moozza.api.radio.model.RadioStation
import ru.torsalia.moozza.service.PlaybackService

/** The radio stations of one country from the radio directory; a station plays in the player. */
class RadioStationsViewModel(val country: String) : ViewModel() {
    val stations = MutableStateFlow<List<RadioStation>>(emptyList())
    val loading = MutableStateFlow(false)
    val failed = MutableStateFlow(false)

    init {
        load()
    }

    fun load() {
        loading.value = true
        failed.value = false
        viewModelScope.launch {
            try {
                val json = JSONArray(RadioService.create().byCountry(country).string())
                // A missing stationuuid throws and fails the whole load, while the other fields
                // fall back to empty text or 0; on failure the earlier list stays in stations.
                stations.value = (0 until json.length()).map { station(json.getJSONObject(it)) }
            } catch (e: Exception) {
                e.printStackTrace()
                failed.value = true
            }
            loading.value = false
        }
    }

    /** Plays the station's stream in place of the player's queue. */
    fun play(context: Context, station: RadioStation) {
        val metadata = MediaMetadata.Builder().setTitle(station.name).setArtist(station.country).build()
        // Uses url when url_resolved is empty, which is also what optString gives for a missing
        // key.
        val item = MediaItem.Builder().setMediaId(station.id)
            .setUri(station.urlResolved.ifEmpty { station.url }).setMediaMetadata(metadata).build()
        PlaybackService.connect(context) { controller ->
            controller.setMediaItem(item)
            controller.prepare()
            controller.play()
            // This connection serves only these commands and is released right after them.
            controller.release()
        }
    }

    /**
     * hls becomes true only for the value 1.
     */
    private fun station(o: JSONObject) = RadioStation(
        o.getString("stationuuid"), o.optString("name"), o.optString("homepage"), o.optString("country"),
        o.optString("countrycode"), o.optString("favicon"), o.optString("url"), o.optString("url_resolved"),
        o.optString("state"), o.optString("tags"), o.optString("language"), o.optInt("votes"),
        o.optInt("hls") == 1, o.optInt("bitrate")
    )

    class Factory(private val country: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = RadioStationsViewModel(country) as T
    }
}
