/*
 * Text span that paints characters with a shader built from a ShaderBrush at the span's current
 * size, plus a fixed alpha; the shader is recreated only when size changes.
 */
package app.ui.brush

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import app.ui.brush.setAlpha
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Span to apply a [ShaderBrush] to a text.
 */
class ShaderBrushSpan(
    val shaderBrush: ShaderBrush,
    val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    private val sizeState = mutableStateOf(Size.Unspecified)
    private val shaderState = derivedStateOf<Shader?> {
        // Without a usable size the paint gets a null shader, so the text draws in the paint's
        // plain color.
        if (size == Size.Unspecified || size.isEmpty()) null
        else shaderBrush.createShader(size)
    }

    var size: Size
        get() = sizeState.value
        set(value) {
            sizeState.value = value
        }

    override fun updateDrawState(tp: TextPaint) {
        tp.setAlpha(alpha)
        tp.shader = shaderState.value
    }
}
