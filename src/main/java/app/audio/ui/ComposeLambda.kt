/*
 * Bundles many small callbacks into one two-argument function type, with the integer kind
 * selecting which body runs on the captured and extra values. Most kinds cast p1 to the composer
 * and hand the two values to a single composable call. Others turn a pointer position into a
 * progress value, fold scroll deltas into a running offset, build a text selection menu, walk slot
 * entries being removed, or run a measure policy. Kinds above 25 and any negative kind fall
 * through to the Label branch.
 */
package app.audio.ui

import android.content.Context
import android.graphics.drawable.Drawable
import aq.MenuActionLambda
import ui.SectionScreen
import iq.Dialogs
import ke.AudioLists
import ke.Headers
import ke.Items
import ke.Labels
import ke.Modifiers
import ke.Selectors
import kotlin.math.atan2
import kotlin.math.roundToInt
import app.ui.navigation.Pages
import viewmodel.AudioListModel
import viewmodel.DialogState
import viewmodel.HeaderState
import viewmodel.ItemState
import viewmodel.PageState
import viewmodel.SectionModel
import viewmodel.SectionState
import sp.Inputs
import app.compose.Panels

/** Shared two-argument lambda; [kind] selects which body runs on the captured values. */
class ComposeLambda(
    val kind: Int,
    val captured: Any?,
    val extra: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Both secondary constructors only reorder their arguments into the primary one and drop the
     * Int they call ignored. The second one places its typed modifier into captured.
     */
    constructor(captured: Any?, extra: Any?, ignored: Int, kind: Int) : this(kind, captured, extra)

    constructor(extra: Any?, modifier: w1.r_2, ignored: Int, kind: Int) : this(kind, modifier, extra)

    /**
     * The meaning of p1 and p2 depends on kind. Every branch returns Unit except kind 16, which
     * returns whatever the measure policy produces.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = captured as w1.r_2
                val state = extra as AudioViewState
                val composer = p1 as j1.r_2
                AudioViews.AudioView(modifier, state, composer, j1.b_2.C(49))
                return Unit
            }
            1 -> {
                val manager = captured as b1.t2_2
                val scope = extra as pk.y_2
                val builder = p1 as s0.a_2
                val context = p2 as Context

                val booleanValue = manager.m.value as Boolean
                val text = manager.l()
                val s = text?.c
                // The selection is null when manager.w is null. Otherwise the packed Long carries
                // the start in its high 32 bits and the end in its low 32 bits, and each is mapped
                // through manager.b.s before being joined. For example, (3L shl 32) or 7L maps
                // offsets 3 and 7.
                val range = manager.w
                val selection: g3.l0_2? = if (range != null) {
                    val packed = range.a
                    val mapping = manager.b
                    val transformed = g3.d0_2.b(
                        mapping.s(
                            (packed shr 32).toInt()
                        ),
                        mapping.s(
                            (packed and 0xffffffffL)
                                .toInt()
                        )
                    )
                    g3.l0_2(transformed)
                } else {
                    null
                }

                b1.c0_2.a(builder, context, booleanValue, s, selection,
                    manager.j, MenuActionLambda(manager, scope, context, 2))
                return Unit
            }
            2 -> {
                val model = captured as SectionModel
                val state = extra as SectionState
                val composer = p1 as j1.r_2
                SectionScreen.Section(model, state, composer, j1.b_2.C(1))
                return Unit
            }
            3 -> {
                val onSelect = captured as Function1<Any?, Unit>
                val state = extra as j1.e1_2
                val composer = p1 as j1.r_2
                val changedFlags = p2 as Int

                // Content is emitted unless the low two flag bits are exactly 2. For example,
                // changedFlags = 2 takes the composer.Q path, while 0, 1 or 3 emit the button.
                if (composer.N(changedFlags and 1, (changedFlags and 3) != 2)) {
                    val changed = composer.f(onSelect)
                    var rememberedValue = composer.K()
                    // The click lambda built from onSelect and state is reused across calls. It is
                    // rebuilt only when composer.f reports onSelect as changed or the stored value
                    // equals j1.m_2.a.
                    if (changed || rememberedValue == j1.m_2.a) {
                        rememberedValue = a0.f_2(
                            7, onSelect, state
                        )
                        composer.h0(rememberedValue)
                    }

                    f1.w_2.b(
                        rememberedValue as Function0<Unit>,
                        androidx.compose.foundation.layout.c_2.c(w1.o_2.b, 1.0f),
                        false,
                        (composer.j(f1.v5.a) as f1.t5_2).c,
                        null,
                        null,
                        null,
                        null,
                        SectionScreen.buttonContent,
                        composer,
                        805306416,
                        500
                    )
                } else {
                    composer.Q()
                }
                return Unit
            }
            4 -> {
                val pointerScope = captured as p2.y_2
                val onProgressChange = extra as Function1<Int, Unit>
                val change = p1 as p2.u_2

                // Both size and position are packed Longs with x or width in the high 32 bits and
                // y or height in the low 32. The position halves are float bits, while the size
                // halves are read as Ints and halved to find the center.
                val size = (pointerScope as p2.j0_2).y
                val position = change.c
                // angle of the pointer around the center, starting at the top
                val degree = Math.toDegrees(
                    atan2(
                        java.lang.Float.intBitsToFloat(
                            (0xffffffffL and position).toInt()
                        ) - (size and 0xffffffffL).toInt() / 2.0f,
                        java.lang.Float.intBitsToFloat(
                            (position shr 32).toInt()
                        ) - (size shr 32).toInt() / 2.0f
                    ).toDouble()
                ).toFloat() + 90.0f

                // Adding 90 makes a pointer straight above the center give 0, and the angle grows
                // clockwise. Right of center gives 90 and left gives 270. Top-left first comes out
                // as -135 + 90 = -45, which this wraps to 315, so the range is 0 up to 360.
                val degreeValue =
                    if (degree < 0f) degree + 360f else degree

                // The angle is scaled onto 120 steps and clamped to 1..120. For example, 90
                // degrees gives 30. An angle of 0 rounds to 0 and is raised to 1, and 359 degrees
                // gives 119.67, which rounds to 120.
                val degreeToTentValue = (degreeValue / 360f * 120).roundToInt()
                val newProgress = degreeToTentValue.coerceIn(1, 120)
                onProgressChange(newProgress)
                return Unit
            }
            5 -> {
                val modifier = captured as w1.r_2
                val onSelect = extra as Function1<Any?, Unit>
                val composer = p1 as j1.r_2
                Selectors.Selector(modifier, onSelect, composer, j1.b_2.C(1))
                return Unit
            }
            6 -> {
                val receiver = captured as d0.e_2
                val argument = extra as d0.c_2
                val composer = p1 as j1.r_2
                receiver.a(argument, composer, j1.b_2.C(1))
                return Unit
            }
            7 -> {
                val offset = captured as kotlin.jvm.internal.t_2
                val scrollScope = extra as e0.k1_2
                val floatValue = p1 as Float
                val previous = offset.b
                // offset.b keeps the last position seen. Only the difference from it is passed to
                // scrollScope.a, and the result is added back. For example, with previous 10 and
                // p1 30, a delta of 20 goes in, and if 15 comes back, offset.b becomes 25.
                offset.b = scrollScope.a(floatValue - previous) + previous
                return Unit
            }
            8 -> {
                val model = captured as AudioListModel
                val onClick = extra as Function1<Any?, Unit>
                val composer = p1 as j1.r_2
                val changedFlags = p2 as Int
                if (composer.N(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The list passed to AudioList is the value read through j1.b_2.l from
                    // model.audios, with an empty list given as the second argument.
                    val audios = j1.b_2.l(
                        model.audios, emptyList<Any?>(), null, composer, 48, 2
                    ).value as List<Any?>

                    AudioLists.AudioList(audios, onClick, composer, 0)
                } else {
                    composer.Q()
                }
                return Unit
            }
            9 -> {
                val audios = captured as List<Any?>
                val onClick = extra as Function1<Any?, Unit>
                val composer = p1 as j1.r_2
                AudioLists.AudioList(audios, onClick, composer, j1.b_2.C(1))
                return Unit
            }
            10 -> {
                val receiver = captured as f1.b1_2
                val argument = extra as com.google.android.gms.internal.ads.cs
                val composer = p1 as j1.r_2
                receiver.a(argument, composer, j1.b_2.C(1))
                return Unit
            }
            11 -> {
                val receiver = captured as f1.g1_2
                val argument = extra as f1.e6_2
                val composer = p1 as j1.r_2
                receiver.a(argument, composer, j1.b_2.C(1))
                return Unit
            }
            12 -> {
                // In kinds 12 and 23 and in the last branch, captured holds the modifier and extra
                // the state or text, the reverse of kinds 0 and 5.
                val state = extra as HeaderState
                val modifier = captured as w1.r_2
                val composer = p1 as j1.r_2
                Headers.Header(state, modifier, composer, j1.b_2.C(1))
                return Unit
            }
            13 -> {
                val state = captured as DialogState
                val onDismiss = extra as Function0<Unit>
                val composer = p1 as j1.r_2
                Dialogs.Dialog(state, onDismiss, composer, j1.b_2.C(1))
                return Unit
            }
            14 -> {
                val intValue = p1 as Int
                val obj1 = p2
                val applier = captured as com.google.android.gms.internal.ads.k8_2
                val writer = extra as j1.f2_2
                // p2 is sorted by type. A j1.i_2 goes to the node collection in applier.f. A
                // j1.y1_2 whose a is not a j1.o_2, and any j1.r1_2, are first passed with p1 to
                // j1.s_2.f with the writer, and then handed to applier.e or have d called. Values
                // of any other type are ignored.
                if (obj1 is j1.i_2) {
                    val nodes = applier.f as l1.e_2

                    nodes.b(obj1)
                } else if (obj1 is j1.y1_2) {
                    if (obj1.a !is j1.o_2) {
                        j1.s_2.f(writer, intValue, obj1)
                        applier.e(obj1)
                    }
                } else if (obj1 is j1.r1_2) {
                    j1.s_2.f(writer, intValue, obj1)
                    obj1.d()
                }
                return Unit
            }
            15 -> {
                val controller = captured as p8.f0_2
                val state = extra as PageState
                val composer = p1 as j1.r_2
                Pages.Page(controller, state, composer, j1.b_2.C(1))
                return Unit
            }
            16 -> {
                val state = captured as l0.z_2
                val policy = extra as l0.d0_2
                val measureScope = p1 as t2.p1_2
                val constraints = p2 as s3.a_2

                // The result of policy.a on a state-and-scope wrapper and the constraints' a field
                // is what this lambda returns.
                return policy.a(
                    l0.e0_2(
                        state, measureScope
                    ), constraints.a
                )
            }
            17 -> {
                val offset = captured as kotlin.jvm.internal.t_2
                val holder = extra as e0.l
                val floatValue = p1 as Float
                val valueToConsume = floatValue - offset.b
                // This does the same arithmetic as kind 7, but scrollScope is read from holder.b
                // on each call and the consumed part is added onto offset.b in place.
                val flingRemain = (holder.b as e0.k1_2).a(valueToConsume)
                offset.b += flingRemain
                return Unit
            }
            18 -> {
                val selection = captured as b1.t1_2
                val content = extra as r1.c_2
                val composer = p1 as j1.r_2
                q0.n0_2.c(selection, content, composer, j1.b_2.C(49))
                return Unit
            }
            19 -> {
                val text = captured as String
                val onChange = extra as Function1<Any?, Unit>
                val composer = p1 as j1.r_2
                Inputs.Input(text, onChange, composer, j1.b_2.C(1))
                return Unit
            }
            20 -> {
                val content = captured as Function3<Any?, Any?, Any?, Any?>
                val scope = extra as i0.e1_2
                val composer = p1 as j1.r_2
                val changedFlags = p2 as Int
                if (composer.N(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Content runs only after the same two-bit flag check as kinds 3 and 8,
                    // receiving the scope and the composer with 0 as its flags.
                    content.invoke(scope, composer, 0)
                } else {
                    composer.Q()
                }
                return Unit
            }
            21 -> {
                val state = captured as a0.o0_2
                val onClick = extra as Function0<Unit>
                val composer = p1 as j1.r_2
                Panels.Panel(state, onClick, composer, j1.b_2.C(49))
                return Unit
            }
            22 -> {
                val text = captured as String
                val insets = extra as c0.w1_2
                val composer = p1 as j1.r_2
                val changedFlags = p2 as Int
                if (composer.N(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The trailing 262140 sits in the position that the other calls in this file
                    // fill with their flag values, after the text and an insets-padded default
                    // modifier.
                    f1.e8_2.b(text, Modifiers.insetsPadding(w1.o_2.b, insets),
                        0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 262140)
                } else {
                    composer.Q()
                }
                return Unit
            }
            23 -> {
                val state = extra as ItemState
                val modifier = captured as w1.r_2
                val composer = p1 as j1.r_2
                Items.Item(state, modifier, composer, j1.b_2.C(1))
                return Unit
            }
            24 -> {
                val receiver = captured as t0.g_2
                val argument = extra as t0.c_2
                val composer = p1 as j1.r_2
                v0.k_2.a(receiver, argument, composer, j1.b_2.C(1))
                return Unit
            }
            25 -> {
                val receiver = captured as v0.r_2
                val drawable = extra as Drawable
                val composer = p1 as j1.r_2
                receiver.b(drawable, composer, j1.b_2.C(49))
                return Unit
            }
            else -> {
                // Every kind above 25 or below 0 lands here, so kind values that no branch names
                // render a Label and do not fail.
                val text = extra as String
                val modifier = captured as w1.r_2
                val composer = p1 as j1.r_2
                Labels.Label(text, modifier, composer, j1.b_2.C(1))
                return Unit
            }
        }
    }
}
