package app.util

import android.content.Context
import java.io.File
import java.security.MessageDigest

/**
 * Files cached in a folder of their own under the app's cache, named by a hash of their key (a
 * URL or an id), so the same key always finds the same file.
 */
class CacheManager(context: Context) {
    private val root = File(context.cacheDir, "files")

    fun getCacheFile(key: String, ext: String?): File = getCacheFile(key, null, ext)

    /** [dir] is an optional sub-folder of the cache. */
    fun getCacheFile(key: String, dir: String?, ext: String?): File {
        val folder = if (dir.isNullOrEmpty()) root else File(root, dir)
        folder.mkdirs()
        val hash = MessageDigest.getInstance("MD5").digest(key.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(folder, if (ext.isNullOrEmpty()) hash else "$hash.$ext")
    }

    /** Deletes cached files last written more than a week ago. */
    fun clearAfterWeek() {
        val limit = System.currentTimeMillis() - WEEK_MILLIS
        root.walkBottomUp().filter { it.isFile && it.lastModified() < limit }.forEach { it.delete() }
    }

    private companion object {
        const val WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000
    }
}
