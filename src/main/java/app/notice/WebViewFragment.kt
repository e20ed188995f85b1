/*
 * Hosts a WebView screen that opens a page in one of four load modes and then acts on JSON
 * messages that WebViewManager passes to its ResultCallback. A caller sets the mode, URL and post
 * data with initData before the view is created. onViewCreated then builds the manager, clears the
 * session and opens the page; modes 0 and 1 also start a 10-second TimeoutHandler, and only the
 * "loading" message cancels it. Other messages set the action bar title, open another activity,
 * preview attachments or start an upload. An upload goes from a picker dialog to the camera, album
 * or PDF launcher, through cropping for images, to FileUploader, and then through WebBridge to
 * ImageFileApi before a JavaScript callback runs in the page; ImageUploader.imageUpload is the
 * state the crop and upload steps read.
 */
package app.notice

import app.util.DateUtil
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.FileUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.WebViewManager
import app.ui.BaseFragment
import app.ui.viewBinding
import dialog.ListDialog
import app.util.BatteryOptimizer
import app.logupload.FileUploader
import com.callatra.R.string as UploadStrings
import app.res.LayoutIds
import app.res.StringResources
import app.config.MainApplication
import app.config.UserInfoPrefs
import packet.BaseResponse
import packet.ResImageUpload
import app.binding.WebviewFragmentBinding as FragmentWebviewBinding
import app.util.StringUtil
import app.model.FileData
import app.model.FileMetaData
import app.model.WebViewActivityMove
import app.model.WebViewPrompt
import app.model.WebViewPromptActivityInfo
import app.model.ResponseWrapper
import app.model.WkImageCard
import app.cache.ConfigRepository
import com.callatra.activity.more.WkMonthIncomeActivity
import fenriRa.hermes.commonActivity.camera.CameraActivity
import fenriRa.hermes.commonActivity.camera2.Camera2Activity
import api.ImageFileApi
import listeners.ResultCallback
import com.gun0912.tedpermission.PermissionListener
import extension.TransitionType
import extension.exStartActivity
import com.soundcloud.android.crop.Crop
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.io.File
import java.net.URLEncoder
import java.nio.charset.Charset

///* WebView 본체 */
class WebViewFragment : BaseFragment(LayoutIds.fragment_webview) {
    ///* 컴포넌트 */
    private val binding by viewBinding(FragmentWebviewBinding::bind)

    /**
     * Created in onViewCreated and null before that, so onBackPressed returns false until the view
     * exists; openUrl and sendPostOpenData dereference it with !! and so depend on being reached
     * from onViewCreated.
     */
    var mWebViewManager: WebViewManager? = null         // WebView 제어 객체

    /**
     * Read once in onViewCreated to choose how the page is opened, so initData has to run before
     * the view is created; a value outside 0 to 3 matches no branch and nothing is loaded.
     * onBackPressed also reads it on every back press.
     */
    private var loadType = 0                            // 전달값 타입 0: URL연결(SSO방식), 1:URL+postData, 2: URL+postData(타임아웃 없음), 3:postData
    /**
     * In mode 0 the SSO key is added as "&KEY=..." straight after this string, while modes 1 and 2
     * pass it to the manager unchanged.
     */
    private var url: String? = null                     // 이동 URL
    private var postData: String? = null                // postData

    private val bridge = WebBridge()

    private val imageUploader = ImageUploader()         // 이미지 업로더 제어 모듈

    /**
     * Filled by the "view_info" message and read by onBackPressed, which in mode 1 runs its
     * backPressedScript in place of normal back navigation.
     */
    private var webViewInfo: WebViewPromptActivityInfo? = null          // view_info 값

    /**
     * Stopped by the "loading" message and by onDestroyView; otherwise it closes the activity 10
     * seconds after openUrl started it.
     */
    private val timeoutHandler = TimeoutHandler()        // 연결 타임아웃 처리

    /**
     * Used only when the camera permission has not been granted yet; on grant it opens the same
     * camera screen that onPickerOption opens directly.
     */
    private val permissionCallback: PermissionListener = object : PermissionListener {

        override fun onPermissionDenied(list: List<String?>) {
            Log.i(TAG, "onPermissionDenied")
        }

        override fun onPermissionGranted() {
            Log.i(TAG, "onPermissionGranted")
            // 카메라 이동
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 (O) and newer use Camera2Activity and older devices use CameraActivity;
                // both return their result to cameraLauncher.
                exStartActivity(Intent(activity, Camera2Activity::class.java), cameraLauncher)
            } else {
                exStartActivity(Intent(activity, CameraActivity::class.java), cameraLauncher)
            }
        }
    }

    // 앨범 이동 처리
    private val albumLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // Results other than RESULT_OK, such as a cancelled pick, are ignored with no message.
            try {
                if (result.data != null) {
                    // The crop output is a new cache file named after the current millisecond
                    // time, for example 1234567890123.jpg, so each pick writes its own file.
                    val outputFileUri = Uri.fromFile(File(activity?.cacheDir, "${System.currentTimeMillis()}.jpg"))
                    // The source is the content URI returned by the picker. The max size set next
                    // comes from imageUpload, which initUploadData filled before the picker was
                    // shown; a failure on either line reaches the catch and shows the generic
                    // error toast.
                    val builder = Crop.of(result.data?.data, outputFileUri)

                    // 크롭 옵션 처리
                    builder.withMaxSize(imageUploader.imageUpload!!.width, imageUploader.imageUpload!!.height)
                    val cropIntent = builder.getIntent(context)

                    // The crop result goes to cropLauncher, which hands the cropped file path to
                    // uploadImage.
                    exStartActivity(cropIntent, cropLauncher, TransitionType.FADE)
                } else {
                    toast(StringResources.error_message_empty_data)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "imageAlbumResult", e)
                toast(StringResources.error_message)
            }
        }
    }

    // 카메라 이동 처리
    private val cameraLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            try {
                // The camera screen returns the saved photo's file path in the "IMAGE" extra.
                val filePath: String? = result.data?.extras?.getString("IMAGE")

                LogUtil.i(TAG, "imageCameraResult result: $filePath")
                logger.info("imageCameraResult result: $filePath")

                // A null or empty path stops the flow here, so no crop or upload is started.
                if (StringUtil.isEmpty(filePath)) {
                    toast(StringResources.error_message_empty_data)
                    return@registerForActivityResult
                }

                val outputFileUri = Uri.fromFile(File(filePath!!))
                // The source and output are the same file URI, so the crop overwrites the photo in
                // place, unlike the album path, which writes a separate cache file.
                val builder = Crop.of(outputFileUri, outputFileUri)

                // 크롭 옵션 처리
                builder.withMaxSize(imageUploader.imageUpload!!.width, imageUploader.imageUpload!!.height)
                val cropIntent = builder.getIntent(context)

                exStartActivity(cropIntent, cropLauncher)     // 크롭 런처 처리
            } catch (e: Exception) {
                LogUtil.e(TAG, "imageCameraResult", e)
                toast(StringResources.error_message)
            }
        }
    }

    // 이미지 크롭 이동 처리
    private val cropLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        try {
            LogUtil.i(TAG, "imageCropResult1 result")
            logger.info("imageCropResult1 result")
            // Only RESULT_OK leads to an upload, and Crop.RESULT_ERROR shows the crop library's
            // error message. Any other code, such as a cancelled crop, does nothing.
            if (result.resultCode == RESULT_OK) {
                val resultUri = Crop.getOutput(result.data)
                LogUtil.i(TAG, "imageCropResult2 result: ${resultUri.path}")
                logger.info("imageCropResult2 result: ${resultUri.path}")
                // The output was given as a file URI, so its path is a local file path that
                // uploadImage can open with File.
                imageUploader.uploadImage(resultUri.path)
            } else if (result.resultCode == Crop.RESULT_ERROR) {
                val msg = Crop.getError(result.data).message
                toast(msg)
                LogUtil.i(TAG, "imageCropResult2 result: $msg")
                logger.info("imageCropResult2 result: $msg")
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "imageCropResult", e)
            toast(StringResources.error_message)
        }
    }

    // PDF 이동 처리
    private val pdfLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        try {
            val data = result.data
            LogUtil.i(TAG, "pdfResult result1: ${result.data?.data.toString()}")
            LogUtil.i(TAG, "pdfResult result2: ${result.data?.data?.path}")
            if (result.resultCode == RESULT_OK) {
                // PDFs skip cropping: the picked document URI is turned into a file path by
                // FileUtil and uploaded directly.
                imageUploader.uploadImage(FileUtil.getPdfRealPathFromURI(requireActivity(), result.data?.data))
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "pdfResult", e)
            toast(StringResources.error_message)
        }
    }

    companion object {
        fun newInstance(): WebViewFragment = WebViewFragment()
    }

    /* 액티비티 실행 후 이동해야하는 값이 있을 때 */
    fun initData(url: String) {
        // Shorthand for load mode 0 (SSO URL) with an empty post string.
        initData(0, url, "")
    }

    /* 백버튼 클릭 */
    fun onBackPressed(): Boolean {
        // Returns true when the back press was handled here or by the manager, and false when no
        // manager exists yet. Mode 0 always delegates to the manager. Mode 1 runs the page's
        // backPressedScript when one is present and reports the press as handled. Every other case
        // falls through to the manager.
        return if (mWebViewManager != null) {
            if (loadType == 0) {
                mWebViewManager!!.onBackPressed()
            } else {
                try {
                    if (loadType == 1 && !StringUtil.isEmpty(webViewInfo)) {               // 이전 화면 이동시 Script 실행
                        if (!StringUtil.isEmpty(webViewInfo!!.value?.backPressedScript)) {
                            // The page script is wrapped so that if it throws, the page calls
                            // prompt with an "exit" message of the same form that the onSuccess
                            // "exit" branch handles.
                            val script = "try { ${webViewInfo!!.value?.backPressedScript} } catch { prompt(JSON.stringify({type: 'exit', value: ''})) }"
                            mWebViewManager!!.setJavaScript(script)
                            return true
                        }
                    }
                } catch (e: Exception) {
                    // If reading the script fails, the back press still goes to the manager on the
                    // next line.
                    LogUtil.w(TAG, "onBackPressed", e)
                }
                mWebViewManager!!.onBackPressed()
            }
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The WebView stays hidden until the page sends "loading", so a half-loaded page is never
        // shown.
        binding.wvWebView.visibility = View.INVISIBLE

        mWebViewManager = WebViewManager(
            getActivity(), binding.wvWebView,
            object : ResultCallback {
                // Any load failure reported by the manager shows its message and closes the host
                // activity; errors raised while doing so are ignored.
                override fun onFail(msg: String) {
                    try {
                        toast(msg)
                        finishActivity()
                    } catch (e: Exception) {
                    }
                }

                override fun onSuccess(response: String) {
                    try {
                        // Messages that arrive once isCloseFragment reports true are dropped
                        // before any parsing.
                        if (isCloseFragment()) {
                            return
                        }

                        // The string is parsed here only to read its type. Each branch parses the
                        // same string again with the serializer that fits that type.
                        val wvInfo = JsonUtil.fromJson(WebViewPrompt.serializer(), response)

                        when (wvInfo.type) {
                            "view_info" -> {                                                            // 화면 정보
                                webViewInfo = JsonUtil.fromJson(WebViewPromptActivityInfo.serializer(), response)
                                // The title is applied only when it is non-empty and the host is
                                // an AppCompatActivity with an action bar.
                                if (webViewInfo?.value != null && webViewInfo?.value?.title != null) {
                                    // 액티비티에 타이틀 정보가 있다면 설정
                                    val act = requireActivity()
                                    if (act is AppCompatActivity) {
                                        if (webViewInfo?.value?.title != null && webViewInfo?.value?.title?.isNotEmpty() == true) {
                                            act.supportActionBar?.title = webViewInfo?.value?.title
                                        }
                                    }
                                }
                            }

                            "activity_move" -> {                                                        // 액티비티 이동
                                val valueMove = JsonUtil.fromJson(ResponseWrapper.serializer(), response)
                                // The wrapper's value field is itself a JSON string, so it is
                                // parsed a second time into WebViewActivityMove.
                                val acti = JsonUtil.fromJson(WebViewActivityMove.serializer(), valueMove.value)
                                // Only "WkMonthIncome" maps to a screen; any other name leaves the
                                // intent null and shows a dialog in place of navigation.
                                val intent = when (acti.activityName) {         // 이동 위치 지정 가능.
                                    "WkMonthIncome" -> {
                                        Intent(getActivity(), WkMonthIncomeActivity::class.java)
                                    }
                                    else -> null
                                }

                                if (intent == null) {
                                    DialogUtil.dialogMsg(StringResources.webview_move_activity_empty)
                                } else {
                                    // Each extra entry is a map whose "name" and "value" become
                                    // one string extra; for example {name: "m", value: "3"} gives
                                    // putExtra("m", "3").
                                    for (p in acti.extra!!) {
                                        intent.putExtra(p["name"], p["value"])
                                    }
                                    exStartActivity(intent)
                                }
                            }

                            "image_preview" -> {                                                        // 첨부파일 뷰어
                                val resp = JsonUtil.fromJson(ResponseWrapper.serializer(), response)
                                // The wrapper's value holds the ResImageUpload JSON that describes
                                // the files to preview.
                                imageUploader.initPreviewData(resp.value)
                            }

                            "image_upload" -> {                                                         // 첨부파일 업로드
                                val resp = JsonUtil.fromJson(ResponseWrapper.serializer(), response)
                                // The same kind of ResImageUpload JSON here starts the picker
                                // dialog for a new upload.
                                imageUploader.initUploadData(resp.value)
                            }

                            "loading" -> {                                                              // 로딩 완료 처리
                                // Stopping the timeout here is what keeps the 10 second handler
                                // from closing the screen. A page that never sends "loading" is
                                // closed after 10 seconds when the timeout was started and the
                                // view still exists.
                                timeoutHandler.stopTimeout()
                                dismissProgressDialog()
                                binding.wvWebView.visibility = View.VISIBLE
                            }

                            "exit" -> {                                                                 // 현재 화면 종료
                                val valueExit = JsonUtil.fromJson(ResponseWrapper.serializer(), response)
                                // An "exit" message may carry text that is shown as a toast before
                                // the screen closes; an empty value closes it silently.
                                if (!StringUtil.isEmpty(valueExit.value)) {
                                    toast(valueExit.value)
                                }
                                finishActivity()
                            }
                        }
                    } catch (e: Exception) {
                        // A parse error in any branch is only logged here, and types not listed in
                        // the when are ignored.
                        LogUtil.e(TAG, "WebViewManager success", e)
                    }
                }
            }
        )


        // WebView 제어
        mWebViewManager!!.setWebViewSessionClear()
        // Only mode 0 builds an SSO key; modes 1 and 2 open the URL with post data, and mode 3
        // only sends data.
        if (loadType == 0) {
            showProgressDialog()
            // SSO 키: 일시│아이디│기기ID│ 를 Base64 인코딩 후 URL 인코딩
            val key = try {
                // The plain key is the current time as yyyyMMddHHmmss, the user id and the device
                // id, each followed by the │ separator, in that order.
                val plainKey = "${DateUtil.getDateNTimeByForm("yyyyMMddHHmmss")}\u2502" +
                        "${UserInfoPrefs.id}\u2502" +
                        "${DeviceUtil.getDeviceId()}\u2502"
                // The UTF-8 bytes are Base64-encoded; trim removes the newline that Base64.DEFAULT
                // adds at the end, and URL encoding escapes the +, / and = that Base64 can
                // produce.
                URLEncoder.encode(String(Base64.encode(plainKey.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT), Charset.forName("UTF-8")).trim { it <= ' ' }, "UTF-8")
            } catch (e: Exception) {
                LogUtil.e(TAG, "onActivityCreated key", e)
                toast(StringResources.error_message)
                // If the key cannot be built, the screen closes instead of opening the page
                // without a key.
                finishActivity()
                return
            }
            openUrl("$url&KEY=$key", "", true)
        } else if (loadType == 1) {
            showProgressDialog()
            openUrl(url, postData, true)
        } else if (loadType == 2) {
            // Mode 2 shows no progress dialog and starts no timeout, so a slow page is never
            // closed automatically.
            openUrl(url, postData, false)
        } else if (loadType == 3) {
            // Mode 3 loads no URL and only passes postData to the page already in the WebView,
            // with no timeout.
            sendPostOpenData(postData)
        }
    }

    override fun onDestroyView() {
        // Cancels a pending timeout, which would otherwise close the activity after this view is
        // gone.
        timeoutHandler.stopTimeout()
        super.onDestroyView()
    }

    /* 값 전달, 화면 전환 등을 위한 값 설정 */  // 0: URL연결(SSO방식), 1:URL+postData, 2: URL+postData(타임아웃 없음), 3:postData
    fun initData(type: Int, url: String?, postData: String) {
        // Only stores the values. onViewCreated reads them later, so a call after the view exists
        // only changes how onBackPressed behaves.
        loadType = type
        this.url = url
        this.postData = postData
    }

    /* 웹뷰 다른 페이지 이동 */
    private fun openUrl(url: String?, postData: String?, isTimeout: Boolean) {
        try {
            // substringBefore drops everything from "&KEY=" on, so the SSO key is not logged; a
            // URL without it is logged whole.
            logger.info("WEB OPEN URL: ${url?.substringBefore("&KEY=")}")
            logger.info("WEB OPEN DATA: $postData")
            mWebViewManager!!.setPostOpenUrl(url, postData)
            if (isTimeout) {
                // The timeout starts after the request is handed to the manager and is restarted,
                // not added to, if openUrl runs again.
                timeoutHandler.startTimeout()
            }
        } catch (e: Exception) {
            LogUtil.e(TAG, "setPostOpenUrl", e)
        }
    }

    /* 웹뷰 같은 페이지에서 값 변경 */
    private fun sendPostOpenData(postData: String?) {
        try {
            mWebViewManager!!.setPostOpenData(postData)
        } catch (e: Exception) {
            LogUtil.e(TAG, "setPostOpenData", e)
        }
    }

    /**
     * Holds the current preview or upload request and drives the picker, cropping and upload steps
     * that the launchers call back into.
     */
    private inner class ImageUploader {
        /**
         * Replaced by every "image_preview" and "image_upload" message, so the latest message
         * decides the type codes and crop size used by any upload still in progress.
         */
        var imageUpload: ResImageUpload? = null

        @Throws(Exception::class)
        fun initPreviewData(param: String) {
            // The number of files in the request chooses the viewer: none opens fullUrl, one opens
            // that file, and two or more open a list.
            imageUpload = JsonUtil.fromJson(ResImageUpload.serializer(), param)

            val fileList = ArrayList<FileData>()
            val list = imageUpload?.fileList ?: ArrayList()
            fileList.addAll(list)
            if (fileList.isEmpty()) {
                // MainScope coroutines are not tied to the fragment, so each use of activity
                // checks for null and ends the coroutine if the fragment has been detached.
                MainScope().launch {
                    val imageUrl = imageUpload?.fullUrl
                    if (imageUrl.isNullOrEmpty()) return@launch

                    FileUtil.download(activity ?: return@launch, imageUrl)?.let {
                        FileUtil.fileRun(activity ?: return@launch, it)
                    }
                }
            } else if (fileList.size == 1) {
                MainScope().launch {
                    val filePath = fileList[0]?.filePath
                    val encYn = fileList[0]?.metaData?.encYn
                    val type = fileList[0]?.metaData?.type
                    if (filePath.isNullOrEmpty()) return@launch

                    // The download URL is built from the file path, its encryption flag and its
                    // type; the path's extension is passed so the downloaded file keeps it.
                    val fileDownloadUrl = ConfigRepository.getFileDownloadUrl(filePath, encYn, type)
                    FileUtil.download(activity ?: return@launch, fileDownloadUrl, FileUtil.getFileNameExt(filePath))?.let {
                        FileUtil.fileRun(activity ?: return@launch, it)
                    }
                }
            } else {
                val activity = requireActivity()
                // With two or more files the whole list is handed to FileUtil under the request's
                // typeName.
                FileUtil.fileListRun(activity, imageUpload?.typeName, fileList)
            }
        }

        @Throws(Exception::class)
        fun initUploadData(param: String) {
            imageUpload = JsonUtil.fromJson(ResImageUpload.serializer(), param)

            // The order of these three labels defines the picker indices that onPickerOption
            // reads: 0 is camera, 1 is gallery and 2 is PDF.
            val list = arrayListOf(
                    getString(StringResources.wk_setting_take_camera),
                    getString(StringResources.wk_setting_pick_gallery),
                    getString(StringResources.wk_setting_pick_pdf)
            )

            ListDialog.AddressPickerBuilder(requireActivity())
                    .setTitle(imageUpload?.typeName)
                    .setData(list)
                    .setCallBackListener { position -> onPickerOption(position) }
                    .show()
        }

        private fun onPickerOption(position: ArrayList<Int>) {
            // The dialog returns a list of positions, and only the first entry is used.
            when (position[0]) {
                0 -> {
                    // Without the camera permission, the request goes through BatteryOptimizer, and
                    // permissionCallback opens the camera once it is granted. A denial is only
                    // logged.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        BatteryOptimizer.cameraCheck(permissionCallback)
                        return
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        exStartActivity(Intent(activity, Camera2Activity::class.java), cameraLauncher)
                    } else {
                        exStartActivity(Intent(activity, CameraActivity::class.java), cameraLauncher)
                    }
                }

                // ACTION_PICK on external images lets the user choose a gallery image, which
                // albumLauncher then crops.
                1 -> exStartActivity(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), albumLauncher)
                2 -> {
                    // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE and the PDF MIME type limits the
                    // picker to PDF files that can be opened as a stream.
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    intent.type = "application/pdf"

                    exStartActivity(intent, pdfLauncher)
                }
            }
        }

        fun uploadImage(filePath: String?) {
            // A null or empty path shows the upload error toast and sends nothing.
            if (filePath != null && filePath.isNotEmpty()) {
                LogUtil.i(TAG, "uploadImage filePath: $filePath / imageUpload: $imageUpload")
                logger.info("uploadImage filePath: $filePath / imageUpload: $imageUpload")
                val file = File(filePath)

                LogUtil.i(TAG, "uploadImage file: ${file.name} / ${file.length()}")
                logger.info("uploadImage file: ${file.name} / ${file.length()}")

                // The uploader takes its type code, owner codes and existing image URLs from the
                // current request, so imageUpload has to be set at this point.
                FileUploader().apply {
                    imageType = imageUpload!!.typeCd
                    stCode = StringUtil.getNull(imageUpload!!.stCode)
                    wkCode = StringUtil.getNull(imageUpload!!.wkCode)
                    this.file = file
                    imageUrl = StringUtil.getNull(imageUpload!!.imgUrl)
                    imageThumbnailUrl = StringUtil.getNull(imageUpload!!.imgTUrl)
                    // The upload endpoint is the FILE_UPLOAD config's cfgValue followed by
                    // addValue1. Without that config only an error toast appears and no progress
                    // dialog is shown.
                    ConfigRepository.getAAURL("FILE_UPLOAD")?.let {
                        // This dialog stays open until the WebBridge call's finally block or one
                        // of the failure branches below dismisses it.
                        showProgressDialog()
                        uploadFile(context, "${it.cfgValue}${it.addValue1}", object : FileUploader.UploadCallback {

                            override fun fail(msg: String) {
                                LogUtil.w(TAG, "uploadImage fail result: $msg")
                                dismissProgressDialog()
                                toast(msg)
                            }

                            override fun success(result: String) {
                                LogUtil.i(TAG, "uploadImage success result: $result")

                                // The server reply is split on │: index 0 is the file URL and
                                // index 2 the encryption flag. For example, "a/b.pdf│x│Y" gives
                                // fileUrl "a/b.pdf" and encYn "Y", while "a/b.pdf" alone gives
                                // encYn "N".
                                val resultList: List<String> = result.split("\u2502")

                                if (resultList.isNotEmpty() && resultList[0].length > 0) {
                                    val fileUrl = resultList[0]
                                    val encYn = resultList.getOrNull(2) ?: "N"
                                    // This reads the request again at the time of the reply, so a
                                    // request replaced during the upload decides which bridge call
                                    // is made.
                                    val imageUpload: ResImageUpload? = imageUploader.imageUpload

                                    if (imageUpload == null) {
                                        dismissProgressDialog()
                                        return
                                    }

                                    when (imageUpload.typeCd) {
                                        "WK_IDCARD" -> {
                                            // The ID card case sends the previous image number and
                                            // URLs along with the new file URL.
                                            val wkImageCard = WkImageCard(imageUpload.imgNo, imageUpload.imgUrl, imageUpload.imgTUrl, imageUpload.wkCode)
                                            bridge.modWkCardImageFileInfo(imageUpload.wkCode, fileUrl, wkImageCard)
                                        }
                                        "REGISTRATION" -> bridge.modBizImageFileInfo(imageUpload.stCode, fileUrl)
                                        "WORKER" -> bridge.modWkImageFileInfo(imageUpload.wkCode, fileUrl)
                                        "WK_CONS", "WK_SAFE" -> bridge.putWkFile(imageUpload.wkCode, fileUrl, imageUpload.typeCd, encYn)
                                        else -> {
                                            // Unknown type codes leave the page unchanged; only
                                            // the dialog is dismissed.
                                            LogUtil.w(TAG, "이미지 업로드 응답 정의 필요")
                                            dismissProgressDialog()
                                        }
                                    }
                                } else {
                                    dismissProgressDialog()
                                    toast(UploadStrings.image_upload_error_url)
                                }
                            }
                        })
                    } ?: run {
                        toast(MainApplication.appContext.getString(UploadStrings.image_upload_error_url))
                    }
                }
            } else {
                LogUtil.i(TAG, "uploadImage filePath is null")
                toast(UploadStrings.image_upload_error_url)
            }
        }
    }

    /**
     * Each method calls ImageFileApi on MainScope and treats outCode "1" as success, which
     * triggers a JavaScript callback in the page. Its finally block closes the progress dialog
     * that uploadImage opened.
     */
    private inner class WebBridge {

        fun modBizImageFileInfo(stCode: String?, url: String?) {
            MainScope().launch {
                try {
                    val response = ImageFileApi.modBizImageFileInfo(stCode.orEmpty(), url.orEmpty())
                    val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
                    if ("1" == res.outCode) {
                        toast(res.outMsg, UploadStrings.image_upload_success)
                        // For business registration images, success reloads the page's image list
                        // instead of passing back the new URL.
                        mWebViewManager?.setJavaScript("fncImageList('1')")
                    } else {
                        toast(res.outMsg)
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "modBizImageFileInfo", e)
                    toast(StringResources.error_message)
                } finally {
                    dismissProgressDialog()
                }
            }
        }

        fun modWkCardImageFileInfo(wkCode: String?, url: String?, wkImageCard: WkImageCard?) {
            MainScope().launch {
                try {
                    val response = ImageFileApi.modWkCardImageFileInfo(wkCode.orEmpty(), url.orEmpty(), wkImageCard)
                    val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
                    if ("1" == res.outCode) {
                        toast(res.outMsg, UploadStrings.image_upload_success)
                        // The page gets the request's type code and the new file URL, both inside
                        // single-quoted JavaScript string arguments.
                        mWebViewManager?.setJavaScript("fncImageUploadCallback('${imageUploader.imageUpload!!.typeCd}', '$url')")
                    } else {
                        toast(res.outMsg)
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "modWkImageFileInfo", e)
                    toast(StringResources.error_message)
                } finally {
                    dismissProgressDialog()
                }
            }
        }

        fun modWkImageFileInfo(wkCode: String, url: String) {
            MainScope().launch {
                try {
                    val response = ImageFileApi.modWkImageFileInfo(wkCode, url)
                    val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
                    if ("1" == res.outCode) {
                        toast(res.outMsg, UploadStrings.image_upload_success)
                        // Same callback as the ID card case, without the card details.
                        mWebViewManager?.setJavaScript("fncImageUploadCallback('${imageUploader.imageUpload!!.typeCd}', '$url')")
                    } else {
                        toast(res.outMsg)
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "modWkImageFileInfo", e)
                    toast(StringResources.error_message)
                } finally {
                    dismissProgressDialog()
                }
            }
        }

        fun putWkFile(wkCode: String, url: String, imageTypeCd: String, encYn: String) {
            MainScope().launch {
                try {
                    // 이미지 타입별 파일 구분값
                    val fileType = when (imageTypeCd) {
                        "WK_CONS" -> "2"
                        "WK_SAFE" -> "3"
                        else -> {
                            // Only WK_CONS and WK_SAFE map to a file type ("2" and "3"). Any other
                            // code shows an error and returns, and the finally block still closes
                            // the dialog.
                            toast(StringResources.error_message)
                            return@launch
                        }
                    }
                    // Maps the URL's extension to a category, for example "x.png" gives "img",
                    // "x.pdf" gives "pdf" and other extensions give an empty string.
                    val ext = when (FileUtil.getFileNameExt(url)) {
                        "bmp" -> "img"
                        "jpg" -> "img"
                        "pdf" -> "pdf"
                        "png" -> "img"
                        "jpeg" -> "img"
                        else -> ""
                    }
                    // The metadata is serialized once, and the same JSON string goes both to the
                    // API and to the page callback below.
                    val metaData = JsonUtil.json.encodeToString(FileMetaData.serializer(), FileMetaData("AAV", ext, encYn))
                    val response = ImageFileApi.putWkFile(wkCode, url, fileType, metaData)
                    val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
                    if ("1" == res.outCode) {
                        toast(res.outMsg, UploadStrings.image_upload_success)
                        mWebViewManager?.setJavaScript("fncImageUploadCallback('$imageTypeCd', '$url', '$metaData')")
                    } else {
                        toast(res.outMsg)
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "putWkFile", e)
                    toast(StringResources.error_message)
                } finally {
                    dismissProgressDialog()
                }
            }
        }
    }

    private inner class TimeoutHandler {
        /**
         * Runs on the main looper, so the timeout toast and finishActivity run on the UI thread.
         * Message code 1 is the only one acted on; other codes are consumed without effect.
         */
        private val handler: Handler = Handler(Looper.getMainLooper()) {
            if (it.what == 1) {
                toast(StringResources.webview_connect_timeout)
                finishActivity()
            }
            true
        }

        fun startTimeout() {
            // Clearing any pending message first means a restart gives a fresh 10-second window
            // instead of two overlapping timeouts.
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, 10 * 1000L)
        }

        fun stopTimeout() {
            // Removing the pending message is all that is needed to cancel, and it has no effect
            // when no timeout is pending.
            handler.removeMessages(1)
        }
    }
}
