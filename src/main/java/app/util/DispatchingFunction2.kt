/*
 * Implements one two-argument function type whose body is picked by kind, fixed at construction.
 * Kind 0 appends into a y_2 state object and returns it; kinds 11 and 12 turn a kk.c_2 and a list
 * into the result of m8_2.c; every other kind casts p1 to r_2 and p2 to Int, calls one UI entry
 * point and returns Unit. Instances hold no state besides kind, so only the state object kind 0
 * mutates is shared between calls.
 */
package app.util

import app.main.MainActivity
import f1.e8_2
import j1.r_2
import ke.m8_2
import ke.m_2
import ke.z_2
import ru.torsalia.moozza.R
import ui.common.CommonUi
import ui.common.PanelUi
import ui.common.SectionUi
import ui.components.Components
import ui.main.AppContent
import ui.playlist.PlaylistUi
import ui.screen.ScreenUi
import ui.theme.ThemeUi
import app.util.v_2
import app.util.y_2

// Several two-argument lambdas share this class; kind selects which body runs.
class DispatchingFunction2(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is ignored, so which body runs depends only on kind.
     */
    constructor(unused: Int, kind: Int) : this(kind)

    /**
     * Each branch casts its arguments first, so arguments of the wrong type for a kind fail at the
     * cast before the body runs.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Kinds 0 to 13 each have a branch; any other value, negative ones included, runs the else
        // branch, which calls PanelUi.Content.
        when (kind) {
            0 -> {
                val state = p1 as y_2
                val element = p2 as tj.f_2
                // Elements that are not v_2 leave the state untouched.
                if (element is v_2) {
                    val value = element.c(state.a)
                    val values = state.b
                    // d is the next free slot shared by b and c; each match fills that slot in
                    // both, so b and c stay paired position by position.
                    val index = state.d
                    values[index] = value
                    val elements = state.c
                    // d moves on before c is written, but c uses the saved index, so value and
                    // element land at the same position.
                    state.d = index + 1
                    elements[index] = element
                }
                // The same instance comes back, mutated, so a caller can pass it straight into the
                // next call.
                return state
            }
            1 -> {
                val composer = p1 as r_2
                // The cast result is dropped, but p2 must still be an Int; this branch and kinds
                // 6, 7, 8, 13 and else pass j1.b_2.C(1) onward rather than p2.
                p2 as Int
                PlaylistUi.Content(j1.b_2.C(1), composer)
                return Unit
            }
            2 -> {
                val composer = p1 as r_2
                val i = p2 as Int
                // N receives the lowest bit of i and whether the low two bits differ from binary
                // 10: for i = 2 that is 0 and false, for i = 3 it is 1 and true. Kinds 2 to 5, 9
                // and 10 call Q instead of emitting when N returns false.
                if (composer.N(i and 1, (i and 3) != 2)) {
                    Components.IconTitle(
                        z_2.b(2132017478, composer),
                        null,
                        null,
                        null,
                        null,
                        false,
                        R.drawable.botton_arrow,
                        0L,
                        0L,
                        null,
                        composer,
                        1572864,
                        958
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            3 -> {
                val composer = p1 as r_2
                val i = p2 as Int
                if (composer.N(i and 1, (i and 3) != 2)) {
                    // Kinds 3, 4 and 5 make this identical call and differ only in the number
                    // given to z_2.b.
                    e8_2.b(
                        z_2.b(2132017504, composer),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            4 -> {
                val composer = p1 as r_2
                val i = p2 as Int
                if (composer.N(i and 1, (i and 3) != 2)) {
                    e8_2.b(
                        z_2.b(2132017500, composer),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            5 -> {
                val composer = p1 as r_2
                val i = p2 as Int
                if (composer.N(i and 1, (i and 3) != 2)) {
                    e8_2.b(
                        z_2.b(2132017502, composer),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            6 -> {
                val composer = p1 as r_2
                p2 as Int
                ScreenUi.Content(j1.b_2.C(1), composer)
                return Unit
            }
            7 -> {
                val composer = p1 as r_2
                p2 as Int
                MainActivity.Screen(j1.b_2.C(1), composer)
                return Unit
            }
            8 -> {
                val composer = p1 as r_2
                p2 as Int
                MainActivity.Content(j1.b_2.C(1), composer)
                return Unit
            }
            9 -> {
                val composer = p1 as r_2
                val i = p2 as Int
                if (composer.N(i and 1, (i and 3) != 2)) {
                    // Unlike the other content branches, this passes 0 rather than j1.b_2.C(1).
                    CommonUi.Content(0, composer)
                } else {
                    composer.Q()
                }
                return Unit
            }
            10 -> {
                val composer = p1 as r_2
                val i = p2 as Int
                if (composer.N(i and 1, (i and 3) != 2)) {
                    // AppContent.content goes to ThemeUi.AppTheme as its content argument.
                    ThemeUi.AppTheme(null, false, false, false, AppContent.content, composer, 1572864)
                } else {
                    composer.Q()
                }
                return Unit
            }
            11 -> {
                val kClass = p1 as kk.c_2
                val list = p2 as List<*>
                // The !! throws when m8_2.h returns null, so a null from it never reaches m8_2.c;
                // kind 12 does the same.
                val serializers = m8_2.h(gl.a_2.a, list, true)!!
                // Kind 11 passes 2 to m0.b_2 where kind 12 passes 3.
                return m8_2.c(kClass, serializers, m0.b_2(list, 2))
            }
            12 -> {
                val kClass = p1 as kk.c_2
                val list = p2 as List<*>
                val serializers = m8_2.h(gl.a_2.a, list, true)!!
                val b = m8_2.c(kClass, serializers, m0.b_2(list, 3))
                // A null from m8_2.c is returned as null; any other result goes through m_2.g
                // first.
                return if (b != null) m_2.g(b) else null
            }
            13 -> {
                val composer = p1 as r_2
                p2 as Int
                SectionUi.Content(j1.b_2.C(1), composer)
                return Unit
            }
            else -> {
                val composer = p1 as r_2
                p2 as Int
                PanelUi.Content(j1.b_2.C(1), composer)
                return Unit
            }
        }
    }
}
