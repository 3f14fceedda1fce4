/*
 * Shows the track's title and artist at once, then loads its iTunes details off the main thread
 * and replaces the progress bar with either the details or a message. load first looks the track
 * up in the tracksInfo table by its cache key. Only on a miss does it search iTunes for "artist
 * title", keep the first result and store it under that key. A thrown error shows track_info_error
 * and no match shows track_info_not_found. Tapping the artwork opens it in an image dialog.
 */
package ru.torsalia.moozza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.dialogs.ImageDialogFragment
import coil.load
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiProvider
import ru.torsalia.moozza.api.itunes.TrackInfo
import ru.torsalia.moozza.data.db.entity.AudioEntity
import storage.AppSettings

/**
 * The `trackInfoFragment` destination: a track (argument `audio`) with its iTunes details (genre,
 * artwork, country, number). Details found once are kept in the database under the track's cache
 * key, where the covers read them too.
 */
class TrackInfoFragment : Fragment() {
    lateinit var audio: AudioEntity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_track_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The audio argument must be present, or the !! throws before anything is shown.
        audio = BundleCompat.getParcelable(requireArguments(), "audio", AudioEntity::class.java)!!
        view.findViewById<TextView>(R.id.track_title).text = audio.title
        view.findViewById<TextView>(R.id.track_artist).text = audio.artist
        // The view lifecycle scope cancels the load when the view is destroyed, so requireView in
        // show and showMessage only runs while a view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            val info = try {
                withContext(Dispatchers.IO) { load(audio) }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a destroyed view ends the coroutine instead of
                // displaying the error message.
                if (e is CancellationException) throw e
                showMessage(R.string.track_info_error)
                return@launch
            }
            if (info == null) showMessage(R.string.track_info_not_found) else show(info)
        }
    }

    private fun show(info: TrackInfo) {
        val view = requireView()
        view.findViewById<View>(R.id.progress).visibility = View.GONE
        view.findViewById<View>(R.id.info_layout).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.track_genre).text = getString(R.string.track_info_genre, info.primaryGenreName)
        view.findViewById<TextView>(R.id.track_country).text = getString(R.string.track_info_country, info.country)
        view.findViewById<TextView>(R.id.track_number).text = getString(R.string.track_info_number, info.trackNumber)
        // The cover-quality setting decides which size of the artwork is requested, and the same
        // URL is used for the thumbnail and the dialog.
        val artworkUrl = info.resizedArtworkUrl(coverQuality())
        val artwork = view.findViewById<ImageView>(R.id.artwork)
        artwork.load(artworkUrl)
        artwork.setOnClickListener {
            val dialog = ImageDialogFragment()
            dialog.show(requireActivity().fragmentManager, "image")
            // Running the pending transactions creates the dialog's view now, so imageView is set
            // before load. If it is still null, the safe call skips loading.
            requireActivity().fragmentManager.executePendingTransactions()
            dialog.imageView?.load(artworkUrl)
        }
    }

    private fun showMessage(message: Int) {
        val view = requireView()
        view.findViewById<View>(R.id.progress).visibility = View.GONE
        view.findViewById<TextView>(R.id.message).apply {
            visibility = View.VISIBLE
            setText(message)
        }
    }

    /**
     * When cover_quality was never set, the second entry of cover_quality_values is the default.
     */
    private fun coverQuality() =
        AppSettings.getString("cover_quality", resources.getStringArray(R.array.cover_quality_values)[1])

    companion object {
        /** The stored details of the track, or the first iTunes match (then stored); null with no match. */
        suspend fun load(audio: AudioEntity): TrackInfo? {
            val dao = AppContext.database.tracksInfo()
            // A stored entry is returned without any network call.
            dao.get(audio.cacheKey())?.let { return it }
            // A limit of 1 asks for at most one song match for the artist and title joined by a
            // space.
            val results = ApiProvider.get().itunes.search("${audio.artist} ${audio.title}", "song", 1).getJSONArray("results")
            if (results.length() == 0) return null
            val info = TrackInfo(results.getJSONObject(0))
            // The key is set before insert so that later get(cacheKey) calls find this entry.
            info.audioCacheKey = audio.cacheKey()
            dao.insert(info)
            return info
        }
    }
}
