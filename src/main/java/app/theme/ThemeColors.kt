package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color

/** Brand colours of ManagerTheme; the same values as the new_primary / new_secondary resources. */
object ThemeColors {
    val primaryColor = Color(0xFF283593)
    val secondaryColor = Color(0xFFFF6F00)
}

/** Text styles of ManagerTheme: Material 3's defaults. */
object ThemeTypography {
    val typography = Typography()
}
