package auth

import android.content.Context
import android.content.Intent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.torsalia.moozza.R
import ru.torsalia.moozza.ui.activity.welcome.WelcomeActivity

/** Asks a user without a token to sign in, and opens the sign-in screen. */
class LoginDialog(context: Context) : MaterialAlertDialogBuilder(context) {
    init {
        setTitle(R.string.login_dialog_title)
        setMessage(R.string.login_dialog_message)
        setPositiveButton(R.string.auth_sign_in) { _, _ -> context.startActivity(Intent(context, WelcomeActivity::class.java)) }
        setNegativeButton(android.R.string.cancel, null)
    }
}
