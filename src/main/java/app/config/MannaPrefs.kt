/*
 * Wraps one private SharedPreferences file named "MANNA_SHARED" behind typed get and put helpers.
 * Each key-only overload hands off to a twin that takes a nullable SharedPreferences, so the same
 * logic can target another file. On a null file, getters return the given default and writers
 * return false. Each write uses its own editor and commit(), which writes synchronously and
 * reports success, while put(data) batches several values into one commit.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences

object MannaPrefs
{
    // Opened once, when the object is first initialized, and shared by every key-only overload
    // below.
    private val preferences: SharedPreferences = MainApplication.getAppContext().getSharedPreferences("MANNA_SHARED", Context.MODE_PRIVATE)

    val sharedPreferences: SharedPreferences
        get() = MannaPrefs.preferences

    // The overload is chosen by the default's type: MannaPrefs["count", 0L] reads with getLong,
    // while MannaPrefs["count", 0] goes to the Int overload and reads with getInt.
    operator fun get(key: String, defaultValue: Long): Long {
        return MannaPrefs.get(MannaPrefs.preferences, key, defaultValue)
    }

    fun put(key: String?, value: String?): Boolean {
        return MannaPrefs.put(MannaPrefs.preferences, key, value)
    }

    fun remove(key: String): Boolean {
        return remove(MannaPrefs.preferences, key)
    }

    // With no argument this clears every key in the file, not one key; passing a String key
    // resolves to the single-key remove instead.
    fun remove(prefs: SharedPreferences = MannaPrefs.preferences): Boolean {
        return prefs.edit().clear().commit()
    }

    fun get(preferences: SharedPreferences?, key: String, defaultValue: Long): Long {
        // The elvis covers a null preferences object by returning defaultValue unchanged.
        return preferences?.getLong(key, defaultValue) ?: defaultValue
    }

    fun put(preferences: SharedPreferences?, key: String?, value: String?): Boolean {
        // The also block returns the commit result straight out of put; only a null preferences
        // object makes the chain yield null and fall through to false.
        preferences?.edit()?.putString(key, value)?.also {
            return it.commit()
        }

        return false
    }

    fun remove(preferences: SharedPreferences?, key: String): Boolean {
        preferences?.edit()?.remove(key)?.also {
            return it.commit()
        }

        return false
    }

    operator fun get(key: String, defaultValue: Int): Int {
        return MannaPrefs.get(MannaPrefs.preferences, key, defaultValue)
    }

    fun put(key: String?, value: Long): Boolean {
        return MannaPrefs.put(MannaPrefs.preferences, key, value)
    }

    operator fun get(key: String, defaultValue: Float): Float {
        return MannaPrefs.get(MannaPrefs.preferences, key, defaultValue)
    }

    fun put(preferences: SharedPreferences?, key: String?, value: Long): Boolean {
        preferences?.edit()?.putLong(key, value)?.also {
            return it.commit()
        }

        return false
    }

    fun get(preferences: SharedPreferences?, key: String, defaultValue: Int): Int {
        return preferences?.getInt(key, defaultValue) ?: defaultValue
    }

    fun put(key: String?, value: Boolean): Boolean {
        return MannaPrefs.put(MannaPrefs.preferences, key, value)
    }

    operator fun get(key: String, defaultValue: Boolean): Boolean {
        return MannaPrefs.get(MannaPrefs.preferences, key, defaultValue)
    }

    operator fun get(preferences: SharedPreferences?, key: String, defaultValue: Float): Float {
        return preferences?.getFloat(key, defaultValue) ?: defaultValue
    }

    fun put(preferences: SharedPreferences?, key: String?, value: Boolean): Boolean {
        preferences?.edit()?.putBoolean(key, value)?.also {
            return it.commit()
        }

        return false
    }

    operator fun get(preferences: SharedPreferences?, key: String, defaultValue: Boolean): Boolean {
        return preferences?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun put(key: String?, value: Float): Boolean {
        return MannaPrefs.put(MannaPrefs.preferences, key, value)
    }

    fun put(preferences: SharedPreferences?, key: String?, value: Float): Boolean {
        preferences?.edit()?.putFloat(key, value)?.also {
            return it.commit()
        }

        return false
    }

    operator fun get(key: String, defaultValue: String): String {
        return MannaPrefs.get(MannaPrefs.preferences, key, defaultValue)
    }

    operator fun get(preferences: SharedPreferences?, key: String, defaultValue: String): String {
        // getString is nullable at the type level, so the elvis also guarantees callers a non-null
        // String.
        return preferences?.getString(key, defaultValue) ?: defaultValue
    }

    fun put(key: String?, value: Int): Boolean {
        return MannaPrefs.put(MannaPrefs.preferences, key, value)
    }

    fun put(preferences: SharedPreferences?, key: String?, value: Int): Boolean {
        preferences?.edit()?.putInt(key, value)?.also {
            return it.commit()
        }

        return false
    }

    fun put(key: String?, values: Set<String?>?): Boolean {
        return MannaPrefs.put(MannaPrefs.preferences, key, values)
    }

    fun put(preferences: SharedPreferences?, key: String?, values: Set<String?>?): Boolean {
        preferences?.edit()?.putStringSet(key, values)?.also {
            return it.commit()
        }

        return false
    }

    fun put(data: HashMap<String, Any>): Boolean {
        return MannaPrefs.put(MannaPrefs.preferences, data)
    }

    // All recognised entries go into one editor and are saved together by a single commit.
    fun put(preferences: SharedPreferences?, data: HashMap<String, Any>): Boolean {
        preferences?.let {
            val editor: SharedPreferences.Editor = preferences.edit()

            for (key in data.keys) {
                val item: Any? = data[key]
                // Only Boolean, String, Long and Int values are written; any other type, such as a
                // Float or a Set, is skipped silently while the rest of the map is still
                // committed, so {"a" to true, "b" to 1.5f} stores only "a".
                when (item) {
                    is Boolean -> editor.putBoolean(key, item)
                    is String -> editor.putString(key, item)
                    is Long -> editor.putLong(key, item.toLong())
                    is Int -> editor.putInt(key, item.toInt())
                }
            }

            return editor.commit()
        }

        return false
    }
}
