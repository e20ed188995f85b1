/*
 * Shows notice messages one after another on a dialog-style screen. onCreate loads the first
 * notice from the sequence number in the intent. Each close or back press then runs
 * applyNoticeMessage, which passes the current msgNo to MessageManager.changeConfirmY, asks
 * MessageManager.getNoticeMessage for the next message and finishes when it gets none.
 * loadNoticeDetail fetches the body over TcpClient, shows it in a WebViewFragment and then binds
 * the title and up to three images. isQueueStepRunning is shared by these paths: it is set when a
 * step starts and cleared only after a notice is shown, so taps during a load are ignored.
 */
package com.callatra.activity.more

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.binding.NoticeDialogBinding
import app.cache.ConfigRepository
import app.cache.MessageManager
import app.common.addParam
import app.notice.WebViewFragment
import res.R
import app.ui.BaseActivity
import app.util.FileUtil
import util.ImageLoader
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import network.TcpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.callatra.entity.packet.ResNoticeDetail as NoticeDetailResponse

class NoticeDialogActivity : BaseActivity(), View.OnClickListener {
    /** 메시지 번호 */
    private var msgNo: Long = 0
    /** 공지사항 종류 */
    private var noticeType: String = ""
    /** 공지사항 정보 */
    lateinit var mNoticeDetail: NoticeDetailResponse.NoticeDetail

    /**
     * Inflated on first access; NONE skips locking because the views are only touched from
     * main-thread code here.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { NoticeDialogBinding.inflate(layoutInflater) }

    /** 화면 코루틴 스코프 */
    private val uiScope = MainScope()

    /** 다음 공지 처리 진행 여부 */
    private var isQueueStepRunning = false

    /**
     * isDialogOpen is true from onCreate until onDestroy. It lives in the companion, so all
     * instances share one flag.
     */
    companion object {
        /** 공지 다이얼로그 표시 여부 */
        var isDialogOpen = false
    }

    /** 커스텀 백 버튼 콜백 */
    private val backPressedCallback4 = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Ignore presses while a step is running; otherwise a second press could confirm and
            // skip a notice before it is shown.
            if (isQueueStepRunning) return
            isQueueStepRunning = true
            uiScope.launch {
                applyNoticeMessage()
            }
        }
    }

    /**
     * 공지사항 확인 후 다음 메시지 처리
     */
    private suspend fun applyNoticeMessage() {
        // Runs on the main thread so the title update and finish() happen there whatever
        // dispatcher the caller uses.
        withContext(Dispatchers.Main) {
            if (msgNo != 0L) {
                MessageManager.changeConfirmY(msgNo)
            }

            // A null message ends the queue and closes the screen.
            val message = MessageManager.getNoticeMessage()
            if (message == null) {
                finish()
            } else {
                msgNo = message.msgNo
                // Maps the message type code to the type sent in the request, for example "3002"
                // becomes "2". An unknown code leaves it empty, and the title falls back to the
                // generic notice string.
                noticeType = when (message.msgTypeCd) {
                    "3001" -> "1"
                    "3002" -> "2"
                    "3003" -> "3"
                    else -> ""
                }

                binding.tvPopTitle.text = when (noticeType) {
                    "1" -> getString(R.string.system_notice_title_plat)
                    "2" -> getString(R.string.system_notice_title_br)
                    "3" -> getString(R.string.system_notice_title_wk)
                    else -> getString(R.string.notice)
                }

                // isQueueStepRunning stays true until this load has shown content.
                loadNoticeDetail(message.conSeqNo)
            }
        }
    }

    /**
     * 공지사항 상세 정보 조회
     */
    private fun loadNoticeDetail(seqNo: String) {
        uiScope.launch {
            try {
                showProgress()
                // Parameters are appended in this order: notice type, then sequence number.
                val reqParams = StringBuilder().apply {
                    addParam(noticeType)
                    addParam(seqNo)
                }.toString()
                val json = JsonUtil.makeJson("CMM11", "LN00_06_V01", reqParams) // 공지사항 내용 조회 요청용 전문
                val response = TcpClient.setTCPListener(json)
                val data = JsonUtil.fromJson(NoticeDetailResponse.serializer(), response)

                if (data.outCode == "1") {
                    if (data.noticeDetailList.isEmpty()) {
                        asyncToast("공지 내용이 없습니다.")
                        // Skips to the next message. loadNoticeDetail only launches a coroutine,
                        // so this call returns at once and the finally block below still runs.
                        applyNoticeMessage()
                    } else {
                        // 공지사항 상세 정보 변환
                        val detail = OrderFormatter.changeFormatNoticeDetail(data.noticeDetailList[0])
                        if (detail == null) {
                            asyncToast("공지 내역이 없습니다.")
                            applyNoticeMessage()
                        } else {
                            mNoticeDetail = detail
                            withContext(Dispatchers.Main) {
                                // 내용 로드
                                val frag = WebViewFragment.newInstance()
                                frag.initData(3, null, mNoticeDetail.articleBody)
                                supportFragmentManager.beginTransaction().replace(R.id.flWebView, frag).commitAllowingStateLoss()
                                // 이미지 파일 로드
                                bindNoticeImages()
                                // Cleared only on this success path, so close and back work again
                                // once a notice is on screen.
                                isQueueStepRunning = false
                            }
                        }
                    }
                } else {
                    asyncToast(data.outMsg)
                    LogUtil.w(logTag, "getNoticeData ${data.outMsg}")
                    applyNoticeMessage()
                }
            } catch (e: Exception) {
                // Any exception from the request or parsing is handled like an error code: log,
                // toast, then move on to the next message.
                LogUtil.e(logTag, "getNoticeData", e)
                asyncToast(R.string.error_message)
                applyNoticeMessage()
            } finally {
                // Runs on every path, including after a hand-off to the next message.
                dismissProgress()
            }
        }
    }

    /**
     * 공지사항 이미지 표시
     */
    private fun bindNoticeImages() {
        binding.tvNoticeTitle.text = mNoticeDetail.articleTitle

        // With no image names, all three views are hidden and no address lookup is done.
        if (mNoticeDetail.imgFile1.isEmpty() && mNoticeDetail.imgFile2.isEmpty() && mNoticeDetail.imgFile3.isEmpty()) {
            binding.ivImg1.visibility = View.GONE
            binding.ivImg2.visibility = View.GONE
            binding.ivImg3.visibility = View.GONE
        } else {
            val confItem = ConfigRepository.getAAURL("FILE_DOWN")
            // Without the FILE_DOWN config only a toast is shown, and the image views keep their
            // current visibility.
            if (confItem == null) {
                toast(R.string.error_message_web_url_img)
            } else {
                if (mNoticeDetail.imgFile1.isNotEmpty()) {
                    binding.ivImg1.visibility = View.VISIBLE
                    // Replaces the stored name with the full address cfgValue + addValue1 + name.
                    // onClick later passes this full value to FileUtil.fileRun.
                    mNoticeDetail.imgFile1 = confItem.cfgValue + confItem.addValue1 + mNoticeDetail.imgFile1
                    val imgUri: Uri = Uri.parse(mNoticeDetail.imgFile1)
                    ImageLoader.notifyLoadImageView(imgUri, binding.ivImg1)
                } else {
                    binding.ivImg1.visibility = View.GONE
                }

                if (mNoticeDetail.imgFile2.isNotEmpty()) {
                    binding.ivImg2.visibility = View.VISIBLE
                    mNoticeDetail.imgFile2 = confItem.cfgValue + confItem.addValue1 + mNoticeDetail.imgFile2
                    val imgUri: Uri = Uri.parse(mNoticeDetail.imgFile2)
                    ImageLoader.notifyLoadImageView(imgUri, binding.ivImg2)
                } else {
                    binding.ivImg2.visibility = View.GONE
                }

                if (mNoticeDetail.imgFile3.isNotEmpty()) {
                    binding.ivImg3.visibility = View.VISIBLE
                    mNoticeDetail.imgFile3 = confItem.cfgValue + confItem.addValue1 + mNoticeDetail.imgFile3
                    val imgUri: Uri = Uri.parse(mNoticeDetail.imgFile3)
                    ImageLoader.notifyLoadImageView(imgUri, binding.ivImg3)
                } else {
                    binding.ivImg3.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Supplies backPressedCallback4, whose handler follows the same guarded step as the close
     * button.
     */
    override fun getCustomBackCallback() = backPressedCallback4

    override fun onClick(v: View) {
        when (v.id) {
            // 창닫기 버튼
            R.id.btnClose -> {
                // Same guard as the back callback, so the close button and back press cannot start
                // overlapping steps.
                if (isQueueStepRunning) return
                isQueueStepRunning = true
                uiScope.launch {
                    applyNoticeMessage()
                }
            }
            // 이미지 클릭 리스너들
            R.id.ivImg1 -> FileUtil.fileRun(this, mNoticeDetail.imgFile1)
            R.id.ivImg2 -> FileUtil.fileRun(this, mNoticeDetail.imgFile2)
            R.id.ivImg3 -> FileUtil.fileRun(this, mNoticeDetail.imgFile3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isDialogOpen = true

        setContentView(binding.root)
        // A missing extra gives 0, so nothing is confirmed when the first notice is closed.
        msgNo = intent?.getLongExtra("MSG_NO", 0) ?: 0
        noticeType = intent?.getStringExtra("NOTICE_TYPE") ?: ""
        val seqNo = intent?.getStringExtra("NOTICE_SEQ_NO") ?: ""

        // Without a sequence number there is nothing to load, so the screen closes right away.
        if (seqNo.isEmpty()) {
            toast(R.string.error_message_empty_data)
            finish()
        } else {
            binding.btnClose.setOnClickListener(this)
            binding.ivImg1.setOnClickListener(this)
            binding.ivImg2.setOnClickListener(this)
            binding.ivImg3.setOnClickListener(this)

            binding.tvPopTitle.text = when (noticeType) {
                "1" -> getString(R.string.system_notice_title_plat)
                "2" -> getString(R.string.system_notice_title_br)
                "3" -> getString(R.string.system_notice_title_wk)
                else -> getString(R.string.notice)
            }
            // Set before the first load so close and back are ignored until the notice is shown.
            isQueueStepRunning = true
            loadNoticeDetail(seqNo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending loads so they do not touch the views after the activity is destroyed.
        uiScope.cancel()
        isDialogOpen = false
    }
}
