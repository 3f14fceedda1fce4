/*
 * Composes an audio list section, but only when title is non-null. It emits a layout node from the
 * measure policy, local map and modifier, then fills it with an Offer when compact or a FeedPage
 * wrapping header otherwise. AudioListActions follows when items is non-empty. Its five callbacks
 * are built from onSelect, onDelete, onRename, options and items, and each is stored through the
 * composer and rebuilt only when its checks return true. Each composer.W call is followed by one
 * composer.p(false) on the same path.
 */
package ui.playlist

import f1.r1_2
import j1.r_2
import ke.z_2
import q0.m1_2
import session.Session
import ui.audio.AudioListActions
import ui.common.FeedPage
import ui.common.Offer
import ui.slots.ComposableSlot
import w2.w_2

class AudioListContent(
    val title: String?,
    val compact: Boolean,
    val message: String?,
    val leadingContent: Function1<*, *>,
    val onClick: Function0<*>,
    val actionContent: Function0<*>?,
    val colors: r1_2?,
    val enabled: Boolean,
    val items: List<*>,
    val selectedIndex: Int?,
    val onSelect: Function1<*, *>,
    val options: List<*>,
    val onDelete: Function1<*, *>,
    val onRename: Function1<*, *>,
    val header: Function0<*>,
) : Function2<Any?, Any?, Any> {

    /**
     * The body runs only when composer.N returns true, given bit 0 of flags and whether the low
     * two bits differ from 2; otherwise only composer.Q() is called.
     */
    override fun invoke(value: Any?, flags: Any?): Any {
        val composer = value as r_2
        val changed = flags as Int
        if (composer.N(changed and 1, (changed and 3) != 2)) {
            if (title != null) {
                // Box layout node with top-start alignment
                val measurePolicy = i0.l.d(w1.c_2.b, false)
                val keyHash = composer.T
                // XORs the upper 32 bits of keyHash into the lower ones before narrowing to Int,
                // e.g. 0x0000000100000002 becomes 3.
                val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
                val localMap = composer.l()
                val modifier = w1.a_2.c(composer, w1.o_2.b)
                val constructor = v2.j_2.b
                composer.a0()
                // composer.S picks composer.k(constructor) or composer.k0(). The same flag below
                // also forces the key-hash write, which otherwise runs only when composer.K()
                // differs from compositeKeyHash.
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.k0()
                }
                j1.b_2.z(v2.j_2.f, composer, measurePolicy)
                j1.b_2.z(v2.j_2.e, composer, localMap)
                val setCompositeKeyHash = v2.j_2.g
                if (composer.S || composer.K() != compositeKeyHash) {
                    w_2.p(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                j1.b_2.z(v2.j_2.d, composer, modifier)
                if (compact) {
                    composer.W(1019923126)
                    val buttonText = z_2.b(2132017826, composer)
                    // Offer gets message, the text from z_2.b, leadingContent and onClick, with
                    // null in its other two slots.
                    Offer(message, buttonText, leadingContent, null, onClick, null, composer, 0, 40)
                    composer.p(false)
                } else {
                    composer.W(1020238334)
                    val content = r1.d_2.e(-772699995, ComposableSlot(2, header), composer)
                    FeedPage(title, null, actionContent, content, colors, enabled, 0, 0L, 0L, null, composer, 3072, 962)
                    composer.p(false)
                }
                if (!items.isEmpty()) {
                    composer.W(1020873989)
                    val userId = Session.userId()
                    // isSelected is true only when selectedIndex is non-null and equals
                    // Session.userId(), e.g. 5 and 5 give true, and a null selectedIndex gives
                    // false.
                    val isSelected = selectedIndex != null && selectedIndex == userId
                    val size = items.size
                    // Each action block ORs the checks on its inputs and reads a value with
                    // composer.K(). If a check returned true or that value is the j1.m_2.a marker,
                    // it builds a new action and passes it to composer.h0.
                    val invalidSelect = composer.f(onSelect) or composer.h(options) or composer.h(items)
                    var selectAction = composer.K()
                    val empty = j1.m_2.a
                    if (invalidSelect || selectAction === empty) {
                        selectAction = AudioSelectionAction(onSelect, options, items, 0)
                        composer.h0(selectAction)
                    }
                    val invalidDelete = composer.f(onDelete) or composer.h(options) or composer.h(items)
                    var deleteAction = composer.K()
                    if (invalidDelete || deleteAction === empty) {
                        deleteAction = AudioSelectionAction(onDelete, options, items, 1)
                        composer.h0(deleteAction)
                    }
                    val invalidRename = composer.h(options) or composer.h(items) or composer.f(onRename)
                    var renameAction = composer.K()
                    if (invalidRename || renameAction === empty) {
                        // Rename uses the three-argument AudioSelectionAction constructor with
                        // onRename last, while select and delete pass mode 0 and 1.
                        renameAction = AudioSelectionAction(options, items, onRename)
                        composer.h0(renameAction)
                    }
                    // The options and items actions take no callback, so only items and options
                    // are checked.
                    val invalidOptions = composer.h(items) or composer.h(options)
                    var optionsAction = composer.K()
                    if (invalidOptions || optionsAction === empty) {
                        optionsAction = m1_2(2, items, options)
                        composer.h0(optionsAction)
                    }
                    val invalidItems = composer.h(items)
                    var itemsAction = composer.K()
                    if (invalidItems || itemsAction === empty) {
                        itemsAction = m0.b_2(items, 1)
                        composer.h0(itemsAction)
                    }
                    AudioListActions(
                        size,
                        isSelected,
                        selectAction as Function0<*>,
                        deleteAction as Function0<*>,
                        renameAction as Function0<*>,
                        optionsAction as Function0<*>,
                        itemsAction as Function0<*>,
                        composer,
                        0
                    )
                } else {
                    // The empty branch uses its own W key but shares the p(false) below with the
                    // non-empty branch.
                    composer.W(1003624070)
                }
                composer.p(false)
                composer.p(true)
            }
        } else {
            composer.Q()
        }
        return Unit
    }
}
