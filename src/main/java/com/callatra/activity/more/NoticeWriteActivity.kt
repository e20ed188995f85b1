/*
 * Lets the user write a new notice, or edit the one passed in the intent, and sends it to the
 * server. onCreate reads the notice type ("2" or "3") and the optional detail, sets up the target
 * pickers for the account kind, and fills the form when editing. Three inner helpers share the
 * activity's fields: ViewHelper keeps views in step with the selected indexes, ImageHandler
 * manages the local crop file and the server image, and NoticeApi loads the pick lists and sends
 * the insert or update request. An attached image must finish uploading before the request is
 * built, because the request reads uploadedImageUrl. After a successful update the replaced server
 * image is deleted.
 */
package com.callatra.activity.more

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import api.ServiceProvider
import app.cache.BrManager
import app.cache.ConfigRepository
import app.cache.StCache
import com.callatra.dialog.ChoiceDialog
import com.callatra.entity.database.StDB
import com.soundcloud.android.crop.Crop
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.binding.NoticeWriteBinding
import dialog.ListDialog
import app.launcher.ActivityLauncher
import extension.TransitionType
import java.io.File
import listeners.ResultCallback
import app.logupload.FileUploader
import com.callatra.R.string as UploadStrings
import fenriRa.hermes.commonActivity.camera.CameraActivity
import app.model.Branch
import network.TcpClient
import packet.BaseResponse
import com.callatra.entity.packet.ResNoticeDetail as NoticeDetailResponse
import packet.ResDvryGroupStore
import packet.ResFileDelete
import com.callatra.entity.packet.ResStore as StoreListResponse
import app.res.StringResources
import app.res.ViewIds
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.ui.BaseActivity
import app.ui.asyncToast
import app.ui.toast
import app.util.AccountManager
import app.util.DeviceUtil
import util.IntentUtil
import app.util.FileUtil
import util.ImageLoader as ImageLoadUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import util.StorePrimaryComparator
import util.StoreSecondaryComparator
import app.util.Validator
import app.format.LengthLimits as FieldLength
import app.format.FormatUtil

@Suppress("LocalVariableName")
class NoticeWriteActivity : BaseActivity() {
    /**
     * Set only for type 3 notices on a br account, from StCache by UserInfoPrefs.dvryStCode;
     * isValidate rejects a type 3 notice from any non-HD account while this stays empty.
     */
    private var store: StDB? = null

    /**
     * Comes from the NOTICE_TYPE extra. onCreate accepts only "2" and "3" and closes on anything
     * else. The value picks the title, which target rows are shown and several fixed request
     * fields.
     */
    private var noticeType: String? = null
    /**
     * Non-null means edit mode: it fills the form and supplies seqNo and the current server image
     * name (imgFile1) to updateNotice and deleteRemoteImage.
     */
    private var notice: NoticeDetailResponse.NoticeDetail? = null
    /**
     * Position in brList and brNames. For HD accounts, position 0 is sent as an empty br code.
     */
    private var selectedBrIndex = 0
    /**
     * Position in storeList and storeNames, where 0 is always the "가맹점 전체" entry with an empty
     * stCode.
     */
    private var selectedStIndex = 0
    /**
     * Position in dvryGroupStores and dvryGroupNames. Once groups load, 0 is the "배송그룹 전체" entry
     * with an empty code.
     */
    private var selectedDvryGroupIndex = 0

    /**
     * Lazy without locking. It is first touched by setContentView in onCreate.
     */
    private val binding: NoticeWriteBinding by lazy(LazyThreadSafetyMode.NONE) {
        NoticeWriteBinding.inflate(layoutInflater)
    }
    /**
     * The three helpers are inner classes, so they read and write this activity's fields directly
     * instead of holding their own state.
     */
    private val viewHelper: ViewHelper by lazy { ViewHelper() }
    private val imageHelper: ImageHandler by lazy { ImageHandler() }
    private val apiHelper: NoticeApi by lazy { NoticeApi() }

    /**
     * Parallel lists in the same order. The names go to ChoiceDialog, and the POSITION it returns
     * indexes both lists.
     */
    private var dvryGroupStores = ArrayList<ResDvryGroupStore.DvryGroupStore>()
    private var dvryGroupNames = ArrayList<String>()

    /**
     * Parallel lists filled by getBrList; brNames[selectedBrIndex] is the br button text.
     */
    private var brList = ArrayList<Branch>()
    private var brNames = ArrayList<String>()

    /**
     * Parallel lists rebuilt by getStoreList each time the br changes.
     */
    private var storeList = ArrayList<StDB>()
    private var storeNames = ArrayList<String>()

    /**
     * Cropped local image waiting to upload. It is null when nothing is attached or after
     * deletion. A non-null value makes btnOk upload before it inserts or updates.
     */
    private var imageFile: File? = null
    /**
     * Set to true by deleteLocalImage, which also runs when a new crop replaces the old image, and
     * never cleared here. updateNotice uses it to send an empty image name, and deleteRemoteImage
     * uses it to remove the old server file.
     */
    private var imageDeleted = false
    /**
     * Stays empty until uploadImage succeeds. insertNotice sends it as is, and updateNotice
     * prefers it over the old image name.
     */
    private var uploadedImageUrl: String = ""

    /**
     * One listener for every clickable view; onViewClick tells them apart by view id.
     */
    private val onClickListener = View.OnClickListener { onViewClick(it) }

    /**
     * Receives the ChoiceDialog result. ACTION echoes the value sent at btnTargetBr or
     * btnTargetSt, and POSITION is the index in the list that was sent. Results other than OK are
     * ignored.
     */
    private val choiceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    val res = it.data
                    when (res?.getStringExtra("ACTION")) {
                        "BrType" -> {
                            // The store index goes back to 0 because the store list is rebuilt for
                            // the new br. getStoreList puts the all-stores entry in place
                            // synchronously, so index 0 exists before notifyStoreChanged reads it.
                            selectedBrIndex = res.extras?.getInt("POSITION") ?: 0
                            selectedStIndex = 0
                            viewHelper.notifyBrChanged()
                            apiHelper.getStoreList(brList[selectedBrIndex].brCode, null)
                        }
                        "StType" -> {
                            // The index is written to the same list that btnTargetSt sent, since
                            // both read the same radio button.
                            if (binding.rbTargetGubunMy.isChecked) {
                                selectedStIndex = res.extras?.getInt("POSITION") ?: 0
                            } else {
                                selectedDvryGroupIndex = res?.extras?.getInt("POSITION") ?: 0
                            }
                            viewHelper.notifyStoreChanged()
                        }
                    }
                }
            }
        }

    /**
     * CameraActivity returns the shot file path in the IMAGE extra. An empty path does nothing.
     * Otherwise the file goes to a square crop.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                try {
                    val imagePath = it.data?.extras?.getString("IMAGE")
                    if (!StringUtil.isEmpty(imagePath)) {

                        imagePath?.let { path ->
                            val source = Uri.fromFile(File(path))
                            // Source and destination are the same URI, so the crop overwrites the
                            // camera file in place.
                            var crop = Crop.of(source, source)
                            crop = crop.asSquare()
                            ActivityLauncher.exStartActivity(this, crop.getIntent(this), cropLauncher, TransitionType.FADE)
                        }

                    }

                } catch (e: Exception) {
                    LogUtil.e(logTag, "cameraResult", e)
                    toast(res = StringResources.error_message)
                }
            }
        }
    }

    /**
     * ACTION_PICK returns the chosen image URI in data. The crop writes to a new cacheDir file
     * named by the current time in milliseconds, so each crop gets its own file.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                val intent = it.data
                try {
                    val source = Uri.fromFile(File(cacheDir, "${System.currentTimeMillis()}.jpg"))
                    ActivityLauncher.exStartActivity(
                        this, 
                        Crop.of(intent?.data, source).getIntent(this), 
                        cropLauncher,
                        TransitionType.FADE
                    )
                } catch (e: Exception) {
                    LogUtil.e(logTag, "albumResult", e)
                    this.asyncToast(res = StringResources.error_message)
                }
            }
        }
    }

    /**
     * Shared by the camera and gallery paths. Only a successful crop replaces the attached image.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data

        if (result.resultCode == Activity.RESULT_OK) {
            // This must run before imageFile is assigned. It deletes the previous local file and
            // calls notifyLoadImageView(null), which nulls imageFile, so running it afterwards
            // would drop the new crop. It also sets imageDeleted, so an update later sends the new
            // URL and removes the old server file.
            imageHelper.deleteLocalImage()

            // Crop.getOutput gives the destination URI, and its file path becomes the new upload
            // file.
            val contentUri = Crop.getOutput(data).path!!

            imageFile = File(contentUri)
            viewHelper.notifyLoadImageView(Uri.fromFile(File(contentUri)))

        } else if (result.resultCode == Crop.RESULT_ERROR) {
            // Crop reports its own error code; a cancel matches neither branch and leaves the
            // current image as it was.
            toast(message = Crop.getError(data).message.toString())
        }
    }

    @SuppressLint("NonConstantResourceId")
    private fun onViewClick(view: View) {
        when (view.id) {
            ViewIds.btnOk -> { // 등록
                // Validation runs before any upload, so an invalid form never sends a file.
                if (!viewHelper.isValidate()) return
                if (notice == null) {// 등록
                    // With an attached file, the upload must succeed first so that insertNotice
                    // reads the new uploadedImageUrl. On failure only a toast appears and nothing
                    // is sent.
                    if (imageFile == null) {
                        apiHelper.insertNotice()
                    } else {
                        imageHelper.uploadImage(object : ResultCallback {
                            override fun onSuccess(response: String) {
                                apiHelper.insertNotice()
                            }

                            override fun onFail(msg: String) {
                                toast(message = msg)
                            }

                        })
                    }
                } else {// 수정
                    // Without a new file, updateNotice sends the old image name, or an empty name
                    // if the preview was deleted.
                    if (imageFile == null) {
                        apiHelper.updateNotice()
                    } else {
                        imageHelper.uploadImage(object : ResultCallback {
                            override fun onSuccess(response: String) {
                                apiHelper.updateNotice()
                            }

                            override fun onFail(msg: String) {
                                toast(message = msg)
                            }

                        })
                    }
                }
            }

            ViewIds.btnTargetBr -> { // 지사선택
                // ChoiceDialog receives the names and returns the picked position through
                // choiceLauncher along with ACTION "BrType".
                val intent = Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                    putExtra("DATA", brNames)
                    putExtra("ACTION", "BrType")
                }
                ActivityLauncher.exStartActivity(this, intent, choiceLauncher, TransitionType.FADE)
            }

            ViewIds.btnTargetSt -> { // 가맹점 or 배송지역
                val intent = Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                    // Which list is sent depends on the rbTargetGubunMy radio. choiceLauncher
                    // checks the same radio to decide which index receives the position.
                    if (binding.rbTargetGubunMy.isChecked) {
                        putExtra("DATA", storeNames)
                    } else {
                        putExtra("DATA", dvryGroupNames)
                    }
                    putExtra("ACTION", "StType")
                }
                ActivityLauncher.exStartActivity(this, intent, choiceLauncher, TransitionType.FADE)
            }

            // Br-only target: the store picker is hidden, and for HD accounts insert and update
            // then send an empty store code.
            ViewIds.rbTargetTypeBr -> { // 대상-지사
                viewHelper.visibleTargetStBtn(View.GONE)
                viewHelper.visibleTargetStName(View.GONE)
            }

            ViewIds.rbTargetTypeBrSt -> { // 대상-지사,가맹점
                viewHelper.visibleTargetStBtn(View.VISIBLE)
                viewHelper.visibleTargetStName(View.VISIBLE)
            }

            // Both indexes are reset so a position from one list is never used against the other.
            // notifyStoreChanged then shows storeNames[0] or, if groups are loaded, the first
            // group name.
            ViewIds.rbTargetGubunMy, ViewIds.rbTargetGubunDvry -> { // 대상-내가맹점, 배송지역
                selectedStIndex = 0
                selectedDvryGroupIndex = 0
                viewHelper.notifyStoreChanged()
            }

            ViewIds.btnFileUpload -> { // 파일업로드
                val list = arrayListOf(
                    getString(StringResources.wk_setting_take_camera),
                    getString(StringResources.wk_setting_pick_gallery),
                )
                // The callback receives the selected positions. Their order matches the list
                // above: 0 is the camera, 1 the gallery, and onFileTypeSelected relies on that
                // order.
                ListDialog.AddressPickerBuilder(this@NoticeWriteActivity)
                    .setTitle("파일 선택")
                    .setData(list)
                    .setCallBackListener { travelArray -> onFileTypeSelected(travelArray) }
                    .show()
            }

            // A local crop waiting to upload takes priority. Otherwise the existing server image
            // opens by URL. With neither, nothing happens.
            ViewIds.ivImgUpload -> { // 이미지 확인
                LogUtil.i(logTag, imageFile.toString())
                if (imageFile != null) {
                    FileUtil.fileRun(this, imageFile!!)
                } else {
                    if (!StringUtil.isEmpty(notice?.imgFile1)) {
                        val fileDown = ConfigRepository.getAAURL("FILE_DOWN")
                        if (fileDown != null) {
                            // The download URL is the config's cfgValue + addValue1 + file name,
                            // the same concatenation notifyDataChanged uses for the preview.
                            FileUtil.fileRun(this, fileDown.cfgValue + fileDown.addValue1 + notice?.imgFile1)
                        } else {
                            toast(res = StringResources.error_message_web_url_img)
                        }
                    }
                }
            }

            // Removes only the local file and the preview. The server image is removed only after
            // a successful update.
            ViewIds.btnFileDelete -> imageHelper.deleteLocalImage()

        }
    }

    /**
     * list[0] is the position of the chosen item in the two-item list built at btnFileUpload. Any
     * other value does nothing.
     */
    private fun onFileTypeSelected(list: ArrayList<Int>) {
        when (list[0]) {
            0 -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, CameraActivity::class.java), cameraLauncher)
            }

            1 -> {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                ActivityLauncher.exStartActivity(this, intent, galleryLauncher)
            }
        }
    }

    /**
     * Applies the exit transition after the normal finish.
     */
    override fun finish() {
        super.finish()
        ActivityLauncher.exFinishActivityOverrideTransition(this)
    }

    /**
     * Layout setup has to come before notifyDataChanged, which overrides these defaults and reads
     * the br and store lists loaded here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // NOTICE_DETAIL is present only in edit mode. If it is missing, notice stays null and the
        // screen writes a new notice.
        noticeType = intent.getStringExtra("NOTICE_TYPE")
        notice = IntentUtil.intentSerializable(intent, "NOTICE_DETAIL", NoticeDetailResponse.NoticeDetail::class.java)

        // A missing or empty type closes the screen at once; returning stops the rest of the setup
        // from running on a finishing activity.
        if (noticeType.isNullOrEmpty()) {
            toast(message = "공지 등록에 필요한 정보가 없습니다")
            finish()
            return
        }

        // Type "2" gets the notice_br_write title. Every other type that gets this far, meaning
        // "3", gets notice_wk_write.
        setToolbarTitleRes(if (noticeType == "2") StringResources.notice_br_write else StringResources.notice_wk_write)

        // The store row stays hidden until the br and store target is chosen.
        binding.llTargetSt.visibility = View.GONE

        binding.rbTargetGubunMy.setOnClickListener(onClickListener)
        binding.rbTargetGubunDvry.setOnClickListener(onClickListener)
        binding.rbTargetTypeBr.setOnClickListener(onClickListener)
        binding.rbTargetTypeBrSt.setOnClickListener(onClickListener)
        binding.btnTargetBr.setOnClickListener(onClickListener)
        binding.btnTargetSt.setOnClickListener(onClickListener)
        binding.btnFileUpload.setOnClickListener(onClickListener)
        binding.btnFileDelete.setOnClickListener(onClickListener)
        binding.ivImgUpload.setOnClickListener(onClickListener)
        binding.btnOk.setOnClickListener(onClickListener)

        // New-notice defaults: my stores as the target group, not top-fixed, alarm on, and every
        // index at the first entry.
        binding.rbTargetGubunMy.isChecked = true
        binding.rbTopFixN.isChecked = true
        binding.rbAlarmY.isChecked = true
        selectedBrIndex = 0
        selectedStIndex = 0
        selectedDvryGroupIndex = 0

        when (noticeType) {
            "2" -> {
                viewHelper.notifyNoticeBrDataChanged()
            }

            "3" -> {
                // Only a br account fills store. An HD account shows its head-office name and
                // passes validation without a store. Any other account is stopped by isValidate.
                if (AccountManager.isBrAccount()) {
                    store = StCache.getStInfo(UserInfoPrefs.dvryStCode)
                    if (store != null) {
                        binding.tvTargetWk.text = store?.stName
                    }
                } else if (AccountManager.isHdAccount()) {
                    binding.tvTargetWk.text = UserInfoPrefs.hdName
                }
                viewHelper.notifyNoticeWkDataChanged()
            }

            else -> {
                toast(res = StringResources.error_message_empty_data)
                finish()
                return
            }
        }

        // Edit mode only. It runs last so the prefilled values replace the defaults set above.
        if (!StringUtil.isEmpty(notice)) {
            viewHelper.notifyDataChanged()
        }

    }

    /**
     * Keeps views in step with the activity's fields. It holds no state of its own.
     */
    private inner class ViewHelper {

        /**
         * Passing null clears imageFile as well as hiding the preview and delete button, which is
         * how deleteLocalImage drops the attachment.
         */
        fun notifyLoadImageView(uri: Uri?) {
            if (uri == null) {
                binding.ivImgUpload.visibility = View.GONE
                binding.btnFileDelete.visibility = View.GONE
                imageFile = null
            } else {
                binding.ivImgUpload.visibility = View.VISIBLE
                binding.btnFileDelete.visibility = View.VISIBLE
                LogUtil.i(logTag, "contentUri : $uri")
                ImageLoadUtil.notifyLoadImageView(uri, binding.ivImgUpload)
            }
        }

        /**
         * Checks run in order. The first failure shows a toast and returns false, so only one
         * message appears per attempt.
         */
        fun isValidate(): Boolean {
            if (!binding.rbAlarmN.isChecked && !binding.rbAlarmY.isChecked) {
                toast(message = "알림 여부를 체크 해주세요")
                return false
            }
            if (!binding.rbTopFixN.isChecked && !binding.rbTopFixY.isChecked) {
                toast(message = "고정 여부를 체크 해주세요")
                return false
            }
            if (noticeType == "3") {
                // A type 3 notice needs a master store unless the writer is an HD account.
                if (!AccountManager.isHdAccount() && StringUtil.isEmpty(store)) {
                    toast(message = "마스터 가맹점이 존재하지 않습니다")
                    return false
                }
            }
            // The rule string is "null|max:%d" with the field's length limit filled in. Validator
            // receives the field label and the EditText.
            if (!Validator.validate(binding.etTitle.text.toString(), "제목", FormatUtil.getFormat("null|max:%d", FieldLength.LEN_SY_BOARD_ARTICLE_TITLE), binding.etTitle)) {
                return false
            }
            if (!Validator.validate(binding.etBody.text.toString(), "내용", FormatUtil.getFormat("null|max:%d", FieldLength.LEN_SY_BOARD_ARTICLE_BODY), binding.etBody)) {
                return false
            }
            return true
        }

        /**
         * Type 2 setup. HD accounts choose a br and a target type. Other accounts are fixed to
         * their own br and pick stores or delivery groups.
         */
        fun notifyNoticeBrDataChanged() {
            if (AccountManager.isHdAccount()) {
                binding.rbTargetGubunDvry.visibility = View.GONE
                binding.rbTargetTypeBr.isChecked = true
                visibleTargetStBtn(View.GONE)
                // getBrList reads synchronously from BrManager, so brList is filled before the
                // next line indexes it with selectedBrIndex 0.
                apiHelper.getBrList()
                apiHelper.getStoreList(brList[selectedBrIndex].brCode, null)
            } else {
                if (StringUtil.isEmpty(UserInfoPrefs.dvryTypeCd)) {
                    // The delivery-group option is offered only when the account has a dvryTypeCd.
                    binding.rbTargetGubunDvry.visibility = View.GONE
                }
                binding.llTargetType.visibility = View.GONE
                binding.rbTargetTypeBrSt.isChecked = true
                visibleTargetBrBtn(View.GONE)
                binding.llTargetBr.visibility = View.GONE
                // Non-HD accounts always target their own br, and the delivery groups load in
                // parallel with the stores.
                apiHelper.getStoreList(UserInfoPrefs.brCode, null)
                apiHelper.getDvryGroupStoreList()
            }
        }

        /**
         * Type 3 setup: the target, top-fix, target-type and br rows are hidden, and only the
         * target store row shows.
         */
        fun notifyNoticeWkDataChanged() {
            binding.llTargetGubun.visibility = View.GONE
            binding.llTopFix.visibility = View.GONE
            binding.llTargetType.visibility = View.GONE
            binding.llTargetBr.visibility = View.GONE
            binding.llTargetWk.visibility = View.VISIBLE
        }

        /**
         * Edit-mode prefill. The alarm row is hidden because updateNotice sends no alarm field. If
         * the download URL config is missing, it returns before restoring targets.
         */
        fun notifyDataChanged() {
            binding.llAlarm.visibility = View.GONE
            binding.etTitle.setText(notice?.articleTitle)
            binding.etBody.setText(notice?.articleBody)
            binding.rbTargetGubunMy.isClickable = false

            // The preview URL uses the same cfgValue + addValue1 + name concatenation as the
            // preview click.
            if (!StringUtil.isEmpty(notice?.imgFile1)) {
                val fileDown = ConfigRepository.getAAURL("FILE_DOWN")
                if (fileDown != null) {
                    notifyLoadImageView(Uri.parse(fileDown.cfgValue + fileDown.addValue1 + notice?.imgFile1))
                } else {
                    toast(res = StringResources.error_message_web_url_img)
                    return
                }
            }

            if (noticeType == "2") {
                // Only "Y" changes the radios; any other value keeps the not-fixed default.
                if (notice?.topYn == "Y") {
                    binding.rbTopFixY.isChecked = true
                    binding.rbTopFixN.isChecked = false
                }
                if (AccountManager.isHdAccount()) {
                    // With a saved target type, an HD account cannot change the br or the target
                    // type, so the update keeps the original target.
                    if (!StringUtil.isEmpty(notice?.targetType)) {
                        binding.btnTargetBr.isClickable = false
                        binding.rbTargetTypeBrSt.isClickable = false
                        binding.rbTargetTypeBr.isClickable = false

                        if (!StringUtil.isEmpty(notice?.brCode)) {
                            // The br list is normally loaded in onCreate. It is loaded again here
                            // only if that left it empty.
                            if (brList.size == 0) {
                                apiHelper.getBrList()
                            }
                            // Linear search by brCode. If nothing matches, selectedBrIndex keeps
                            // its current value, which is 0 from onCreate.
                            for (i in 0 until brList.size) {
                                if (notice?.brCode == brList[i].brCode) {
                                    selectedBrIndex = i
                                    break
                                }
                            }

                            notifyBrChanged()
                            // The saved store can be matched only after the store list arrives, so
                            // the search runs in this callback. If the br code is empty, the
                            // callback runs at once with only the all-stores entry.
                            apiHelper.getStoreList(brList[selectedBrIndex].brCode, object : ResultCallback {
                                override fun onSuccess(response: String) {
                                    if (!StringUtil.isEmpty(notice?.stCode)) {
                                        binding.rbTargetTypeBrSt.isChecked = true
                                        binding.rbTargetTypeBr.isChecked = false
                                        for (i in 0 until storeList.size) {
                                            if (notice?.stCode == storeList[i].stCode) {
                                                selectedStIndex = i
                                                break
                                            }
                                        }
                                        // The saved store is locked like the br, and its row is
                                        // shown even though the target type row is not clickable.
                                        binding.btnTargetSt.isClickable = false
                                        visibleTargetStBtn(View.VISIBLE)
                                        visibleTargetStName(View.VISIBLE)
                                        notifyStoreChanged()
                                    }
                                }

                                override fun onFail(msg: String) {
                                    toast(message = msg)
                                }

                            })
                        }
                    }
                } else {
                    // Switching to the delivery-group radio happens only for targetType "2" and
                    // only when the account has a dvryTypeCd.
                    if (!StringUtil.isEmpty(UserInfoPrefs.dvryTypeCd)) {
                        if (notice?.targetType == "2") {
                            binding.rbTargetGubunMy.isChecked = false
                            binding.rbTargetGubunDvry.isChecked = true
                        }
                        notifyStoreChanged()
                    }
                    // The delivery-group radio is locked here, and rbTargetGubunMy was locked
                    // above, so the target group cannot change during an edit.
                    binding.rbTargetGubunDvry.isClickable = false
                }
            }
        }

        /**
         * storeNames always has entry 0 after getStoreList, so it can be indexed directly.
         * Delivery groups load asynchronously and can be empty, so their text is set only once
         * names exist.
         */
        fun notifyStoreChanged() {
            if (binding.rbTargetGubunMy.isChecked) {
                binding.btnTargetSt.text = storeNames[selectedStIndex]
            } else {
                if (dvryGroupNames.size != 0) {
                    binding.btnTargetSt.text = dvryGroupNames[selectedDvryGroupIndex]
                }
            }
        }

        /**
         * Reads brNames at the current index. getBrList calls this right after filling the list.
         */
        fun notifyBrChanged() {
            binding.btnTargetBr.text = brNames[selectedBrIndex]
        }

        fun visibleTargetBrBtn(value: Int) {
            binding.btnTargetBr.visibility = value
        }

        fun visibleTargetStBtn(value: Int) {
            binding.btnTargetSt.visibility = value
        }

        fun visibleTargetStName(value: Int) {
            binding.llTargetSt.visibility = value
        }

    }

    /**
     * Owns the local image file and the server copy: upload before a request, local delete on user
     * action, remote delete after a successful update.
     */
    private inner class ImageHandler {
        fun uploadImage(listener: ResultCallback) {
            // Without the FILE_UPLOAD config the listener fails at once and no progress dialog is
            // shown.
            val fileUpload = ConfigRepository.getAAURL("FILE_UPLOAD")
            if (fileUpload != null) {
                // Every exit path below dismisses the progress dialog: success, fail and a thrown
                // exception.
                showProgressDialog()

                // Sends imageFile to cfgValue + addValue1 with fixed imageType and stCode values
                // and empty URL fields.
                FileUploader().apply {
                    file = imageFile
                    imageType = "bbs_sys"
                    stCode = "bbs"
                    wkCode = ""
                    imageUrl = ""
                    imageThumbnailUrl = ""
                    uploadType = FileUploader.UploadType.Main.value

                    try {
                        uploadFile(context, fileUpload.cfgValue + fileUpload.addValue1, object : FileUploader.UploadCallback {
                            override fun success(url: String) {
                                dismissProgressDialog()
                                if (url != null) {
                                    // The response is split on "│" and only the first part is
                                    // kept. For "a│b", "a" is stored. An empty first part is
                                    // reported as an upload URL error.
                                    if (!StringUtil.isEmpty(url.split(Regex("│"))[0])) {
                                        uploadedImageUrl = url.split(Regex("│"))[0]
                                        listener.onSuccess("")
                                    } else {
                                        listener.onFail(DeviceUtil.getString(UploadStrings.image_upload_error_url))
                                    }
                                }
                            }

                            override fun fail(msg: String) {
                                dismissProgressDialog()
                                listener.onFail(msg)
                            }
                        })
                    } catch (e: Exception) {
                        dismissProgressDialog()
                        listener.onFail(e.toString())
                    }
                }
            } else {
                listener.onFail(DeviceUtil.getString(UploadStrings.image_upload_error_url))
            }
        }

        /**
         * Marks the image as deleted, removes any local crop file, and hides the preview, which
         * also nulls imageFile.
         */
        fun deleteLocalImage() {
            imageDeleted = true
            imageFile?.run {
                if (this.exists()) {
                    this.delete()
                }
            }
            viewHelper.notifyLoadImageView(null)
        }

        /**
         * Runs only after a successful update. It acts only when the image was deleted or replaced
         * and the notice had a server image. The local copy of notice lets the null check
         * smart-cast.
         */
        fun deleteRemoteImage() {
            val notice = notice
            if (imageDeleted && notice != null && notice.imgFile1.isNotEmpty()) {
                val fileDelete = ConfigRepository.getAAURL("FILE_DELETE")
                if (fileDelete != null) {
                    // Sends FILE_DELETE's addValue1 with the old image name through the image file
                    // service. The call runs asynchronously.
                    val res: Call<List<ResFileDelete>>? = ServiceProvider.getImageFileService()?.imageFileDelete(
                        fileDelete.addValue1,
                        notice.imgFile1
                    )
                    res?.enqueue(object : Callback<List<ResFileDelete>> {
                        override fun onResponse(call: Call<List<ResFileDelete>>, response: Response<List<ResFileDelete>>) {
                            try {
                                // Only HTTP 200 is examined. Success is a returnCode of "Y" in the
                                // first body element, and other status codes produce no message.
                                if (response.code() == 200) {
                                    if (!StringUtil.isEmpty(response.body())) {
                                        if (response.body()!![0].returnCode != "Y") {
                                            toast(res = StringResources.error_message)
                                        }
                                    } else {
                                        toast(res = StringResources.error_message_empty_data)
                                    }
                                }
                            } catch (e: Exception) {
                                this@NoticeWriteActivity.toast(res = StringResources.error_message)
                            }
                        }

                        override fun onFailure(call: Call<List<ResFileDelete>>, t: Throwable) {
                            this@NoticeWriteActivity.asyncToast(res = StringResources.error_message)
                        }

                    })
                } else {
                    // Without the FILE_DELETE config, a toast appears and no request is made.
                    toast(res = UploadStrings.image_upload_error_url)
                    return
                }
            }
        }

    }

    /**
     * Loads the pick lists and sends the insert and update requests. Requests go over TcpClient as
     * positional parameter strings, and responses move to the UI thread before lists or views
     * change.
     */
    private inner class NoticeApi {
        /**
         * Rebuilds the br lists from BrManager, keeping only items OrderFormatter converts, so
         * brList and brNames stay the same length.
         */
        fun getBrList() {
            val dbList = BrManager.INSTANCE.getBrList(true, false)
            brList.clear()
            brNames.clear()
            for (db in dbList) {
                val item = OrderFormatter.changeFormatBr(db)
                if (item != null) {
                    brList.add(item)
                    brNames.add(item.brName)
                }
            }
            viewHelper.notifyBrChanged()
        }

        /**
         * Clears both lists and adds the all-stores entry synchronously, then adds the server list
         * when the response arrives. notifyStoreChanged at the end runs before that response, so
         * the button first shows the all-stores entry.
         */
        fun getStoreList(brCode: String, listener: ResultCallback?) {
            storeList.clear()
            storeNames.clear()
            StDB().apply {
                stName = "가맹점 전체"
                stCode = ""
            }.run {
                storeList.add(this)
                storeNames.add(this.stName)
            }

            // An empty br code skips the request and reports success at once with only the
            // all-stores entry.
            if (!StringUtil.isEmpty(brCode)) {
                showProgressDialog()

                // Parameters are positional: br code first, three empty fields, then "A". The
                // server reads them by position, so the order must not change.
                val params = StringBuilder().run {
                    StringUtil.addParam(this, brCode)
                    StringUtil.addParam(this, "")
                    StringUtil.addParam(this, "")
                    StringUtil.addParam(this, "")
                    StringUtil.addParam(this, "A")
                    toString()
                }

                val json = JsonUtil.makeJson("AAD1", "ST06_03_V03", params)
                TcpClient.setTCPListener(json, object : TcpClient.TcpListener {
                    override fun success(response: String) {
                        runOnUiThread {
                            try {
                                val res = JsonUtil.fromJson(StoreListResponse.serializer(), response)
                                if ("1" == res.outCode) {
                                    LogUtil.i(logTag, "resStore.storeList : " + res.storeList.size)
                                    // A stable sort by the secondary comparator and then by the
                                    // primary one leaves stores ordered by the primary comparator,
                                    // with ties kept in secondary order.
                                    res.storeList.sortWith(StoreSecondaryComparator())
                                    res.storeList.sortWith(StorePrimaryComparator())
                                    for (item in res.storeList) {
                                        storeList.add(item)
                                        storeNames.add(item.stName)
                                    }

                                    // The callback runs only after the stores are appended, so
                                    // notifyDataChanged's stCode search sees the full list.
                                    listener?.onSuccess("")

                                } else {
                                    listener?.onFail(res.outMsg)
                                }
                            } catch (e: Exception) {
                                LogUtil.e(logTag, "getStoreList", e)
                                listener?.onFail(DeviceUtil.getString(StringResources.error_message))
                            } finally {
                                dismissProgressDialog()
                            }
                        }
                    }

                    // A failure toasts from the listener thread with asyncToast and also tells the
                    // caller, which may show a second toast.
                    override fun fail(msg: String) {
                        dismissProgressDialog()
                        this@NoticeWriteActivity.asyncToast(message = msg)
                        listener?.onFail(msg)
                    }
                })
            } else {
                listener?.onSuccess("")
            }

            viewHelper.notifyStoreChanged()
        }

        /**
         * Appends without clearing, and is called only from notifyNoticeBrDataChanged. The
         * all-groups entry is added only on success, so after a failure the lists stay empty and
         * requests send an empty group code through getOrNull.
         */
        fun getDvryGroupStoreList() {
            showProgressDialog()

            val params = StringBuilder().run {
                StringUtil.addParam(this, UserInfoPrefs.dvryTypeCd)
                StringUtil.addParam(this, "")
                StringUtil.addParam(this, "")
                StringUtil.addParam(this, "")
                toString()
            }

            val json = JsonUtil.makeJson("AAD1", "ST06_09_V01", params)
            TcpClient.setTCPListener(json, object : TcpClient.TcpListener {
                override fun success(response: String) {
                    runOnUiThread {
                        try {
                            val res = JsonUtil.fromJson(ResDvryGroupStore.serializer(), response)
                            if ("1" == res.outCode) {
                                ResDvryGroupStore.DvryGroupStore("", "배송그룹 전체").run {
                                    dvryGroupStores.add(this)
                                    dvryGroupNames.add(this.stName)
                                }
                                for (item in res.dvryGroupStoreList) {
                                    dvryGroupStores.add(item)
                                    dvryGroupNames.add(item.stName)
                                }
                            } else {
                                this@NoticeWriteActivity.toast(message = res.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(logTag, "getDvryGroupStoreList", e)
                            this@NoticeWriteActivity.toast(res = StringResources.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }

                }

                override fun fail(msg: String) {
                    dismissProgressDialog()
                    this@NoticeWriteActivity.asyncToast(message = msg)
                }
            })
        }

        /**
         * Request field order: user id, notice kind ("1" for type 2, "2" otherwise), title, body,
         * hd code, br code, store code, writer kind with its code and name, alarm, image URL,
         * target type, top fix, delivery code, target group.
         */
        fun insertNotice() {
            showProgressDialog()

            val params = StringBuilder().run {
                StringUtil.addParam(this, UserInfoPrefs.id)
                if (noticeType == "2") {
                    StringUtil.addParam(this, "1")
                } else {
                    StringUtil.addParam(this, "2")
                }
                StringUtil.addParam(this, binding.etTitle.text.toString())
                StringUtil.addParam(this, binding.etBody.text.toString())
                StringUtil.addParam(this, UserInfoPrefs.hdCode)
                // For HD accounts, br index 0 sends an empty br code. Other accounts always send
                // their own br code.
                if (AccountManager.isHdAccount()) {
                    if (selectedBrIndex == 0) {
                        StringUtil.addParam(this, "")
                    } else {
                        StringUtil.addParam(this, brList[selectedBrIndex].brCode)
                    }
                } else {
                    StringUtil.addParam(this, UserInfoPrefs.brCode)
                }

                // For example, a non-HD account with the delivery radio checked and index 0 sends
                // dvryGroupStores[0].stCode, the empty code of the "배송그룹 전체" entry.
                if (noticeType == "3") {
                    StringUtil.addParam(this, "")
                } else {
                    if (AccountManager.isHdAccount()) {
                        if (selectedBrIndex == 0 || binding.rbTargetTypeBr.isChecked) {
                            StringUtil.addParam(this, "")
                        } else {
                            StringUtil.addParam(this, storeList[selectedStIndex].stCode)
                        }
                    } else {
                        if (binding.rbTargetGubunMy.isChecked) {
                            StringUtil.addParam(this, storeList[selectedStIndex].stCode)
                        } else {
                            StringUtil.addParam(this, dvryGroupStores.getOrNull(selectedDvryGroupIndex)?.stCode ?: "")
                        }
                    }
                }

                // The writer kind is "1" with hd code and name for HD accounts, otherwise "2" with
                // br code and name.
                if (AccountManager.isHdAccount()) {
                    StringUtil.addParam(this, "1")
                    StringUtil.addParam(this, UserInfoPrefs.hdCode)
                    StringUtil.addParam(this, UserInfoPrefs.hdName)
                } else {
                    StringUtil.addParam(this, "2")
                    StringUtil.addParam(this, UserInfoPrefs.brCode)
                    StringUtil.addParam(this, UserInfoPrefs.brName)
                }
                if (binding.rbAlarmN.isChecked) {
                    StringUtil.addParam(this, "N")
                } else {
                    StringUtil.addParam(this, "Y")
                }
                // Empty when no image was attached, because uploadImage sets it only on success.
                StringUtil.addParam(this, uploadedImageUrl)

                // Target type: "3" for type 3 notices, "1" or "2" for HD accounts by the target
                // type radio, and "0" for other accounts.
                if (noticeType == "3") {
                    StringUtil.addParam(this, "3") // 가맹점 대상
                } else {
                    if (AccountManager.isHdAccount()) {
                        if (binding.rbTargetTypeBr.isChecked) { // 지사 대상
                            StringUtil.addParam(this, "1")
                        } else { // 지사&가맹점 대상
                            StringUtil.addParam(this, "2")
                        }
                    } else {
                        StringUtil.addParam(this, "0")
                    }
                }

                if (binding.rbTopFixN.isChecked) {
                    StringUtil.addParam(this, "N")
                } else {
                    StringUtil.addParam(this, "Y")
                }

                if (noticeType == "3") {
                    StringUtil.addParam(this, "")
                    StringUtil.addParam(this, "")
                } else {
                    if (binding.rbTargetGubunMy.isChecked) {
                        StringUtil.addParam(this, "")// TargetDvryCode
                        StringUtil.addParam(this, "1")// TargetGubun 1:내 가맹점, 2:배송지역
                    } else {
                        StringUtil.addParam(this, UserInfoPrefs.dvryTypeCd)// TargetDvryCode
                        StringUtil.addParam(this, "2")// TargetGubun 1:내 가맹점, 2:배송지역
                    }
                }

                toString()
            }

            // On outCode "1" the screen returns RESULT_OK and closes. Any other code shows the
            // server message and keeps the form open for another try.
            val json = JsonUtil.makeJson("AAD1", "ST08_20_V02", params)
            TcpClient.setTCPListener(json, object : TcpClient.TcpListener {
                override fun success(response: String) {
                    runOnUiThread {
                        try {
                            val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
                            if ("1" == res.outCode) {
                                this@NoticeWriteActivity.toast(message = "작업이 완료되었습니다")
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else {
                                this@NoticeWriteActivity.toast(message = res.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(logTag, "insertNotice", e)
                            this@NoticeWriteActivity.toast(res = StringResources.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }

                override fun fail(msg: String) {
                    dismissProgressDialog()
                    this@NoticeWriteActivity.asyncToast(message = msg)
                }
            })
        }

        /**
         * Same field order as insertNotice up to the store code. It then sends "1" and the notice
         * seqNo and omits the writer and alarm fields. The target type is "0" for type 3 here, not
         * "3".
         */
        fun updateNotice() {
            val notice = notice
            if (notice == null) {
                toast(res = StringResources.error_message_empty_data)
                return
            }

            // The server image is deleted only after the update succeeds; the request below sends
            // the new URL, or an empty one if the image was only deleted.
            showProgressDialog()

            val params = StringBuilder().run {
                StringUtil.addParam(this, UserInfoPrefs.id)
                if (noticeType == "2") {
                    StringUtil.addParam(this, "1")
                } else {
                    StringUtil.addParam(this, "2")
                }
                StringUtil.addParam(this, binding.etTitle.text.toString())
                StringUtil.addParam(this, binding.etBody.text.toString())
                StringUtil.addParam(this, UserInfoPrefs.hdCode)
                if (AccountManager.isHdAccount()) {
                    if (selectedBrIndex == 0) {
                        StringUtil.addParam(this, "")
                    } else {
                        StringUtil.addParam(this, brList[selectedBrIndex].brCode)
                    }
                } else {
                    StringUtil.addParam(this, UserInfoPrefs.brCode)
                }

                if (noticeType == "3") {
                    StringUtil.addParam(this, "")
                } else {
                    if (AccountManager.isHdAccount()) {
                        if (selectedBrIndex == 0 || binding.rbTargetTypeBr.isChecked) {
                            StringUtil.addParam(this, "")
                        } else {
                            StringUtil.addParam(this, storeList[selectedStIndex].stCode)
                        }
                    } else {
                        if (binding.rbTargetGubunMy.isChecked) {
                            StringUtil.addParam(this, storeList[selectedStIndex].stCode)
                        } else {
                            StringUtil.addParam(this, dvryGroupStores.getOrNull(selectedDvryGroupIndex)?.stCode ?: "")
                        }
                    }
                }

                StringUtil.addParam(this, "1")
                StringUtil.addParam(this, notice.seqNo)

                // The image field resolves in order: a new upload, then empty if the image was
                // deleted, then the old name. Replacing an image sets imageDeleted too, but the
                // new URL wins.
                if (StringUtil.isNotEmpty(uploadedImageUrl)) {
                    StringUtil.addParam(this, uploadedImageUrl)
                } else if (imageDeleted) {
                    StringUtil.addParam(this, "")
                } else {
                    StringUtil.addParam(this, notice.imgFile1)
                }

                // Type 3 notices send "0" here, unlike insertNotice, which sends "3".
                if (noticeType == "3") {
                    StringUtil.addParam(this, "0")
                } else {
                    if (AccountManager.isHdAccount()) { // 본사
                        if (binding.rbTargetTypeBr.isChecked) { // 1:지사대상
                            StringUtil.addParam(this, "1")
                        } else { // 2:지사, 가맹점대상
                            StringUtil.addParam(this, "2")
                        }
                    } else {
                        StringUtil.addParam(this, "0")
                    }
                }

                if (binding.rbTopFixN.isChecked) {
                    StringUtil.addParam(this, "N") // TopFixYN
                } else {
                    StringUtil.addParam(this, "Y") // TopFixYN
                }

                if (noticeType == "3") {
                    StringUtil.addParam(this, "")
                    StringUtil.addParam(this, "")
                } else {
                    if (binding.rbTargetGubunMy.isChecked) { // 1:내가맹점대상
                        StringUtil.addParam(this, "")// TargetDvryCode
                        StringUtil.addParam(this, "1")// TargetGubun
                    } else { // 2:배송지역대상
                        StringUtil.addParam(this, UserInfoPrefs.dvryTypeCd)// TargetDvryCode
                        StringUtil.addParam(this, "2")// TargetGubun
                    }
                }

                toString()
            }

            // On outCode "1" the old server image is deleted and the screen closes with RESULT_OK.
            val json = JsonUtil.makeJson("AAD1", "ST08_21_V02", params)
            TcpClient.setTCPListener(json, object : TcpClient.TcpListener {
                override fun success(response: String) {
                    runOnUiThread {
                        try {
                            val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
                            if ("1" == res.outCode) {
                                // deleteRemoteImage is asynchronous, so it can finish, or show its
                                // error toast, after this screen has closed.
                                imageHelper.deleteRemoteImage()
                                this@NoticeWriteActivity.toast(message = "작업이 완료되었습니다")
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else {
                                this@NoticeWriteActivity.toast(message = res.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(logTag, "updateNotice", e)
                            this@NoticeWriteActivity.toast(res = StringResources.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }

                override fun fail(msg: String) {
                    dismissProgressDialog()
                    this@NoticeWriteActivity.asyncToast(message = msg)
                }
            })
        }

    }
}
