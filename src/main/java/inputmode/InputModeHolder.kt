/*
 * Keeps the current input mode in Compose snapshot state, so composables reading inputMode
 * recompose when setInputMode changes it.
 */
package inputmode

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager

class InputModeHolder(
    initialInputMode: InputMode,
    private val validator: (InputMode) -> Boolean,
) : InputModeManager {

    private val inputModeState: MutableState<InputMode> = mutableStateOf(initialInputMode)

    override val inputMode: InputMode
        get() = inputModeState.value

    @OptIn(ExperimentalComposeUiApi::class)
    override fun requestInputMode(mode: InputMode): Boolean = validator(mode)

    fun setInputMode(value: InputMode) {
        inputModeState.value = value
    }
}
