package app.image

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

/** Bitmap helpers for the camera screens: turning, mirroring and saving a shot. */
object ImageUtils {
    /** [bitmap] turned clockwise by [degrees]; the default 90 turns a back-camera frame upright. */
    @JvmOverloads
    fun rotate(bitmap: Bitmap, degrees: Int = 90): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** [bitmap] mirrored left to right, as a front camera shows it. */
    fun reverseBitmap(bitmap: Bitmap): Bitmap {
        val matrix = Matrix().apply { preScale(-1f, 1f) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Writes [bitmap] as a JPEG to [path], making its folder when needed. */
    fun saveImage(path: String, bitmap: Bitmap) {
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
