package inputmode

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Compose state backs the mode, so composables reading inputMode recompose after setInputMode.
 */
class InputModeHolder(
    initialInputMode: InputMode,
    private val validator: (InputMode) -> Boolean,
) : InputModeController {

    private val inputModeState: MutableState<InputMode> = mutableStateOf(initialInputMode)

    override val inputMode: InputMode
        get() = inputModeState.value

    /**
     * Only consults the validator; the current mode changes solely through setInputMode.
     */
    override fun requestInputMode(mode: InputMode): Boolean = validator(mode)

    fun setInputMode(value: InputMode) {
        inputModeState.value = value
    }
}
