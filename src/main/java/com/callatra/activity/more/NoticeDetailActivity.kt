/*
 * Shows a single notice, using the type and sequence number passed in the intent. loadNoticeDetail
 * sends a TCP request and converts the first returned entry into noticeDetail. That object is
 * shared state: bindNoticeDetail, the click handlers and deleteNotice all read it. The title,
 * author and date go into the view, up to three image thumbnails are loaded, and the body is
 * handed to a WebViewFragment. When the notice's group code matches the user's code, a bottom bar
 * with edit and delete appears. Edit opens NoticeWriteActivity for a result and passes RESULT_OK
 * back up. Delete asks for confirmation and then calls modNoticeInfoV01.
 */
package com.callatra.activity.more

import app.util.AccountManager
import app.util.FileUtil
import util.ImageLoader
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import app.cache.ConfigRepository
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.notice.WebViewFragment
import app.common.addParam
import app.common.isEmpty
import app.ui.BaseActivity
import api.ServerApi
import app.binding.NoticeDetailBinding
import com.callatra.R
import com.callatra.entity.database.ConfigDB
import app.dialog.AlertDialogHelper as CustomDialog
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import com.callatra.entity.packet.ResNoticeDetail as NoticeDetailResponse
import com.callatra.entity.packet.ResNoticeDetail.NoticeDetail
import packet.BaseResponse
import network.TcpClient
import kotlin.LazyThreadSafetyMode

/**
 * 공지사항 상세
 */
class NoticeDetailActivity : BaseActivity() {
    /**
     * The binding is created without synchronization on its first access, which is setContentView
     * in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { NoticeDetailBinding.inflate(layoutInflater) }
    /**
     * A missing extra becomes an empty string, so the check at the start of onCreate closes the
     * screen instead of sending a request with blank parameters.
     */
    private val noticeType: String by lazy { intent.getStringExtra("NOTICE_TYPE") ?: "" }
    private val noticeSeqNo: String by lazy { intent.getStringExtra("NOTICE_SEQ_NO") ?: "" }
    /**
     * This is assigned only in the success path of loadNoticeDetail. The image clicks, the edit
     * and delete actions and bindNoticeDetail all read it afterwards.
     */
    private lateinit var noticeDetail: NoticeDetail
    /**
     * This is set in onCreate before loading starts, and bindNoticeDetail compares it with
     * putGrpCode.
     */
    private var userCode = ""

    // File server config + base url
    private val configDb: ConfigDB? by lazy { ConfigRepository.getAAURL("FILE_DOWN") }
    /**
     * This is evaluated once, when the activity object is constructed, and that forces configDb at
     * the same moment. It joins cfgValue and addValue1, then each image file name is appended to
     * it: "x/" + "files/" + "a.jpg". If the config entry is missing, the value is "" and every
     * image path is refused.
     */
    private val fileBaseUrl: String = (configDb?.cfgValue ?: "") + (configDb?.addValue1 ?: "")

    override fun finish() {
        super.finish()

        // This runs after super.finish so that the transition it sets applies to this closing.
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 00. 데이터 확인
        if(noticeType.isEmpty() || noticeSeqNo.isEmpty()) {
            toast(this, "공지 정보가 없습니다")
            finish()
            return
        }

        // 01. 타이틀 설정
        setToolbarTitleRes(R.string.notice_detail)

        // 02. 리스너 설정
        binding.apply {
            ivImg1.setOnClickListener(clickListener)
            ivImg2.setOnClickListener(clickListener)
            ivImg3.setOnClickListener(clickListener)
            btnUpdate.setOnClickListener(clickListener)
            btnDelete.setOnClickListener(clickListener)
        }

        // HD accounts are matched by their HD code and all other accounts by their BR code.
        userCode = if (AccountManager.isHdAccount()) UserInfoPrefs.getHdCode() else UserInfoPrefs.getBrCode()
        loadNoticeDetail()
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private val clickListener = View.OnClickListener { handleClick(it) }
    private fun handleClick(view: View) {
       when (view.id) {
           R.id.btnUpdate -> {
               // The current noticeDetail travels as an extra. The outcome comes back through
               // updateResultLauncher.
               exStartActivity(
                   Intent(MainApplication.appContext, NoticeWriteActivity::class.java).apply {
                       putExtra("NOTICE_TYPE", noticeType)
                       putExtra("NOTICE_DETAIL", noticeDetail)
                   },
                   updateResultLauncher
               )
           }
           R.id.btnDelete -> {
               // Deletion starts only from the OK button; dismissing the dialog does nothing.
               CustomDialog.AlertDialogBuilder(activity!!)
                   .setTitle(R.string.alert)
                   .setMessage("정말 삭제하시겠습니까?")
                   .setButton1(R.string.ok) { confirmDelete() }
                   .show()
           }

           // 이미지 1~3
           R.id.ivImg1 -> {
               // This repeats the empty-URL guard from bindNoticeDetail. The return leaves
               // handleClick without opening the file.
               if (fileBaseUrl.isEmpty()) {
                   toast(this, R.string.error_message_web_url_img)
                   return
               }
               FileUtil.fileRun(activity, fileBaseUrl + noticeDetail.imgFile1)
           }
           R.id.ivImg2 -> {
               if (fileBaseUrl.isEmpty()) {
                   toast(this, R.string.error_message_web_url_img)
                   return
               }
               FileUtil.fileRun(activity, fileBaseUrl + noticeDetail.imgFile2)
           }
           R.id.ivImg3 -> {
               if (fileBaseUrl.isEmpty()) {
                   toast(this, R.string.error_message_web_url_img)
                   return
               }
               FileUtil.fileRun(activity, fileBaseUrl + noticeDetail.imgFile3)
           }
       }
    }
    /**
     * This is registered while the activity object is constructed, which is before it starts, as
     * the Activity Result API requires.
     */
    private val updateResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onUpdateResult(it)
        }
    private fun onUpdateResult(result: ActivityResult) {
        // Any other result code, such as a cancel, leaves this screen open and unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            // The OK result is passed up so that the screen that opened this one can tell the
            // notice changed.
            activity!!.setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 웹뷰 객체
     */
    private lateinit var webViewFragment: WebViewFragment

    /**
     * 서버 호출
     */
    private fun loadNoticeDetail() {
        // The progress dialog is dismissed in the finally block of the success path, or in fail.
        showProgressDialog()

        // addParam appends the values in a fixed order, type first and then sequence number.
        val data = buildString {
            addParam(noticeType)
            addParam(noticeSeqNo)
        }
        val jsonRequest = JsonUtil.makeJson(
            "CMM11",
            "LN00_06_V01",
            data
        )
        TcpClient.setTCPListener(jsonRequest, object : TcpClient.TcpListener {
            override fun success(response: String) {
                // The response is handled on the UI thread because it updates views, shows toasts
                // and commits a fragment.
                runOnUiThread {
                    try {
                        val detail: NoticeDetailResponse =
                            JsonUtil.fromJson(NoticeDetailResponse.serializer(), response)
                        // Any outCode other than "1" shows outMsg and keeps the screen open. The
                        // finally block still dismisses the progress dialog.
                        if ("1" != detail.outCode) {
                            LogUtil.w(logTag, "getNoticeData ${detail.outMsg}")
                            toast(this@NoticeDetailActivity, detail.outMsg)
                            return@runOnUiThread
                        }

                        // 받은 값이 없음
                        if (detail.noticeDetailList.isEmpty()) {
                            toast(this@NoticeDetailActivity, "공지 내역이 없습니다.")
                            finish()
                            return@runOnUiThread
                        }

                        // 변환 후 화면에 표출
                        val detailInfo = OrderFormatter.changeFormatNoticeDetail(detail.noticeDetailList[0])
                        if (detailInfo != null) {
                            noticeDetail = detailInfo

                            // 정보 UI 표시
                            bindNoticeDetail()

                            // WebViewFragment 초기화
                            webViewFragment = WebViewFragment.newInstance().apply {
                                initData(3, null, noticeDetail.articleBody)
                            }
                            // 공지 본문 표시
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.vg_webview, webViewFragment)
                                .commitAllowingStateLoss()
                        } else {
                            toast(this@NoticeDetailActivity, "공지 내역이 없습니다.")
                            finish()
                        }
                    } catch (e: Exception) {
                        // Any parse or binding error closes the screen after the generic error
                        // toast.
                        LogUtil.e(logTag, "getWkInfo", e)
                        toast(this@NoticeDetailActivity, R.string.error_message)
                        finish()
                    } finally {
                        // This finally block also runs on the return@runOnUiThread exits above, so
                        // every success path dismisses the dialog.
                        dismissProgressDialog()
                    }
                }
            }

            // fail is not wrapped in runOnUiThread, so it uses asyncToast, and the screen is
            // closed.
            override fun fail(msg: String) {
                dismissProgressDialog()
                asyncToast(this@NoticeDetailActivity, msg)
                finish()
            }
        })
    }

    /**
     * 정보를 표시
     */
    private fun bindNoticeDetail() {
        binding.apply {
            tvTitle.text = noticeDetail.articleTitle
            tvName.text = noticeDetail.putGrpName
            tvDate.text = noticeDetail.putDate

            // 작성자의 글은 수정, 삭제 버튼 관리
            if (noticeDetail.putGrpCode == userCode) {
                llBottomBar.visibility = View.VISIBLE
            }
            AccountManager.authViewGone(llBottomBar, 3)
        }

        // 이미지가 없는 경우 화면에 표시 할 필요 없음
        if (!isEmpty(noticeDetail.imgFile1)
            || !isEmpty(noticeDetail.imgFile2)
            || !isEmpty(noticeDetail.imgFile3)) {

            // 파일 서버 Url
            if (fileBaseUrl.isEmpty()) {
                toast(this, R.string.error_message_web_url_img)
                return
            }
        } else {
            return
        }

        // 이미지 1
        if (!isEmpty(noticeDetail.imgFile1)) {
            binding.ivImg1.visibility = View.VISIBLE
            ImageLoader.notifyLoadImageView(
                (fileBaseUrl + noticeDetail.imgFile1).toUri(),
                binding.ivImg1
            )
        }

        // 이미지 2
        if (!isEmpty(noticeDetail.imgFile2)) {
            binding.ivImg2.visibility = View.VISIBLE
            ImageLoader.notifyLoadImageView(
                (fileBaseUrl + noticeDetail.imgFile2).toUri(),
                binding.ivImg2
            )
        }

        // 이미지 3
        if (!isEmpty(noticeDetail.imgFile3)) {
            binding.ivImg3.visibility = View.VISIBLE
            ImageLoader.notifyLoadImageView(
                (fileBaseUrl + noticeDetail.imgFile3).toUri(),
                binding.ivImg3
            )
        }
    }

    /**
     * 삭제 확인 후 호출
     */
    private fun confirmDelete() {
        // The OK button in the dialog calls this, and it only forwards to deleteNotice.
        deleteNotice()
    }

    /**
     * 공지사항 삭제 요청
     */
    private fun deleteNotice() {
        showProgressDialog()
        // The request sends the loaded noticeDetail and noticeType, with "0" as the third
        // argument.
        ServerApi.modNoticeInfoV01(
            noticeDetail,
            noticeType,
            "0",
            object : TcpClient.TcpListener {
                override fun success(response: String) {
                    runOnUiThread {
                        try {
                            JsonUtil.fromJson(BaseResponse.serializer(), response).apply {
                                // An outCode of "1" shows a done message and closes the screen.
                                // Any other code shows outMsg and keeps the screen open.
                                if ("1" == this.outCode) {
                                    toast(this@NoticeDetailActivity, "작업이 완료되었습니다")
                                    finish()
                                } else toast(this@NoticeDetailActivity, this.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(logTag, "deleteNotice", e)
                            toast(this@NoticeDetailActivity, R.string.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }

                // Unlike a failed load, a failed delete leaves the screen open so the user can try
                // again.
                override fun fail(msg: String) {
                    dismissProgressDialog()
                    asyncToast(this@NoticeDetailActivity, msg)
                }
            })
    }
}
