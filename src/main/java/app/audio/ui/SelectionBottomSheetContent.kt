/*
 * Builds the menu rows for the current selection as a composable body that takes a column scope, a
 * composer and a change mask. Seven rows always appear. Move, rename, pin, remove-from-album and
 * delete depend on selectedCount, totalCount and readOnly. Every row follows the same steps: check
 * whether its callback changed, reuse or rebuild the remembered lambda, wrap it in a
 * SheetItemClick together with scope, theme and onDismiss, and pass the result to
 * SheetMenuItems.item.
 */
package app.audio.ui

import dk.ThreeArgFunction
import f1.ColorSchemeLocals
import f1.SheetStateHolder
import f1.ThemeColors
import i0.ColumnContentScope
import j1.ComposerCompanion
import j1.SlotComposer
import ke.SheetMenuItems
import pk.LaunchScope

/**
 * selectedCount and totalCount are only compared for equality. When they are equal, pin and delete
 * appear and move does not; otherwise it is the reverse. readOnly picks exactly one of rename
 * (false) or remove-from-album (true). Example: 3 of 5 selected with readOnly false gives 9 rows,
 * and 5 of 5 with readOnly true gives 10. 0 of 0 also counts as equal.
 */
class SelectionBottomSheetContent(
    val selectedCount: Int,
    val totalCount: Int,
    val onMove: () -> Unit,
    val onShare: () -> Unit,
    val onCopy: () -> Unit,
    val readOnly: Boolean,
    val onRename: () -> Unit,
    val onPin: () -> Unit,
    val onArchive: () -> Unit,
    val onHide: () -> Unit,
    val onFavorite: () -> Unit,
    val onEdit: () -> Unit,
    val onInfo: () -> Unit,
    val onRemoveFromAlbum: () -> Unit,
    val onDelete: () -> Unit,
    val scope: LaunchScope,
    val theme: SheetStateHolder,
    val onDismiss: () -> Unit
) : ThreeArgFunction<ColumnContentScope, SlotComposer, Int, Unit> {
    /**
     * rememberedValue returns an untyped value, so each stored lambda is cast back to () -> Unit
     * before it is wrapped. The cast is unchecked because function types are erased.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(cardScope: ColumnContentScope, composer: SlotComposer, changed: Int) {
        // Skips the whole body when the composer reports nothing changed
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // Each row compares its slot to this marker by identity to tell a slot that was never
            // filled from one holding a lambda.
            val empty = ComposerCompanion.EMPTY
            // Each click lambda is remembered and only rebuilt when its callback changes
            if (selectedCount != totalCount) {
                // A conditional row opens a group under its own key, and the else branch opens one
                // under the shared key -1964703010, so the endGroup after the if/else always has
                // exactly one group to close.
                composer.startReplaceGroup(-1956188705)
                val moveChanged = composer.changed(onMove)
                // rememberedValue takes no key, so which stored lambda comes back depends on call
                // order alone. The groups around conditional rows keep that order stable when a
                // row is absent.
                var moveAction = composer.rememberedValue()
                // The lambda is rebuilt when the callback differs from the last run or the slot
                // still holds the empty marker, as on the first run.
                if (moveChanged || moveAction === empty) {
                    moveAction = { onMove() }
                    // The new lambda is stored so the next run can reuse it as long as onMove
                    // stays the same.
                    composer.updateRememberedValue(moveAction)
                }
                // Every row except delete passes 0L as the color and 4 as the last argument.
                SheetMenuItems.item(
                    2131231372,
                    2132017469,
                    0L,
                    SheetItemClick(scope, moveAction as () -> Unit, theme, onDismiss, 0),
                    composer,
                    54,
                    4
                )
            } else {
                composer.startReplaceGroup(-1964703010)
            }
            // Closing the group here, outside both branches, keeps start and end calls balanced
            // whichever branch ran. Without it the group would stay open around every later row.
            composer.endGroup(false)
            // Share and copy are unconditional, so they need no group of their own.
            val shareChanged = composer.changed(onShare)
            var shareAction = composer.rememberedValue()
            if (shareChanged || shareAction === empty) {
                shareAction = { onShare() }
                composer.updateRememberedValue(shareAction)
            }
            SheetMenuItems.item(
                2131231293,
                2132017477,
                0L,
                SheetItemClick(scope, shareAction as () -> Unit, theme, onDismiss, 0),
                composer,
                54,
                4
            )
            val copyChanged = composer.changed(onCopy)
            var copyAction = composer.rememberedValue()
            if (copyChanged || copyAction === empty) {
                copyAction = { onCopy() }
                composer.updateRememberedValue(copyAction)
            }
            SheetMenuItems.item(
                2131231260,
                2132017484,
                0L,
                SheetItemClick(scope, copyAction as () -> Unit, theme, onDismiss, 0),
                composer,
                54,
                4
            )
            // readOnly false shows rename here. The readOnly true branch further down shows
            // remove-from-album instead, so exactly one of the two appears.
            if (!readOnly) {
                composer.startReplaceGroup(-1955527909)
                val renameChanged = composer.changed(onRename)
                var renameAction = composer.rememberedValue()
                if (renameChanged || renameAction === empty) {
                    renameAction = { onRename() }
                    composer.updateRememberedValue(renameAction)
                }
                SheetMenuItems.item(
                    2131231292,
                    2132017487,
                    0L,
                    SheetItemClick(scope, renameAction as () -> Unit, theme, onDismiss, 0),
                    composer,
                    54,
                    4
                )
            } else {
                composer.startReplaceGroup(-1964703010)
            }
            // Same balancing as after the move row; this closes whichever of the two rename groups
            // opened.
            composer.endGroup(false)
            // This is the opposite of the move test and the same test as delete. With 4 of 4
            // selected, pin shows and move does not.
            if (selectedCount == totalCount) {
                composer.startReplaceGroup(-1955233130)
                val pinChanged = composer.changed(onPin)
                var pinAction = composer.rememberedValue()
                if (pinChanged || pinAction === empty) {
                    pinAction = { onPin() }
                    composer.updateRememberedValue(pinAction)
                }
                SheetMenuItems.item(
                    2131231365,
                    2132017478,
                    0L,
                    SheetItemClick(scope, pinAction as () -> Unit, theme, onDismiss, 0),
                    composer,
                    54,
                    4
                )
            } else {
                composer.startReplaceGroup(-1964703010)
            }
            composer.endGroup(false)
            // Archive, hide, favorite, edit and info are unconditional and always appear in this
            // order after pin.
            val archiveChanged = composer.changed(onArchive)
            var archiveAction = composer.rememberedValue()
            if (archiveChanged || archiveAction === empty) {
                archiveAction = { onArchive() }
                composer.updateRememberedValue(archiveAction)
            }
            SheetMenuItems.item(
                2131231286,
                2132017474,
                0L,
                SheetItemClick(scope, archiveAction as () -> Unit, theme, onDismiss, 0),
                composer,
                54,
                4
            )
            val hideChanged = composer.changed(onHide)
            var hideAction = composer.rememberedValue()
            if (hideChanged || hideAction === empty) {
                hideAction = { onHide() }
                composer.updateRememberedValue(hideAction)
            }
            SheetMenuItems.item(
                2131231331,
                2132017473,
                0L,
                SheetItemClick(scope, hideAction as () -> Unit, theme, onDismiss, 0),
                composer,
                54,
                4
            )
            val favoriteChanged = composer.changed(onFavorite)
            var favoriteAction = composer.rememberedValue()
            if (favoriteChanged || favoriteAction === empty) {
                favoriteAction = { onFavorite() }
                composer.updateRememberedValue(favoriteAction)
            }
            SheetMenuItems.item(
                2131231418,
                2132017483,
                0L,
                SheetItemClick(scope, favoriteAction as () -> Unit, theme, onDismiss, 0),
                composer,
                54,
                4
            )
            val editChanged = composer.changed(onEdit)
            var editAction = composer.rememberedValue()
            if (editChanged || editAction === empty) {
                editAction = { onEdit() }
                composer.updateRememberedValue(editAction)
            }
            SheetMenuItems.item(
                2131231406,
                2132017491,
                0L,
                SheetItemClick(scope, editAction as () -> Unit, theme, onDismiss, 0),
                composer,
                54,
                4
            )
            val infoChanged = composer.changed(onInfo)
            var infoAction = composer.rememberedValue()
            if (infoChanged || infoAction === empty) {
                infoAction = { onInfo() }
                composer.updateRememberedValue(infoAction)
            }
            SheetMenuItems.item(
                2131231324,
                2132017471,
                0L,
                SheetItemClick(scope, infoAction as () -> Unit, theme, onDismiss, 0),
                composer,
                54,
                4
            )
            // This is the counterpart of the rename branch, so read-only mode trades rename for
            // this row.
            if (readOnly) {
                composer.startReplaceGroup(-1953982218)
                val removeChanged = composer.changed(onRemoveFromAlbum)
                var removeAction = composer.rememberedValue()
                if (removeChanged || removeAction === empty) {
                    removeAction = { onRemoveFromAlbum() }
                    composer.updateRememberedValue(removeAction)
                }
                SheetMenuItems.item(
                    2131231285,
                    2132017476,
                    0L,
                    SheetItemClick(scope, removeAction as () -> Unit, theme, onDismiss, 0),
                    composer,
                    54,
                    4
                )
            } else {
                composer.startReplaceGroup(-1964703010)
            }
            composer.endGroup(false)
            // Delete shares its condition with pin, so the two appear or disappear together.
            if (selectedCount == totalCount) {
                composer.startReplaceGroup(-1953680557)
                // The colors are read only inside this branch, so no lookup happens when delete is
                // hidden. The cast assumes LOCAL_COLORS supplies a ThemeColors.
                val errorColor = (composer.consume(ColorSchemeLocals.LOCAL_COLORS) as ThemeColors).errorColor
                val deleteChanged = composer.changed(onDelete)
                var deleteAction = composer.rememberedValue()
                if (deleteChanged || deleteAction === empty) {
                    deleteAction = { onDelete() }
                    composer.updateRememberedValue(deleteAction)
                }
                // Unlike the other rows, this one passes errorColor instead of 0L and 0 instead of
                // 4 as the last argument.
                SheetMenuItems.item(
                    2131231287,
                    2132017475,
                    errorColor,
                    SheetItemClick(scope, deleteAction as () -> Unit, theme, onDismiss, 0),
                    composer,
                    54,
                    0
                )
            } else {
                composer.startReplaceGroup(-1964703010)
            }
            composer.endGroup(false)
        } else {
            // This runs when shouldExecute returns false. For example, with changed = 16 it
            // received 0 and false, since 16 and 0x11 is 16, while changed = 17 passes 1 and true.
            composer.skipToGroupEnd()
        }
    }
}
