/*
 * Routes a dialog click to one of several actions chosen by the kind fixed at construction,
 * casting target to the type that kind requires. A target of the wrong type throws
 * ClassCastException only when the click arrives, and every kind other than 0, 1 and 2 takes the
 * settings-dialog path.
 */
package app.dialog;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppContext2;
import app.settings.SettingsDialog;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // kind decides how the target is interpreted
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                AtomicInteger result = (AtomicInteger) this.target;
                // Publishes the clicked index, or a negative button constant, to any code holding
                // the same AtomicInteger.
                result.set(which);
                return;
            case 1:
                Callback callback = (Callback) this.target;
                callback.handleClick();
                return;
            case 2:
                UrlLauncher urlLauncher = AppContext2.instance.urlLauncher;
                ClickData clickData = (ClickData) this.target;
                // Only the context from ClickData is used; the fixed URI is opened through the
                // static launcher method.
                UrlLauncher.openUri(clickData.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                return;
            default:
                // remember the chosen entry and treat it as a positive-button click
                SettingsDialog settingsDialog = (SettingsDialog) this.target;
                settingsDialog.clickedEntryIndex = which;
                settingsDialog.whichButtonClicked = -1;
                dialog.dismiss();
                return;
        }
    }
}
