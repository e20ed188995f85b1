package app.model

/**
 * What BaseViewModel.showConfirmDialog shows through AlertDialogHelper. Texts are string resource
 * ids or plain text; a button without text is not shown (the close button always is).
 */
class ConfirmDialogParams(
    val title: Any? = null,
    val message: Any? = null,
    val button1Text: Any? = null,
    val button2Text: Any? = null,
    val buttonCloseText: Any? = null,
    val button1Listener: (() -> Unit)? = null,
    val button2Listener: (() -> Unit)? = null,
    val buttonCloseListener: (() -> Unit)? = null,
    val cancelListener: (() -> Unit)? = null,
    val cancelable: Boolean = true,
) {
    /** ok is the main button, cancel the close button, dismiss runs when the dialog is cancelled. */
    constructor(
        title: Any?, message: Any?,
        okLabel: Any? = null, okCallback: (() -> Unit)? = null,
        cancelLabel: Any? = null, cancelCallback: (() -> Unit)? = null,
        dismissCallback: (() -> Unit)? = null,
    ) : this(title, message, button1Text = okLabel, buttonCloseText = cancelLabel, button1Listener = okCallback,
        buttonCloseListener = cancelCallback, cancelListener = dismissCallback)

    /** positive is the main button, neutral the second one. */
    constructor(
        title: Any?, message: Any?,
        positiveText: Any?, positiveAction: (() -> Unit)?,
        neutralText: Any? = null, neutralAction: (() -> Unit)? = null,
    ) : this(title, message, button1Text = positiveText, button2Text = neutralText, button1Listener = positiveAction,
        button2Listener = neutralAction)
}
