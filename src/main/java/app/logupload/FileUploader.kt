/*
 * Collects upload fields on a FileUploader instance, then sends them with the picture when
 * uploadFile is called. uploadFile starts a main-thread coroutine, and post does the network work
 * on the IO dispatcher. post returns either the reply or a string resource id, and uploadFile
 * turns that into exactly one callback. The fields are read only when post runs, so they must be
 * set before uploadFile.
 */
package app.logupload

import android.content.Context
import app.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.DataOutputStream
import java.io.File
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL

/**
 * Uploads one picture as a multipart POST (AAURL FILE_UPLOAD): the fields below by their names,
 * then the file as "file". The server answers HTTP 200 with the text "fileUrl│…│encYn", which
 * goes to [UploadCallback.success]; anything else goes to [UploadCallback.fail] with a message.
 */
class FileUploader {
    var file: File? = null
    var imageType: String = ""
    var stCode: String = ""
    var wkCode: String = ""
    var imageUrl: String = ""
    var imageThumbnailUrl: String = ""
    var uploadType: String = UploadType.Main.value

    enum class UploadType(val value: String) { Main("MAIN") }

    interface UploadCallback {
        fun fail(msg: String)
        fun success(result: String)
    }

    /** Sends in the background; [callback] is called on the main thread. */
    fun uploadFile(context: Context?, url: String, callback: UploadCallback) {
        // Only the application context is kept for the coroutine; with a null context the failure
        // message is empty.
        val appContext = context?.applicationContext
        MainScope().launch {
            val (reply, errorRes) = withContext(Dispatchers.IO) { post(url) }
            if (reply != null) callback.success(reply) else callback.fail(appContext?.getString(errorRes).orEmpty())
        }
    }

    /** (the reply, 0) or (null, the string resource of the error). */
    private fun post(url: String): Pair<String?, Int> {
        // Without a file, no connection is opened and the connect-exception message is returned.
        val upload = file ?: return null to R.string.upload_file_error_connect_exception
        val boundary = "*****" + System.currentTimeMillis()
        var con: HttpURLConnection? = null
        return try {
            con = URL(url).openConnection() as HttpURLConnection
            con.connectTimeout = 15000
            con.readTimeout = 15000
            con.doOutput = true
            con.useCaches = false
            con.requestMethod = "POST"
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=$boundary")
            // Closing the stream through use ends the request body before responseCode is read
            // below.
            DataOutputStream(con.outputStream).use { out ->
                fun part(head: String) = out.write("--$boundary\r\nContent-Disposition: form-data; $head\r\n\r\n".toByteArray())
                // mapOf keeps insertion order, so the text parts are sent in the order listed.
                mapOf(
                    "imageType" to imageType, "stCode" to stCode, "wkCode" to wkCode, "imageUrl" to imageUrl,
                    "imageThumbnailUrl" to imageThumbnailUrl, "uploadType" to uploadType
                ).forEach { (name, value) ->
                    part("name=\"$name\"")
                    out.write(value.toByteArray())
                    out.write("\r\n".toByteArray())
                }
                part("name=\"file\"; filename=\"${upload.name}\"")
                upload.inputStream().use { it.copyTo(out) }
                // A trailing "--" after the boundary marks the last part.
                out.write("\r\n--$boundary--\r\n".toByteArray())
            }
            when (con.responseCode) {
                HttpURLConnection.HTTP_OK -> con.inputStream.bufferedReader().use { it.readText() }.trim() to 0
                // HTTP 408 and 504 map to the network message; every other non-200 code maps to
                // the connect message.
                HttpURLConnection.HTTP_CLIENT_TIMEOUT, HttpURLConnection.HTTP_GATEWAY_TIMEOUT ->
                    null to R.string.upload_file_error_network
                else -> null to R.string.upload_file_error_connect
            }
        } catch (e: ConnectException) {
            LogUtil.e("FileUploader", "uploadFile", e)
            null to R.string.image_upload_error_network_connect
        } catch (e: SocketTimeoutException) {
            LogUtil.e("FileUploader", "uploadFile", e)
            null to R.string.image_upload_error_network
        } catch (e: Exception) {
            LogUtil.e("FileUploader", "uploadFile", e)
            null to R.string.upload_file_error_connect_exception
        } finally {
            // This cleanup runs after the result pair is built, whether post succeeded or threw.
            con?.errorStream?.close()
            con?.disconnect()
        }
    }
}
