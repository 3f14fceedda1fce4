/*
 * Five composables each emit a Material3 AlertDialog from string resources or arguments; a dialog
 * shows only while its composable stays in composition, so the caller controls visibility and
 * hides it through the dismiss callback. Buttons that act run their action callback first and the
 * dismiss callback second. Back press or a tap outside calls onDismissRequest alone.
 */
package app.compose

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.state.Dispatch
import ru.torsalia.moozza.R

/**
 * The OK button calls dispatch only and never onDismissRequest, so the dialog stays shown after OK
 * unless the caller stops composing it.
 */
@Composable
fun showDismissDialog(
    dispatch: Dispatch, onDismissRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = { dispatch() }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.dismiss_dialog_title)) },
        text = { Text(stringResource(R.string.dismiss_dialog_text)) },
    )
}

// Текст: вступительная строка и список аудиозаписей, по одной на строку.
@Composable
fun showAddAudiosDialog(
    audios: List<*>, onConfirmAdd: () -> Unit, onDismissRequest: () -> Unit
) {
    // Rebuilt with Context.getString on each recomposition; for audios [a, b] the text is the
    // intro, a blank line, then a and b on separate lines. An empty list leaves the intro followed
    // by two newlines, and a null element prints as null.
    val message = LocalContext.current.getString(R.string.add_audios_intro) + "\n\n" + audios.joinToString(separator = "\n") {
        it.toString()
    }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                onConfirmAdd()
                onDismissRequest()
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(android.R.string.cancel)) }
        },
        title = { Text(stringResource(R.string.add_audios_title)) },
        text = { Text(message) },
    )
}

/**
 * OK runs onConfirmRequest and then onDismissRequest; Cancel and outside dismissal run
 * onDismissRequest only.
 */
@Composable
fun showConfirmRequestDialog(
    onConfirmRequest: () -> Unit, onDismissRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                onConfirmRequest()
                onDismissRequest()
            }) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(android.R.string.cancel)) }
        },
        icon = { Icon(painterResource(R.drawable.ic_confirm_request), contentDescription = null) },
        title = { Text(stringResource(R.string.confirm_request_title)) },
        text = { Text(stringResource(R.string.confirm_request_text)) },
    )
}

/**
 * Has no dismiss button, so OK and outside dismissal both end in onDismissRequest.
 */
@Composable
fun showSimpleDialog(
    onDismissRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(android.R.string.ok)) }
        },
        icon = { Icon(painterResource(R.drawable.ic_simple_dialog), contentDescription = null) },
        title = { Text(stringResource(R.string.simple_dialog_title)) },
        text = { Text(stringResource(R.string.simple_dialog_text)) },
    )
}

@Composable
fun showCopyMessageDialog(
    message: String, onCopyClick: () -> Unit, onDismiss: () -> Unit
) {
    // Remembered so the scroll position of a long message survives recomposition instead of
    // returning to the top.
    val scrollState = rememberScrollState()
    // The dismiss slot holds Copy, which runs onCopyClick and then onDismiss, so copying also
    // closes the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.ok)) }
        },
        dismissButton = {
            TextButton(onClick = {
                onCopyClick()
                onDismiss()
            }) { Text(stringResource(android.R.string.copy)) }
        },
        title = { Text(stringResource(R.string.copy_message_title)) },
        text = { Text(text = message, modifier = Modifier.verticalScroll(scrollState)) },
    )
}
