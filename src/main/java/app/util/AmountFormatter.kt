/*
 * Turns money, distance and count values into display strings through the default-locale
 * NumberFormat and string resources taken from MainApplication.appContext. The String overloads
 * parse their input, fall back to zero on empty or bad text, and then hand off to the numeric
 * overloads. The distance and short forms divide by 1000 and keep one decimal.
 */
package app.util

import app.util.StringUtil
import app.config.MainApplication
import app.res.AppResources
import java.text.NumberFormat
import kotlin.math.floor
import kotlin.math.roundToInt

object AmountFormatter {
    private val TAG = AmountFormatter::class.java.simpleName

    fun getAmount(amount: Double): String {
        return MainApplication.appContext.resources.getString(
            AppResources.StringResources.amount_format,
            NumberFormat.getInstance().format(amount)
        )
    }

    fun getAmount(amount: Float): String {
        return MainApplication.appContext.resources.getString(
            AppResources.StringResources.amount_format,
            NumberFormat.getInstance().format(amount.toDouble())
        )
    }

    /**
     * Empty input and any parse exception both format as amount 0 instead of failing.
     */
    fun getAmount(amount: String?): String {
        return if (StringUtil.isEmpty(amount)) getAmount(0f) else {
            try {
                getAmount(StringUtil.toDouble(amount))
            } catch (e: Exception) {
                getAmount(0f)
            }
        }
    }

    fun getChargeFormat(amount: Float): String {
        return getChargeFormat(amount.toString())
    }

    fun getChargeFormat(amount: Int): String = getChargeFormat(amount.toFloat())

    /**
     * Commas are stripped before parsing, so "1,234" and "1234" both become "1,234" in a
     * comma-grouping locale; empty or unparsable input returns a bare "0".
     */
    fun getChargeFormat(amount: String?): String {
        if (!StringUtil.isEmpty(amount)) {
            try {
                var sAmount = Regex(",").replace(amount!!, "")

                return NumberFormat.getInstance()
                    .format(StringUtil.toFloat(sAmount).toDouble())
            } catch (e: Exception) {
                // unparsable input falls back to "0"
            }
        }
        return "0"
    }

    /**
     * Errors are logged and, like empty input, give a bare "0" without the km format.
     */
    fun getDistance(_distance: String): String {
        if (!StringUtil.isEmpty(_distance)) {
            try {
                val strArr: Array<String> = _distance.split("[.]").toTypedArray()
                return getDistance(strArr[0].toFloat())
            } catch (e: Exception) {
                LogUtil.e(TAG, "getDistance", e)
            }
        }
        return "0"
    }

    /**
     * Converts meters to kilometres, truncated to one decimal: 1550 gives 15.5, which is floored
     * to 15 and then becomes 1.5; zero or negative values skip the division and print as they are.
     */
    fun getDistance(num: Float): String {
        var dist = num
        if (dist > 0) {
            dist = floor(dist / 1000 * 10.0F) / 10.0F
        }
        return MainApplication.appContext.resources.getString(
            AppResources.StringResources.distance_km_format,
            String.format("%.1f", dist)
        )
    }

    /**
     * Rounds instead of truncating: 1550 gives 15.5, which rounds to 16 and becomes 1.6, where
     * getDistance would show 1.5.
     */
    fun getShortAmount(num: Double): String {
        var dist = num
        if (dist > 0) {
            dist = ((((dist / 1000) * 10.0F).roundToInt()) / 10.0F).toDouble()
        }
        return MainApplication.appContext.resources.getString(
            AppResources.StringResources.amount_format_1,
            String.format("%.1f", dist)
        )
    }

    fun getShortNumber(num: Float): Float {
        var dist = num
        if (dist > 0) {
            dist = floor(dist / 1000 * 10.0F) / 10.0F
        }

        return dist
    }

    /**
     * String form of the Float overload: 2349.0 gives "2.3", while non-positive input is printed
     * unchanged with one decimal.
     */
    fun getShortNumber(num: Double): String {
        return String.format("%.1f", if (num > 0) floor(num / 1000 * 10.0) / 10.0 else num)
    }
}
