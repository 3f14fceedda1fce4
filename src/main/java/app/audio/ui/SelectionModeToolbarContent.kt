/*
 * Draws up to three icon buttons in a row scope. The third button appears only when
 * hasTertiaryAction is true and is tinted with the theme's errorColor.
 */
package app.audio.ui

import dk.ThreeArgFunction
import f1.ColorSchemeLocals
import f1.ThemeColors
import i0.RowContentScope
import j1.SlotComposer
import sp.ToolbarIcons

/**
 * The callbacks are handed straight to the buttons without being remembered, unlike the menu rows
 * in SelectionBottomSheetContent.
 */
class SelectionModeToolbarContent(
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
    val hasTertiaryAction: Boolean,
    val onTertiaryAction: () -> Unit
) : ThreeArgFunction<RowContentScope, SlotComposer, Int, Unit> {
    override fun invoke(toolbarScope: RowContentScope, composer: SlotComposer, changed: Int) {
        // Skips the whole body when the composer reports nothing changed
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            ToolbarIcons.iconButton(2131231292, 0L, onPrimaryAction, composer, 6, 2)
            ToolbarIcons.iconButton(2131231293, 0L, onSecondaryAction, composer, 6, 2)
            // Both branches open a group under different keys, so the endGroup below closes
            // exactly one either way.
            if (hasTertiaryAction) {
                composer.startReplaceGroup(-448664769)
                // errorColor is looked up only when this button is drawn; the first two buttons
                // pass 0L.
                ToolbarIcons.iconButton(
                    2131231287,
                    (composer.consume(ColorSchemeLocals.LOCAL_COLORS) as ThemeColors).errorColor,
                    onTertiaryAction,
                    composer,
                    6,
                    0
                )
            } else {
                composer.startReplaceGroup(-449565474)
            }
            composer.endGroup(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
