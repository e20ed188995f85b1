/*
 * Holds a fixed ladder of 21 text sizes, with a companion formula that maps each step index to its
 * point value.
 */
package app.theme

import androidx.compose.ui.unit.TextUnit

data class ComposeFontSize(
    val t0: TextUnit,
    val t1: TextUnit,
    val t2: TextUnit,
    val t3: TextUnit,
    val t4: TextUnit,
    val t5: TextUnit,
    val t6: TextUnit,
    val t7: TextUnit,
    val t8: TextUnit,
    val t9: TextUnit,
    val t10: TextUnit,
    val t11: TextUnit,
    val t12: TextUnit,
    val t13: TextUnit,
    val t14: TextUnit,
    val t15: TextUnit,
    val t16: TextUnit,
    val t17: TextUnit,
    val t18: TextUnit,
    val t19: TextUnit,
    val t20: TextUnit,
    ) {
    companion object {
        /**
         * Steps 0 to 10 grow by one from 10 (index 4 gives 14), and later steps grow by two from
         * 20 (index 15 gives 30), so t0 to t20 span 10 to 40; no index is clamped.
         */
        internal fun valueAt(index: Int): Int {
            return if (index <= 10) index + 10 else (index - 10) * 2 + 20
        }
    }
}
