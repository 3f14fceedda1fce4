package screens

import androidx.fragment.app.Fragment
import ru.torsalia.moozza.PlaylistPageFragment
import ru.torsalia.moozza.data.db.entity.PlaylistEntity
import viewmodel.PlaylistViewModel

/**
 * The lazies of PlaylistPageFragment (merged lambda). Kind 0: the playlist its arguments carry
 * under "playlist"; kind 1: the factory of its view model, for that playlist.
 */
class FragmentLambda(val fragment: Fragment, val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireArguments().getParcelable<PlaylistEntity>("playlist")!!
        else -> PlaylistViewModel.Factory((fragment as PlaylistPageFragment).playlistLazy.value as PlaylistEntity)
    }
}
