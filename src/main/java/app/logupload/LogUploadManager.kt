/*
 * Uploads log files from a directory to an HTTP endpoint, sending one multipart POST per file.
 * directoryUpload walks the directory through collectLogFiles, sorts the relative paths and passes
 * each file to fileUpload. fileUpload writes the multipart body by hand and turns the server's
 * JSON reply, or any exception, into a message string. Throughout, an empty string means success,
 * and the first non-empty message stops the walk. Paths that were uploaded are recorded in the
 * "LOG_UPLOAD" shared preferences, so that some archived files are not sent again on a later run.
 */
package app.logupload

import android.content.Context
import android.util.Log
import app.util.JsonUtil as JsonParser
import packet.BaseResponse as CommResponse
import app.util.StringUtil
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.min
import org.slf4j.LoggerFactory

object LogUploadManager {
    /**
     * Extensions that are collected for upload; a file whose extension is not listed here is never
     * sent.
     */
    private val ARCHIVE_EXTENSIONS = arrayListOf("log", "gz")
    /**
     * Extensions whose upload is remembered and skipped on the next run; of the collected files
     * only ".gz" ones match, so ".log" files are sent again on every run.
     */
    private val ZIP_EXTENSIONS = arrayListOf("zip", "gz", "tar")
    private val LOGGER = LoggerFactory.getLogger(LogUploadManager::class.java)

    /**
     * Depth-first walk that appends, for each matching file, its absolute path with the root path
     * removed, e.g. root "/data/logs" and file "/data/logs/a/b.log" give "/a/b.log". An empty or
     * unreadable directory, where list() returns null, adds nothing.
     */
    private fun collectLogFiles(file: File, absolutePath: String, filePathList: ArrayList<String>) {
        if (file.isDirectory) {
            val fileList = file.list()
            if (fileList == null || fileList.isEmpty()) {
                return
            }

            fileList.forEach { child ->
                val childFile = File(file.absolutePath + "/" + child)
                collectLogFiles(childFile, absolutePath, filePathList)
            }
        }
        else if (file.isFile) {
            if (ARCHIVE_EXTENSIONS.contains(file.extension)) {
                val filePath = file.absolutePath
                // replace removes every occurrence of the root string, not only the leading one.
                val subPath = filePath.replace(absolutePath, "")
                filePathList.add(subPath)
            }
        }
    }

    /**
     * Returns an empty string when every file was uploaded, otherwise the first error message;
     * files after the failing one are not attempted.
     */
    suspend fun directoryUpload(
        context: Context,
        url: String,
        logdir: String,
        deviceId: String,
        deviceName: String
    ): String {
        var errorMessage = ""

        withContext(Dispatchers.IO) {
            try {
                val file = File(logdir)
                val filePathList = ArrayList<String>()
                // Passing the root's own absolute path makes each entry start with "/", so it can
                // be appended back to that path below.
                collectLogFiles(file, file.absolutePath, filePathList)

                // Sorting fixes the upload order as lexicographic by relative path.
                filePathList.sort()

                filePathList.forEach { filePath ->
                    val childFile = File(file.absolutePath + filePath)
                    // Strips "/name" to get the parent folder relative to the root: "/a/b.log"
                    // gives "/a", and a top-level "/c.gz" gives "", which is then sent as the
                    // filePath field.
                    val subPath = filePath.replace("/" + childFile.name, "")

                    val prefs = context.getSharedPreferences("LOG_UPLOAD", Context.MODE_PRIVATE)
                    // The preference key is the relative path, so the same file name in different
                    // folders is tracked separately.
                    if (ZIP_EXTENSIONS.contains(childFile.extension) && prefs.getBoolean(filePath, false)) {
                        return@forEach
                    }

                    errorMessage = fileUpload(context, url, childFile, subPath, deviceId, deviceName)
                    if (StringUtil.isNotEmpty(errorMessage)) {
                        // Leaves the whole withContext block, so the failed file is not marked as
                        // uploaded and the rest of the list is skipped.
                        return@withContext
                    }

                    // A file is marked only after a successful upload; apply() writes the
                    // preference asynchronously.
                    prefs.edit().putBoolean(filePath, true).apply()
                }
            }
            catch (e: Exception) {
                Log.e("LogUploadManager", "directoryUpload()", e)
                LOGGER.error("directoryUpload()", e)
                // Any exception during the walk replaces whatever message an upload had set.
                errorMessage = context.getString(R.string.upload_file_error_connect_exception)
            }
        }

        return errorMessage
    }

    /**
     * Sends one file with deviceId, deviceName and filePath (the subPath) as text parts, followed
     * by the file content as part "file". Returns "" when the server answers HTTP 200 with outCode
     * "1". For any other outCode it returns the server's outMsg, and for other status codes and
     * network exceptions a localized message.
     */
    suspend fun fileUpload(
        context: Context,
        url: String,
        file: File,
        subPath: String,
        deviceId: String,
        deviceName: String
    ): String {
        val MAX_BUFFER_SIZE = 1024
        var errorMessage = ""

        withContext(Dispatchers.IO) {
            val TWO_HYPHENS = "--"
            // Every part starts with "--" plus this boundary, and the body ends with "--" +
            // boundary + "--", matching the Content-Type header.
            val BOUNDARY = "*****" // 구분자 생성
            val LINE_END = "\r\n"
            var connection: HttpURLConnection? = null
            var outputStream: DataOutputStream? = null
            var inputStream: FileInputStream? = null
            try {
                val con = URL(url).openConnection() as HttpURLConnection
                connection = con
                // Only the connect phase is limited to 15 seconds; no read timeout is set here.
                con.connectTimeout = 15000 //time out limit
                con.doInput = true //Allow Inputs
                con.doOutput = true //Allow Outputs
                con.useCaches = false //Don't use a Cached Copy
                con.requestMethod = "POST"
                con.setRequestProperty("Connection", "Keep-Alive")
                con.setRequestProperty(
                    "Content-Type",
                    "multipart/form-data;boundary=$BOUNDARY"
                )
                val dos = DataOutputStream(con.outputStream)
                outputStream = dos

                //<요청 정보 작성>

                // deviceId
                dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END)
                dos.writeBytes("Content-Disposition: form-data; name=\"deviceId\"" + LINE_END)
                dos.writeBytes(LINE_END)
                // Text values are written as UTF-8 bytes, because writeBytes would keep only the
                // low byte of each char.
                dos.write(deviceId.toByteArray(Charsets.UTF_8))
                dos.writeBytes(LINE_END)

                // deviceName
                dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END)
                dos.writeBytes("Content-Disposition: form-data; name=\"deviceName\"" + LINE_END)
                dos.writeBytes(LINE_END)
                dos.write(deviceName.toByteArray(Charsets.UTF_8))
                dos.writeBytes(LINE_END)

                //subPath
                dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END)
                dos.writeBytes("Content-Disposition: form-data; name=\"filePath\"" + LINE_END)
                dos.writeBytes(LINE_END)
                dos.write(subPath.toByteArray(Charsets.UTF_8))
                dos.writeBytes(LINE_END)

                //파일
                dos.writeBytes(TWO_HYPHENS + BOUNDARY + LINE_END)
                dos.writeBytes("Content-Disposition: form-data; name=\"file\"" + ";filename=\"" + file.name + "\"" + LINE_END)
                dos.writeBytes(LINE_END) //파일 스트림

                val fileInputStream = FileInputStream(file)
                inputStream = fileInputStream
                var byteRead: Int
                // Each read is capped at the count that available() reports and at 1024 bytes; the
                // loop ends when a read returns 0 or -1.
                var byteAvailable = fileInputStream.available() //스트림에서 읽어올 수 있는 byte의 수 반환
                var bufferSize = min(byteAvailable, MAX_BUFFER_SIZE)
                val buffer = ByteArray(MAX_BUFFER_SIZE)
                byteRead = fileInputStream.read(buffer, 0, bufferSize) //파일 읽기

                while (byteRead > 0) { // 파일 끝까지
                    dos.write(buffer, 0, byteRead)
                    byteAvailable = fileInputStream.available()
                    bufferSize = min(byteAvailable, MAX_BUFFER_SIZE)
                    byteRead = fileInputStream.read(buffer, 0, bufferSize)
                }
                // CRLF ends the file part before the closing boundary.
                dos.writeBytes(LINE_END)
                dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + LINE_END)

                fileInputStream.close()
                dos.flush()

                //<응답 결과 읽기>
                val responseCode: Int = con.responseCode
                // builder stays unassigned on the non-200 paths, which return before it is read.
                val builder: StringBuilder

                //정상 응답인 경우
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Lines are appended without separators, so the JSON reply is read as one
                    // string.
                    val inputStreamReader = InputStreamReader(con.inputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    builder = StringBuilder()
                    var line: String?
                    while (bufferedReader.readLine()
                            .also { line = it } != null
                    ) builder.append(line)
                    bufferedReader.close()
                } else if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT ||
                    responseCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT
                ) {
                    // Both 408 and 504 map to the network message, while any other non-200 code
                    // maps to the connect message.
                    errorMessage = context.getString(R.string.upload_file_error_network)
                    return@withContext
                } else {
                    //다른 응답인 경우
                    errorMessage = context.getString(R.string.upload_file_error_connect)
                    return@withContext
                }

                dos.close()
                val outJsonStr = builder.toString() //응답 결과

                val outCode =
                    JsonParser.fromJson(
                        CommResponse.serializer(),
                        outJsonStr
                    )


                // "1" is the only outCode treated as success.
                if (outCode.outCode != "1") { // 에러 발생시
                    errorMessage = outCode.outMsg
                }
            } catch (e: ConnectException) {
                errorMessage = context.getString(R.string.image_upload_error_network_connect)
                Log.e("LogUploadManager", "fileUpload-ConnectException", e)
                LOGGER.error("fileUpload-ConnectException", e)
            } catch (e: SocketException) {
                errorMessage =
                    context.getString(R.string.image_upload_error_network_connecting_error)
                Log.e("LogUploadManager", "fileUpload-SocketTimeoutException", e)
                LOGGER.error("fileUpload-SocketTimeoutException", e)
            } catch (e: SocketTimeoutException) {
                errorMessage = context.getString(R.string.image_upload_error_network)
                Log.e("LogUploadManager", "fileUpload-SocketTimeoutException", e)
                LOGGER.error("fileUpload-SocketTimeoutException", e)
            } catch (e: Exception) {
                Log.e("LogUploadManager", "fileUpload", e)
                errorMessage = context.getString(R.string.upload_file_error_connect_exception)
                LOGGER.error("fileUpload", e)
            } finally {
                // Each close is wrapped in runCatching so that a failing close does not replace
                // the message already set; disconnect releases the connection on every path.
                runCatching { inputStream?.close() }
                runCatching { outputStream?.close() }
                connection?.disconnect()
            }
        }

        return errorMessage
    }
}
