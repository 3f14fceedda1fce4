package ui.search

import android.content.Context
import androidx.lifecycle.ViewModel
import common.PlaybackLauncher
import kotlinx.coroutines.flow.MutableStateFlow
import ru.torsalia.moozza.api.model.BaseSong

/** What a search screen does when its query changes or a found track is tapped. */
interface SearchActions {
    fun onAudioClick(index: Int?, audios: List<*>)
    fun onQueryChange(query: String)
}

/** A search screen's actions: a tapped track plays the found tracks from it on; a changed query runs [search]. */
class SearchActionHandler(private val context: Context, private val search: (String) -> Unit) : SearchActions {
    override fun onAudioClick(index: Int?, audios: List<*>) {
        if (index != null) PlaybackLauncher.play(context, audios.drop(index).filterIsInstance<BaseSong>())
    }

    override fun onQueryChange(query: String) = search(query)
}

/** A search screen's query as typed. */
class SearchViewModel : ViewModel() {
    val query = MutableStateFlow("")
}
