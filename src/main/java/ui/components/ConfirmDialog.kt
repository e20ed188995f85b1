package ui.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Two-button confirmation: [confirmText] runs [onConfirm], [dismissText] runs [onDismiss], and a
 * tap outside or back runs [onDismissRequest]. The title is shown only when given.
 */
@Composable
fun ConfirmDialog(
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    title: String? = null,
    dismissText: String? = null,
    onDismiss: () -> Unit = {},
    onDismissRequest: () -> Unit = onDismiss,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = dismissText?.let { { TextButton(onClick = onDismiss) { Text(it) } } },
        title = title?.let { { Text(it) } },
        text = { Text(message) },
    )
}
