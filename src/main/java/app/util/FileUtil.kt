/*
 * Opens local files and URLs in the app's viewers or in an external app, and copies remote files,
 * picked PDFs and raw streams into cache files. Both fileRun overloads pick a viewer from the file
 * extension, which getFileNameExt takes from the text after the last dot. For PDF URLs the String
 * overload calls download and passes the cached file to the File overload. download and
 * readInputStream write into files named by CacheManager and reuse an existing file. fileListRun
 * opens one screen for a whole list.
 */
package app.util

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.core.content.FileProvider
import app.model.FileData
import extension.TransitionType
import extension.exStartActivity
import app.result.ResultCallback
import app.ui.toast
import com.callatra.activity.more.ImagePreviewActivity
import com.callatra.activity.more.ImagePreviewListActivity
import com.callatra.activity.more.VideoViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.nio.file.Files
import java.nio.file.StandardCopyOption

object FileUtil {
    /**
     * Comma-separated extension lists. Callers test an extension against them with
     * StringUtil.isContainsIgnoreCase.
     */
    const val IMAGE_EXEC = "bmp,jpeg,jpg,gif,png,tif,tiff"
    const val VIDEO_EXEC = "mkv,avi,mp4,mpg,flv,wmv,asf,asx,ogm,ogv,mov"
    const val DOWNLOAD_EXEC_PDF = "pdf"

    /**
     * Images go to ImagePreviewActivity and videos to VideoViewActivity, both with the File in the
     * "FILE" extra. Any other type gets a FileProvider content URI and an ACTION_VIEW chooser. Any
     * exception on these paths is logged and shown as a toast, so the caller is not notified of
     * the failure.
     */
    fun fileRun(activity: Activity, file: File, callback: ResultCallback? = null) {
        try {
            val exec = getFileNameExt(file.name)
            if (StringUtil.isContainsIgnoreCase(IMAGE_EXEC, exec)) {
                val intent = Intent(activity, ImagePreviewActivity::class.java)
                intent.putExtra("FILE", file)
                activity.exStartActivity(intent, callback)
                return
            }

            if (StringUtil.isContainsIgnoreCase(VIDEO_EXEC, exec)) {
                val intent = Intent(activity, VideoViewActivity::class.java)
                // The static flag is set before the activity is started.
                VideoViewActivity.isOpen = true
                intent.putExtra("FILE", file)
                activity.exStartActivity(intent, callback, TransitionType.FADE)
                return
            }

            // getUriForFile throws IllegalArgumentException when the file is outside the
            // provider's configured paths. The catch below handles that case.
            val uri = FileProvider.getUriForFile(
                activity,
                "com.nareum.mng.fileprovider",
                file
            )

            val resolver = activity.contentResolver
            // The MIME type comes from the provider, so the chooser only offers apps that handle
            // that type. The type may be null.
            val type = resolver.getType(uri)

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, type)
            // Without this grant the chosen app could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.exStartActivity(Intent.createChooser(intent, "어플 선택"), callback, TransitionType.FADE)
        } catch (e: Exception) {
            LogUtil.e("FileUtil", "fileRun", e)
            activity.toast("파일을 여는데 실패하였습니다.")
        }
    }

    /**
     * The checks run in this order: image, then PDF, then video. Images and videos are shown from
     * the URL. Only PDFs are downloaded before they are opened. A null activity or an empty URL
     * returns quietly, and any other extension shows an "unsupported" toast.
     */
    fun fileRun(activity: Activity?, fileUrl: String?, callback: ResultCallback?=null, isProgress: Boolean=true) {
        if (activity == null) {
            return
        }
        if (fileUrl.isNullOrEmpty()) {
            LogUtil.i("FileUtil","fileUrl is null or empty")
            return
        }

        LogUtil.i("FileUtil","fileUrl:$fileUrl")

        val exec = getFileNameExt(fileUrl)

        if (StringUtil.isContainsIgnoreCase(IMAGE_EXEC, exec)) {
            val intent = Intent(activity, ImagePreviewActivity::class.java)
            // The image screen gets the result of UrlUtil.getOriginalUrl under "IMAGE", not the
            // raw URL.
            intent.putExtra("IMAGE", UrlUtil.getOriginalUrl(fileUrl))
            activity.exStartActivity(intent, callback)
            return
        }

        if (StringUtil.isContainsIgnoreCase(DOWNLOAD_EXEC_PDF, exec)) {
            // download is a suspend function, so it runs in a coroutine. fileRun returns right
            // away. When the file is null, the download failure is logged and nothing is shown.
            MainScope().launch {
                val file = download(activity, fileUrl, DOWNLOAD_EXEC_PDF, isProgress)
                if (file == null) {
                    LogUtil.e("FileUtil","file is null")
                    return@launch
                }

                fileRun(activity, file, callback)
            }
            return
        }

        if (StringUtil.isContainsIgnoreCase(VIDEO_EXEC, exec)) {
            MainScope().launch {
                val intent = Intent(activity, VideoViewActivity::class.java)
                VideoViewActivity.isOpen = true
                // Videos get the raw URL under "URL", unlike the "FILE" extra of the File
                // overload.
                intent.putExtra("URL", fileUrl)
                activity.exStartActivity(intent, callback, TransitionType.FADE)
            }
            return
        }

        activity.toast("지원하지 않는 파일입니다.")
    }

    /**
     * 인터넷 URL을 캐시 파일로 다운로드
     */
    suspend fun download(
        activity: Activity,
        url: String,
        exec: String = getFileNameExt(url),
        isProgress: Boolean = true,
        isCache: Boolean = true
    ) : File? {
        // The cache file is keyed on the URL and extension. A hit returns at once, with no dialog
        // and no network access; isCache = false downloads again over it.
        val outPutFile = CacheManager(activity).getCacheFile(url, exec)
        if (isCache && outPutFile.exists()) {
            LogUtil.i("FileUtil","file caching $url")

            return outPutFile
        }

        // The dialog is created on the main thread. If creating or showing it throws, the variable
        // can stay null. The safe calls below then skip the updates and the dismiss.
        var progressDialog: ProgressDialog? = null
        if (isProgress) {
            withContext(Dispatchers.Main) {
                try {
                    progressDialog = ProgressDialog(activity)
                    progressDialog?.setMessage("Downloading..")
                    progressDialog?.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    progressDialog?.setCancelable(false)
                    progressDialog?.show()
                } catch (e: Exception) {
                    LogUtil.e("FileUtil", "progressDialog.show()", e)
                }
            }
        }

        // Returns the finished file, or null after any failure. The dialog is dismissed after
        // either result.
        val cacheFile = withContext(Dispatchers.IO) {
            var streamIn: InputStream? = null
            var streamOut: FileOutputStream? = null

            try {
                LogUtil.i("FileUtil", "download url:$url exec:$exec")
                val url = URL(url)
                val connection = url.openConnection()
                connection.connect()

                streamIn = url.openStream()
                streamOut = FileOutputStream(outPutFile)
                // The percentage is bytes read times 100 divided by the reported length. For
                // example, 512 of 2048 bytes gives 25.
                val fileSize = connection.contentLength
                var total: Long = 0
                val buffer = ByteArray(1024)
                while (true) {
                    val lg = streamIn.read(buffer)
                    if (lg == -1) {
                        break
                    }
                    total += lg
                    if (isProgress) {
                        progressDialog?.setProgress(((total * 100) / fileSize).toInt())
                    }
                    streamOut.write(buffer, 0, lg)
                }
                return@withContext outPutFile
            } catch (e: Exception) {
                LogUtil.e("FileUtil", "download", e)
                // A non-null streamOut means the file was opened for writing. That partial file is
                // deleted so that a later cache lookup does not treat it as complete.
                if (streamOut != null) {
                    outPutFile.delete()
                }
                return@withContext null
            } finally {
                try {
                    if (streamIn != null) {
                        streamIn.close()
                    }
                } catch (e: Exception) {
                }
                try {
                    if (streamOut != null) {
                        streamOut.close()
                    }
                } catch (e: Exception) {
                }
            }
        }

        if (isProgress) {
            withContext(Dispatchers.Main) {
                try {
                    progressDialog?.dismiss()
                } catch (e: Exception) {
                    LogUtil.e("FileUtil", "progressDialog.dismiss()", e)
                }
            }
        }
        return cacheFile
    }

    /**
     * Opens ImagePreviewListActivity with the title and the whole list. An empty list is logged
     * and nothing opens.
     */
    fun fileListRun(activity: Activity, title: String?, fileList: ArrayList<FileData>) {
        if (fileList.isEmpty() == true) {
            LogUtil.i("FileUtil", "fileList is empty")
            return
        }

        if (fileList.size > 0) {
            val intent = Intent(activity, ImagePreviewListActivity::class.java)
            intent.putExtra("TITLE", title)
            intent.putExtra("IMAGE_LIST", fileList)
            activity.exStartActivity(intent)
        }
    }

    /**
     * Tries each source in turn and returns the first path found, or null. The first is a
     * "/storage" path inside the URI path. The second is a copy of the content in the cache, on
     * API 26 and up. The last is the "_data" column of a query on the URI.
     */
    fun getPdfRealPathFromURI(activity: Activity, contentUri: Uri?): String? {
        var pdfPath: String? = null
        if (contentUri == null) {
            return null
        }

        // For example, "/document/raw:/storage/emulated/0/Download/a.pdf" splits at the colon. The
        // part after it starts with "/storage", so it is returned as it is.
        if (contentUri.path?.contains(":") == true) {
            val document: List<String?>? =
                contentUri.path?.split(":")
            if (document?.isNotEmpty() == true) {
                if (document!!.size > 1) {
                    if (document.get(1)?.startsWith("/storage") == true) {
                        return document.get(1)
                    }
                }
            }
        }

        if (contentUri.path?.startsWith("/storage") == true) {
            return contentUri.path
        }

        var id: String? = null
        try {
            // A document id such as "primary:Download/a.pdf" gives "Download/a.pdf". If
            // getDocumentId fails or the id has no colon, the last segment of the URI string is
            // used.
            id =
                DocumentsContract.getDocumentId(contentUri).split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray().get(1)
        } catch (e: Exception) {
            id = contentUri.toString().split("/").last()
        }

        // 파일 디스크립터로 열어 캐시 파일로 복사
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val contentResolver = activity.contentResolver
                val pfd = contentResolver?.openFileDescriptor(contentUri, "r")

                pfd.use {
                    FileInputStream(pfd?.fileDescriptor).use { inputStream ->
                        val file = CacheManager(activity).getCacheFile(id, "pdf")
                        file.createNewFile()
                        Files.copy(inputStream, file.toPath(), StandardCopyOption.REPLACE_EXISTING)
                        return file.path
                    }
                }
            } catch (e: Exception) {
                // A failed copy is only logged, and the method falls through to the query below.
                LogUtil.e("FileUtil", "FileCache Copy", e)
            }
        }

        val proj = arrayOf<String?>("_data")
        val selection = "_id = ?"
        // Returns null when the provider gives no cursor or no row.
        val cursor = activity.contentResolver.query(contentUri, proj, selection, arrayOf(id), null)
        if (cursor != null) {
            var columnIndex: Int
            try {
                columnIndex = cursor.getColumnIndex(proj.get(0))
                if (cursor.moveToFirst()) {
                    pdfPath = cursor.getString(columnIndex)
                }
            } catch (e: Exception) {
                LogUtil.e("FileUtil", "getRealPathFromURI", e)
            } finally {
                cursor.close()
            }
        }
        return pdfPath
    }

    fun getFileNameExt(fileNameOrUrl: String?): String {
        var ext = ""
        if (fileNameOrUrl.isNullOrEmpty() == true) {
            return ext
        }

        val index = fileNameOrUrl.lastIndexOf(".")
        if (index != -1) {
            ext = fileNameOrUrl.substring(index + 1)
        }
        return ext
    }

    /**
     * Copies the stream into a cache file named from fileNameOrUrl and returns the file, or null
     * on failure. If the file already exists, it is returned without reading the stream. The
     * finally block closes the caller's stream in every case.
     */
    suspend fun readInputStream(activity: Activity, mInStream: InputStream, fileNameOrUrl: String): File? {
        return withContext(kotlinx.coroutines.Dispatchers.IO) {
            var streamIn: InputStream? = mInStream
            var streamOut: FileOutputStream? = null
            var partFile: File? = null

            try {
                val exec = FileUtil.getFileNameExt(fileNameOrUrl)
                val outPutFile = CacheManager(activity).getCacheFile(fileNameOrUrl, null, exec)
                if (outPutFile.exists()) {
                    return@withContext outPutFile
                }

                streamOut = FileOutputStream(outPutFile)
                // partFile is set only after the output stream opens. The catch then deletes only
                // a file this call started writing.
                partFile = outPutFile
                val buffer = ByteArray(1024)
                while (true) {
                    // A null stream counts as end of data, so the result is an empty file.
                    val lg = streamIn?.read(buffer) ?: -1
                    if (lg == -1) break
                    streamOut.write(buffer, 0, lg)
                }

                return@withContext outPutFile
            } catch (e: Exception) {
                LogUtil.e("FileUtil", "download", e)
                partFile?.delete()
                return@withContext null
            } finally {
                try {
                    streamIn?.close()
                } catch (e: Exception) {
                }
                try {
                    streamOut?.close()
                } catch (e: Exception) {
                }
            }
        }
    }
}
