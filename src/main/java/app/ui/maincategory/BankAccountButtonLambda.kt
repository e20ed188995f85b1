/*
 * Renders the bank account change button's label as a single Text, taking the string from
 * resources, the onPrimary color from the injected color scheme and the t3 size from the injected
 * font scale.
 */
package app.ui.maincategory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.StringResources
import app.theme.ComposeFontSize

// 은행 계좌 변경 버튼 내용
class BankAccountButtonLambda(
    private val fontSize: ComposeFontSize,
    private val colors: ColorScheme,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        val description =
            stringResource(StringResources.main_category_button_bank_account_change)
        // Uses the t3 step, a different size from the withdraw label's t5, and onPrimary, the
        // scheme's color for content drawn on a primary-colored surface.
        Text(
            text = description,
            color = colors.onPrimary,
            fontSize = fontSize.t3,
            modifier = Modifier,
        )
    }

}
