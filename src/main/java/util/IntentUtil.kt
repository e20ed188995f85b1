/*
 * Each method is a one-line pass-through, so null handling, defaults and missing-key results are
 * whatever DialogUtil's extensions and DeviceUtil decide.
 */
package util

import android.content.Intent
import android.os.Bundle
import app.util.DeviceUtil
import app.util.DialogUtil
import java.io.Serializable

/** Typed reads of intent/bundle extras; delegates to [DialogUtil] and [DeviceUtil]. */
object IntentUtil {
    /**
     * with(DialogUtil) puts DialogUtil's intentSerializable extension in scope; the Bundle
     * overload below does the same for a bundle.
     */
    fun <T : Serializable?> intentSerializable(intent: Intent, key: String, clazz: Class<T>): T? =
        with(DialogUtil) { intent.intentSerializable(key, clazz) }

    fun <T : Serializable?> intentSerializable(bundle: Bundle, key: String, clazz: Class<T>): T? =
        with(DialogUtil) { bundle.intentSerializable(key, clazz) }

    fun getStringIntent(intent: Intent?, key: String): String = DeviceUtil.getStringIntent(intent, key)

    fun getIntIntent(intent: Intent?, key: String): Int = DeviceUtil.getIntIntent(intent, key)
}
