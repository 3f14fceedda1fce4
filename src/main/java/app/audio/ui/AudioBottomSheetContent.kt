/*
 * Builds the body of a bottom sheet for one AudioEntity by acting as a three-argument composable
 * lambda whose branch is picked by kind. Kind 0 emits a column node around a BottomSheetCard and
 * then a spacer. The card's content is a second instance of the same class with kind 1 and all
 * other captured values unchanged. That kind 1 instance emits one album button when the audio has
 * an album, then the artist buttons. Each button gets a click action built from the same
 * navigator, controller and onItemClick.
 */
package app.audio.ui

import f1.c6_2
import ke.BottomSheetComponents
import ru.torsalia.moozza.R
import ru.torsalia.moozza.data.db.entity.AudioEntity

/**
 * Content of the audio bottom sheet. Kind 0 lays out the sheet body around the card,
 * any other kind fills the card with the album and artist buttons.
 */
class AudioBottomSheetContent(
    val audio: AudioEntity,
    val navigator: pk.y_2,
    val controller: c6_2,
    val onItemClick: Function0<Unit>,
    val onArtistSelect: Function1<Any?, Unit>,
    val onAlbumSelect: Function1<Any?, Unit>,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * p1 is never read. p2 is cast to the composer and p3 to the changed-flags Int, and both
     * branches return Unit after the flag check decides between emitting content and calling
     * composer.Q.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as j1.r_2
                val changed = p3 as Int
                // The second argument is false only when bits 0 and 4 of changed are exactly 0 and
                // 1. For example, changed = 16 gives 16 and 0x11 = 16, so false, while 17 gives 17
                // ≠ 16, so true; bit 0 is passed separately as the first argument.
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    // Column node holding the card and the bottom spacer
                    val measurePolicy = i0.o_2.a(i0.h_2.c, w1.c_2.n, composer, 0)
                    val keyHash = composer.T
                    // Folds the 64-bit key into an Int by xoring its high half into its low half.
                    // For example, 0x0000000100000002 xor 1 gives 0x0000000100000003, which toInt
                    // turns into 3.
                    val compoundKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.l()
                    val modifier = w1.o_2.b
                    val materialized = w1.a_2.c(composer, modifier)
                    val factory = v2.j_2.b
                    composer.a0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.k0()
                    }
                    j1.b_2.z(v2.j_2.f, composer, measurePolicy)
                    j1.b_2.z(v2.j_2.e, composer, localMap)
                    val setKeyHash = v2.j_2.g
                    // The folded key is passed on through w2.w_2.p with setKeyHash whenever
                    // composer.S is true or composer.K returns a different value, so an unchanged
                    // key is not written again.
                    if (composer.S || composer.K() != compoundKeyHash) {
                        w2.w_2.p(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    j1.b_2.z(v2.j_2.d, composer, materialized)
                    val padding = 16f
                    // The same padding value goes into three of the four numeric slots, with 0 in
                    // the second. The card content wraps a new kind 1 instance under the fixed key
                    // -831693681, so the card's buttons are built by the else branch of this same
                    // method.
                    BottomSheetComponents.BottomSheetCard(
                        androidx.compose.foundation.layout.a_2.n(modifier, padding, 0.0f, padding, padding, 2),
                        r1.d_2.e(
                            -831693681,
                            AudioBottomSheetContent(audio, navigator, controller, onItemClick, onArtistSelect, onAlbumSelect, 1),
                            composer
                        ),
                        composer,
                        54
                    )
                    i0.c_2.c(composer, i0.c_2.k(modifier))
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return Unit
            }
            else -> {
                val composer = p2 as j1.r_2
                val changed = p3 as Int
                if (composer.N(changed and 1, (changed and 0x11) != 16)) {
                    val album = audio.album
                    val empty = j1.m_2.a
                    // A null album still takes a composer.W/composer.p(false) pair, under a key
                    // one lower than the non-null branch, so both outcomes open and close in the
                    // same way but no album button is emitted.
                    if (album == null) {
                        composer.W(679920347)
                        composer.p(false)
                    } else {
                        composer.W(679920348)
                        val title = album.title
                        val invalid = composer.h(navigator) or composer.f(controller) or composer.f(onItemClick) or
                                composer.f(onAlbumSelect) or composer.h(audio)
                        var onClick = composer.K()
                        // The value from composer.K is reused as the click handler unless any
                        // check on the captured values returns true or it equals j1.m_2.a. In that
                        // case a new action is built, passed to composer.h0 and used instead.
                        if (invalid || onClick == empty) {
                            val action = AudioClickAction(onAlbumSelect, audio, navigator, controller, onItemClick, 0)
                            composer.h0(action)
                            onClick = action
                        }
                        BottomSheetComponents.AppTextButton(
                            R.drawable.album_24px, title, null, 0L, 0L, onClick as Function0<Unit>, composer, 6, 28
                        )
                        composer.p(false)
                    }
                    // With no entries in artists, a single button falls back to the audio's own
                    // artist field. Its action is an AudioClickAction with mode 1 and
                    // onArtistSelect, unlike the album button's mode 0 with onAlbumSelect.
                    if (audio.artists.isEmpty()) {
                        composer.W(680286365)
                        val artist = audio.artist
                        val invalid = composer.h(navigator) or composer.f(controller) or composer.f(onItemClick) or
                                composer.f(onArtistSelect) or composer.h(audio)
                        var onClick = composer.K()
                        if (invalid || onClick == empty) {
                            val action = AudioClickAction(onArtistSelect, audio, navigator, controller, onItemClick, 1)
                            composer.h0(action)
                            onClick = action
                        }
                        BottomSheetComponents.AppTextButton(
                            R.drawable.person_24px, artist, null, 0L, 0L, onClick as Function0<Unit>, composer, 6, 28
                        )
                        composer.p(false)
                    } else {
                        composer.W(680941209)
                        // One button per artist, all inside the single group opened under key
                        // 680941209. Each one checks that artist with composer.h, where the other
                        // branches check the whole audio, and builds an ArtistClickAction for it.
                        for (artist in audio.artists) {
                            val name = artist.name
                            val invalid = composer.h(navigator) or composer.f(controller) or composer.f(onItemClick) or
                                    composer.f(onArtistSelect) or composer.h(artist)
                            var onClick = composer.K()
                            if (invalid || onClick == empty) {
                                val action = ArtistClickAction(onArtistSelect, artist, navigator, controller, onItemClick, 0)
                                composer.h0(action)
                                onClick = action
                            }
                            BottomSheetComponents.AppTextButton(
                                R.drawable.person_24px, name, null, 0L, 0L, onClick as Function0<Unit>, composer, 6, 28
                            )
                        }
                        composer.p(false)
                    }
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
