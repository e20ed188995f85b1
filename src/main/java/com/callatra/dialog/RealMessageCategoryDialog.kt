/*
 * Lets a user send a short real-time message about either one order (category ORDER) or one
 * delivery worker (category WK), choosing the recipient and the wording from menus. onCreate reads
 * the order or member from the intent into the code and phone fields, builds the menu lists, wires
 * the buttons and sets which buttons show. A button opens ChoiceDialog, and the chosen entry
 * either sends a fixed phrase at once or first opens MacroDialog or RealMessageSendDialog for the
 * text. Every path ends in MessageSender.putRealMessage, which fills a RealMessageDB, checks
 * lengths, sends it over TcpClient and closes the dialog once the server reports success.
 */
package com.callatra.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.BaseActivity
import app.codes.StandardCodeSet
import com.callatra.entity.database.RealMessageDB
import com.callatra.entity.database.WkMemberDB
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.binding.RealMessageCategoryDialogBinding
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import app.format.FormatUtil as FormatUtils
import app.format.LengthLimits
import network.TcpClient
import packet.BaseResponse
import packet.OrderDetailResponse
import res.R
import app.util.AccountManager
import app.util.DeviceUtil
import util.IntentUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.Validator
import java.util.ArrayList

class RealMessageCategoryDialog: BaseActivity()  {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; NONE skips locking,
     * so it must only be touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        RealMessageCategoryDialogBinding.inflate(layoutInflater)
    }

    /**
     * msgType packs two choices: the hundreds part picks how the text is obtained (0 fixed phrase,
     * 1xx typed by hand, 2xx saved phrase) and msgType % 100 picks the recipient in
     * putRealMessage. For example, 109 means hand-typed text sent to the ordering store.
     */
    private class MenuItem (var msgType: Int, var name: String)

    private val messageSender = MessageSender()
    private val visibilityUpdater = VisibilityUpdater()
    /**
     * Menu lists that back the five send buttons. A ChoiceDialog result returns only a position,
     * so the order of entries here is the index used in choiceDialogResult.
     */
    private val brItems = ArrayList<MenuItem>()
    private val stItems = ArrayList<MenuItem>()
    private val wkItems = ArrayList<MenuItem>()
    private val wkBrItems = ArrayList<MenuItem>()
    private val wkStItems = ArrayList<MenuItem>()

    /**
     * Set once in onCreate. Only ORDER and WK are accepted; any other value closes the dialog.
     */
    private var categoryType = ""   //메세지타입(ORDER, WK)

    /**
     * Filled in onCreate from the order (ORDER) or from the member plus the user's own preferences
     * (WK). In WK mode orderNo and the ord* fields stay empty.
     */
    private var orderNo = ""
    private var wkCode = ""
    private var brCode = ""
    private var stCode = ""
    private var hdTel = ""
    private var brTel = ""
    /**
     * Order-side values (ordering store code, name and phone, and customer phone), separate from
     * the cth* codes copied into wkCode, brCode and stCode.
     */
    private var ordStCode = ""
    private var ordStName = ""
    private var ordStTel = ""
    private var ordCuTel = ""

    /**
     * Appends to the lists without clearing them, so it must run only once; onCreate calls it
     * before the WK list is opened automatically.
     */
    private fun populateItems() {
        when (categoryType) {
            "ORDER" -> {
                // msgType 9 sends the phrase as is to the order's store (ordStCode); 109 and 209
                // reach the same recipient after text entry.
                stItems.add(MenuItem(9, "프로그램 재실행 해주세요"))
                stItems.add(MenuItem(9, getString(R.string.message_manna_money_charge)))
                stItems.add(MenuItem(9, "현재 눈/우천 지연시간입니다"))
                stItems.add(MenuItem(9, "현재 눈/우천 할증적용 중 입니다"))
                stItems.add(MenuItem(9, "현재 콜이 많아 배송이 지연되고 있습니다"))
                stItems.add(MenuItem(9, "주소가 틀렸습니다. 배송지 주소 확인해주세요"))
                stItems.add(MenuItem(9, "공지를 확인해주세요"))
                stItems.add(MenuItem(109, "직접입력"))
                stItems.add(MenuItem(209, "사용자 상용구"))

                // The branch list offers only typed or saved text, both with recipient 3 (brCode).
                brItems.add(MenuItem(103, "직접입력"))
                brItems.add(MenuItem(203, "사용자 상용구"))

                // 11 and 12 send a call-me request to the worker with the head office/branch phone
                // or the ordering store phone attached; 2 sends plain text to the worker.
                wkItems.add(MenuItem(11, "제휴본사/총판으로 전화주세요"))
                wkItems.add(MenuItem(12, "발주가맹점으로 전화주세요"))
                wkItems.add(MenuItem(2, "안전운행해주세요"))
                wkItems.add(MenuItem(2, "사무실로 복귀해주세요"))
                wkItems.add(MenuItem(2, "프로그램 업데이트 해주세요"))
                wkItems.add(MenuItem(2, "공지를 확인해주세요"))
                wkItems.add(MenuItem(2, "상품이 변경되었습니다"))
                wkItems.add(MenuItem(2, "대기자 콜수행해주세요"))
                wkItems.add(MenuItem(102, "직접입력"))
                wkItems.add(MenuItem(202, "사용자 상용구"))
            }
            "WK" -> {
                // The WK list leaves out recipient 12 because the ordering store phone is only
                // known from an order.
                wkItems.add(MenuItem(11, "제휴본사/총판으로 전화주세요"))
                wkItems.add(MenuItem(2, "안전운행해주세요"))
                wkItems.add(MenuItem(2, "사무실로 복귀해주세요"))
                wkItems.add(MenuItem(2, "프로그램 업데이트 해주세요"))
                wkItems.add(MenuItem(2, "공지를 확인해주세요"))
                wkItems.add(MenuItem(2, "대기자 콜수행해주세요"))
                wkItems.add(MenuItem(102, "직접입력"))
                wkItems.add(MenuItem(202, "사용자 상용구"))
            }
        }
    }

    /**
     * Turns the ChoiceDialog pick into an action. For example, ACTION WK at POSITION 8 in ORDER
     * mode gives msgType 102, so the hand-entry dialog opens for a message to the worker.
     */
    private fun choiceDialogResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            try {
                // A missing result intent or extras throws here and is caught below, so a
                // malformed result only logs and shows a toast.
                val action = result.data!!.extras!!.getString("ACTION")
                val position = result.data!!.extras!!.getInt("POSITION")
                var msgType = 0
                var name = ""
                var menuItem: MenuItem? = null
                // An unknown ACTION leaves menuItem null and msgType 0, and then none of the
                // branches below sends anything.
                when (action) {
                    "ST" -> menuItem = stItems[position]
                    "BR" -> menuItem = brItems[position]
                    "WK" -> menuItem = wkItems[position]
                    "WK_ST" -> menuItem = wkStItems[position]
                    "WK_BR" -> menuItem = wkBrItems[position]
                }
                if (menuItem != null) {
                    msgType = menuItem.msgType
                    name = menuItem.name
                }
                // 200번대: 사용자 상용구 선택, 100번대: 직접입력, 그 외: 선택한 문구 바로 전송
                if (msgType >= 200) {
                    // The saved-phrase dialog gets MSG_TYPE so that macroDialogResult can read it
                    // back and keep the same recipient.
                    val intent = Intent(MainApplication.appContext, MacroDialog::class.java).apply {
                        putExtra("MACRO", 2)
                        putExtra("MSG_TYPE", msgType)
                    }
                    exStartActivity(intent, macroLauncher, TransitionType.FADE)
                } else if (msgType > 100) {
                    // Reached for 101 to 199. The typed text returns through sendLauncher together
                    // with MSG_TYPE.
                    val intent = Intent(MainApplication.appContext, RealMessageSendDialog::class.java).apply {
                        putExtra("MSG_TYPE", msgType)
                    }
                    exStartActivity(intent, sendLauncher, TransitionType.FADE)
                } else if (msgType > 0) {
                    // Fixed phrase: the menu text is the title and the content starts empty before
                    // putRealMessage adds the sender lines.
                    messageSender.putRealMessage(msgType, name, "")
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "choiceDialogResult", e)
                toast(R.string.error_message)
            }
        } else if (categoryType == "WK") {
            // In WK mode the list opens by itself at start, so backing out of it closes the whole
            // dialog instead of leaving an empty screen.
            finish()
        }
    }
    /**
     * Registered as a property initializer, so it exists before the activity is started, as the
     * androidx result API requires; the same holds for the other two launchers.
     */
    private val choiceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult())
    { result -> choiceDialogResult(result) }

    /**
     * Handles the chosen saved phrase. Unlike the other results, a cancel here closes the dialog
     * in both categories.
     */
    private fun macroDialogResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            try {
                // A missing MSG_TYPE makes the non-null assertion throw, which the catch turns
                // into a log entry and an error toast.
                val msgType = result.data?.extras?.getInt("MSG_TYPE")!!
                val content = result.data?.getStringExtra("MACRO")
                // An empty phrase returns quietly and leaves the dialog open with nothing sent.
                if (StringUtil.isEmpty(content)) {
                    return
                }

                // The title is the phrase passed through StringUtil.getCutString with 10 when it
                // has 10 or more characters, and the phrase unchanged when it is shorter; the full
                // phrase is the content.
                val title = if (content!!.length >= 10) {
                    StringUtil.getCutString(content, 10)
                } else {
                    content
                }
                messageSender.putRealMessage(msgType, title, content)
            } catch (e: Exception) {
                LogUtil.e(TAG, "macroDialogResult", e)
                toast(R.string.error_message)
            }
        } else {
            // Any non-OK result, including a cancel, closes the whole dialog.
            finish()
        }
    }
    private val macroLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result -> macroDialogResult(result) }

    /**
     * Handles text typed in RealMessageSendDialog. Missing extras fall back to empty content and
     * msgType 0.
     */
    private fun sendDialogResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val content = result.data?.extras?.getString("MSG_CONTENT") ?: ""
            val msgType = result.data?.extras?.getInt("MSG_TYPE") ?: 0

            // Only 1xx and 2xx codes may arrive here; anything below 100, including the fallback
            // 0, is refused with a toast.
            if (msgType < 100) {
                toast("메세지 타입이 잘못되었습니다.")
                return
            }

            // The title is the first line of the trimmed text; for "Late again\nsorry" it is "Late
            // again".
            val title = content.trim().split("\n")[0]
            // The length test uses the whole content, not the title. For example, "Hi\nsee notice"
            // has 13 characters, so getCutString is applied to "Hi".
            val atrTitle = if (content.length >= 10) StringUtil.getCutString(title, 10) else title
            messageSender.putRealMessage(msgType, atrTitle, content)
        } else if (categoryType == "WK") {
            finish()
        }
    }
    private val sendLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result -> sendDialogResult(result) }

    /**
     * One listener serves all six buttons; onCreate also calls it directly to open the WK list.
     */
    private val onClickListener = View.OnClickListener { view -> onButtonClick(view) }
    private fun onButtonClick(v: View){
        when (v.id){
            // Goes through the overridden finish, so the dialog exit transition is used.
            R.id.btnClose -> finish()

            // Each send button passes the display names and an ACTION tag to ChoiceDialog; the tag
            // comes back in the result and picks which list POSITION indexes.
            R.id.btnRealMessageBrSend -> {
                val items = ArrayList<String>().apply {
                    for (item in brItems) {
                        add(item.name)
                    }
                }
                val intent = Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                    putExtra("DATA", items)
                    putExtra("ACTION", "BR")
                    putExtra("WITH_COUNT", 3)
                }
                exStartActivity(intent, choiceLauncher, TransitionType.FADE)
            }
            R.id.btnRealMessageStSend -> {
                val items = ArrayList<String>().apply {
                    for (item in stItems) {
                        add(item.name)
                    }
                }
                val intent = Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                    putExtra("DATA", items)
                    putExtra("ACTION", "ST")
                    putExtra("WITH_COUNT", 3)
                }
                exStartActivity(intent, choiceLauncher, TransitionType.FADE)
            }
            R.id.btnRealMessageWkSend -> {
                val items = ArrayList<String>().apply {
                    for (item in wkItems) {
                        add(item.name)
                    }
                }
                val intent = Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                    putExtra("DATA", items)
                    putExtra("ACTION", "WK")
                    putExtra("WITH_COUNT", 3)
                }
                exStartActivity(intent, choiceLauncher, TransitionType.FADE)
            }
            // Uses wkBrItems and wkStItems, which populateItems does not fill, so these lists open
            // empty.
            R.id.btnRealMessageWkBrSend -> {
                val items = ArrayList<String>().apply {
                    for (item in wkBrItems) {
                        add(item.name)
                    }
                }
                val intent = Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                    putExtra("DATA", items)
                    putExtra("ACTION", "WK_BR")
                    putExtra("WITH_COUNT", 3)
                }
                exStartActivity(intent, choiceLauncher, TransitionType.FADE)
            }
            R.id.btnRealMessageWkStSend -> {
                val items = ArrayList<String>().apply {
                    for (item in wkStItems) {
                        add(item.name)
                    }
                }
                val intent = Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                    putExtra("DATA", items)
                    putExtra("ACTION", "WK_ST")
                    putExtra("WITH_COUNT", 3)
                }
                exStartActivity(intent, choiceLauncher, TransitionType.FADE)
            }
        }
    }

    private inner class MessageSender {
        /**
         * Builds and sends one message. The sender fields come from the account type, the
         * recipient comes from msgType % 100, and the request is sent only if the title and
         * content pass the length limits.
         */
        fun putRealMessage(msgType: Int, title: String, content: String?) {
            // Defaults that apply unless the recipient case below replaces them: view type 2 and
            // message type code 4001.
            val dao = RealMessageDB().apply {
                chnlType = "1"  //채널구분
                viewType = "2"  //표시구분
                msgTypeCd = "4001"  //메세지타입
                msgTitle = title
            }
            // The content gets the sender lines after the user's text: the receipt number and the
            // sender's group in ORDER mode, the user name and the group in WK mode. An account
            // that is neither head office nor branch adds no lines.
            when (categoryType) {
                "ORDER" -> {
                    dao.conSeqNo = orderNo
                    // Needs orderNo to have at least 7 characters, or substring throws; nothing
                    // catches it in this method. The receipt number is whatever
                    // StringUtil.toInteger makes of the characters from index 7 on.
                    val ordCul = orderNo.substring(7)
                    val cultID = StringUtil.toInteger(ordCul)
                    if (AccountManager.isHdAccount()) {
                        dao.msgContent = StringUtil.appendLine(
                            content,
                            "접수번호 : [${cultID}]",
                            "제휴본사 : [${UserInfoPrefs.hdName}]"
                        )
                    } else if (AccountManager.isBrAccount()) {
                        dao.msgContent = StringUtil.appendLine(
                            content,
                            "접수번호 : [${cultID}]",
                            "총판 : [${UserInfoPrefs.brName}]"
                        )
                    }
                }
                "WK" -> {
                    // A WK message is not tied to an order, so the link sequence is blank.
                    dao.conSeqNo = ""
                    if (AccountManager.isHdAccount()) {
                        dao.msgContent = StringUtil.appendLine(
                            content,
                            "등록자 : [${UserInfoPrefs.userName}]",
                            "제휴본사 : [${UserInfoPrefs.hdName}]"
                        )
                    } else if (AccountManager.isBrAccount()) {
                        dao.msgContent = StringUtil.appendLine(
                            content,
                            "등록자 : [${UserInfoPrefs.userName}]",
                            "총판 : [${UserInfoPrefs.brName}]"
                        )
                    }
                }
            }
            dao.conType = "0"   //접속코드
            dao.addValue1 = ""  //추가값1
            dao.addValue2 = ""  //추가값2
            dao.addValue3 = ""  //추가값3

            // The sender group is the head office or the branch of the logged-in account. For any
            // other account type, sndGrpType and sndGrpCode keep whatever RealMessageDB holds by
            // default.
            if (AccountManager.isHdAccount()) {
                dao.sndGrpType = StandardCodeSet.INSTANCE.hd //발송자그룹구분
                dao.sndGrpCode = UserInfoPrefs.hdCode    //발송자그룹코드
            } else if (AccountManager.isBrAccount()) {
                dao.sndGrpType = StandardCodeSet.INSTANCE.br //발송자그룹구분
                dao.sndGrpCode = UserInfoPrefs.brCode    //발송자그룹코드
            }
            dao.sndGrpId = UserInfoPrefs.id  //발송자그룹ID
            dao.sndDeviceId = DeviceUtil.deviceId   //발송자디바이스ID
            dao.sndDeviceType = "A" //발송자디바이스타입
            dao.msgSound = ""

            // 메세지 타입의 하위 두 자리로 수신 대상을 정한다
            when (msgType % 100) {
                // Recipient 1: the user's own branch, taken from the preferences and not from the
                // order.
                1 -> {
                    dao.viewType = "3"  //표시구분
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.br //수신자그룹구분
                    dao.rcvGrpCode = UserInfoPrefs.brCode    //수신자그룹코드

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                // Recipient 2: the delivery worker of the order or of the member.
                2 -> {
                    dao.viewType = "3"  //표시구분
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.wk //수신자그룹구분
                    dao.rcvGrpCode = wkCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                // Recipient 3: the branch of the order or of the member (brCode), which may differ
                // from the user's own branch.
                3 -> {
                    dao.viewType = "3"  //표시구분
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.br //수신자그룹구분
                    dao.rcvGrpCode = brCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                // Recipient 4 replaces the message type code, title and content entirely, so the
                // user's text and the sender lines are dropped.
                4 -> {
                    dao.msgTypeCd = "1008"  //메세지타입
                    dao.msgTitle = "[배차취소 요청]"
                    dao.msgContent = "[주문번호:${orderNo} 배차취소 요청이 들어왔습니다.]"
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.br //수신자그룹구분
                    dao.rcvGrpCode = brCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                // Cases 5, 6, 11 and 12 send a fixed call-me title to the worker and put the
                // number to call in addValue1.
                5 -> {
                    dao.msgTitle = "[연락주세요]"
                    dao.addValue1 = UserInfoPrefs.stTel  //추가값1
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.wk //수신자그룹구분
                    dao.rcvGrpCode = wkCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                6 -> {
                    dao.msgTitle = "[고객에게 연락하세요]"
                    dao.addValue1 = ordCuTel//추가값1
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.wk //수신자그룹구분
                    dao.rcvGrpCode = wkCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                // Cases 7 and 8 put the store's own phone in addValue1 and also append it,
                // formatted, as a last line of the content; 7 goes to the user's branch and 8 to
                // the order's branch.
                7 -> {
                    dao.msgTitle = "[연락주세요]"
                    // Because msgContent is built just above, this case must stay after the
                    // ORDER/WK block.
                    dao.msgContent = """
                        ${dao.msgContent}
                        [${StringUtil.transPhoneNumber(UserInfoPrefs.stTel)}]
                        """
                        .trimIndent()
                    dao.addValue1 = UserInfoPrefs.stTel  //추가값1
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.br //수신자그룹구분
                    dao.rcvGrpCode = UserInfoPrefs.brCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                8 -> {
                    dao.msgTitle = "[연락주세요]"
                    dao.msgContent = """
                        ${dao.msgContent}
                        [${StringUtil.transPhoneNumber(UserInfoPrefs.stTel)}]
                        """.trimIndent()
                    dao.addValue1 = UserInfoPrefs.stTel  //추가값1
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.br //수신자그룹구분
                    dao.rcvGrpCode = brCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                // Recipient 9 uses the order's ordering store, not the assigned stCode used by
                // case 10; in WK mode ordStCode is empty.
                9 -> {
                    dao.viewType = "3"  //표시구분
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.st //수신자그룹구분
                    dao.rcvGrpCode = ordStCode  //오더 매장코드

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                10 -> {
                    dao.viewType = "3"  //표시구분
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.st //수신자그룹구분
                    dao.rcvGrpCode = stCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                11 -> {
                    dao.msgTitle = "[연락주세요]"
                    // Gives the number of the account's own level: hdTel for a head office
                    // account, otherwise brTel.
                    dao.addValue1 = if (AccountManager.isHdAccount()) hdTel else brTel    //추가값1
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.wk //수신자그룹구분
                    dao.rcvGrpCode = wkCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
                12 -> {
                    dao.msgTitle = "[연락주세요]"
                    dao.addValue1 = ordStTel//추가값1
                    dao.rcvGrpType = StandardCodeSet.INSTANCE.wk //수신자그룹구분
                    dao.rcvGrpCode = wkCode

                    dao.rcvGrpId = ""
                    dao.rcvDeviceId = ""    //수신자디바이스ID
                    dao.rcvDeviceType = ""  //수신자디바이스타입
                }
            }
            // Checked after the switch because some cases replace the title and content. A failed
            // check just returns; Validator is given a label, so any message it shows refers to
            // that field.
            if (!Validator.validate(
                    dao.msgTitle,
                    "메세지 제목",
                    FormatUtils.getFormat("max:%d", LengthLimits.LEN_SY_MESSAGE_MSG_TITLE)
                )
            ) {
                return
            }
            if (!Validator.validate(
                    dao.msgContent,
                    "메세지 내용",
                    FormatUtils.getFormat("max:%d", LengthLimits.LEN_SY_MESSAGE_MSG_CONTENT)
                )
            ) {
                return
            }

            // Shown only once the request will really go out. Both paths of SendResultCallback
            // dismiss it.
            showProgressDialog()

            // The order of these addParam calls fixes the order of the values in the request
            // string passed to JsonUtil.makeJson, so a field must not be moved on its own.
            val request = StringBuilder()
            StringUtil.addParam(request, dao.chnlType)
            StringUtil.addParam(request, dao.viewType)
            StringUtil.addParam(request, dao.msgTypeCd)
            StringUtil.addParam(request, dao.msgTitle)
            StringUtil.addParam(request, dao.msgContent)
            StringUtil.addParam(request, dao.conType)
            StringUtil.addParam(request, dao.conSeqNo)
            StringUtil.addParam(request, dao.addValue1)
            StringUtil.addParam(request, dao.addValue2)
            StringUtil.addParam(request, dao.addValue3)
            StringUtil.addParam(request, dao.sndGrpType)
            StringUtil.addParam(request, dao.sndGrpCode)
            StringUtil.addParam(request, dao.sndGrpId)
            StringUtil.addParam(request, dao.sndDeviceId)
            StringUtil.addParam(request, dao.sndDeviceType)
            StringUtil.addParam(request, dao.rcvGrpType)
            StringUtil.addParam(request, dao.rcvGrpCode)
            StringUtil.addParam(request, dao.rcvGrpId)
            StringUtil.addParam(request, dao.rcvDeviceId)
            StringUtil.addParam(request, dao.rcvDeviceType)
            val json = JsonUtil.makeJson("MSG2", "MG00_03_V01", request.toString())
            // The callback holds the activity so that it can post to the UI thread and close the
            // dialog when the answer arrives.
            TcpClient.setTCPListener(json, SendResultCallback(this@RealMessageCategoryDialog))
        }
        private inner class SendResultCallback(private val dialog: RealMessageCategoryDialog) : TcpClient.TcpListener {
            /**
             * The callback is not assumed to run on the main thread, so handling is posted with
             * runOnUiThread before any toast or finish.
             */
            override fun success(response: String) {
                dialog.runOnUiThread { showResponse(response, dialog) }
            }
            /**
             * Called without switching threads, which is why asyncToast is used here and not
             * toast.
             */
            override fun fail(msg: String) {
                dialog.dismissProgressDialog()
                dialog.asyncToast(msg)
            }
        }
        /**
         * Any response with outCode 1 counts as a sent message and closes the dialog; any other
         * code shows the server's outMsg and keeps the dialog open for another try.
         */
        private fun showResponse(response: String, dialog: RealMessageCategoryDialog) {
            try {
                // Parsed with the order-detail serializer but read only through the shared
                // BaseResponse fields outCode and outMsg.
                val packet: BaseResponse = JsonUtil.fromJson(OrderDetailResponse.serializer(), response)
                if ("1" == packet.outCode) {
                    dialog.toast("전송했습니다.")
                    dialog.finish()
                } else {
                    dialog.toast(packet.outMsg)
                }
            } catch (e: Exception) {
                LogUtil.e(dialog.TAG, "putRealMessage succ", e)
                dialog.toast(R.string.error_message)
            } finally {
                // Runs on success, on a server error and on a parse failure, so the progress
                // dialog never stays open after a response.
                dialog.dismissProgressDialog()
            }
        }
    }

    private inner class VisibilityUpdater {
        /**
         * In WK mode the whole button area is hidden, since the worker list opens by itself and is
         * the only route. In ORDER mode all buttons are hidden first and then shown one by one by
         * the rules below.
         */
        fun notifyDataChanged() {
            if (categoryType == "WK") {
                binding.llContent.visibility = View.GONE
                return
            } else {
                binding.btnRealMessageBrSend.visibility = View.GONE
                binding.btnRealMessageStSend.visibility = View.GONE

                binding.btnRealMessageWkSend.visibility = View.GONE
                binding.btnRealMessageWkBrSend.visibility = View.GONE
                binding.btnRealMessageWkStSend.visibility = View.GONE
            }

            // A head office account always gets the branch button when the order has a branch. A
            // branch account gets it only for an order of another branch, because its own branch
            // would be messaging itself.
            if (!StringUtil.isEmpty(brCode)) {
                if (AccountManager.isHdAccount()) {
                    binding.btnRealMessageBrSend.visibility = View.VISIBLE
                } else if (AccountManager.isBrAccount()) {
                    if (brCode != UserInfoPrefs.brCode) {
                        binding.btnRealMessageBrSend.visibility = View.VISIBLE
                    }
                }
            }
            // The store button is always shown in ORDER mode; the WK_BR and WK_ST buttons stay
            // hidden there.
            binding.btnRealMessageStSend.visibility = View.VISIBLE

            // The worker button needs an assigned worker; an order without one hides it.
            if (!StringUtil.isEmpty(wkCode)) {
                binding.btnRealMessageWkSend.visibility = View.VISIBLE
            }
        }
    }

    /**
     * super.finish comes first and the transition call after it, so every close path, including
     * the early returns in onCreate, uses the dialog exit animation.
     */
    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    /**
     * The order of steps matters: the intent is read and checked first, then the listeners are
     * set, then the lists are filled, and only then is the WK list opened and the visibility set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // StringUtil.getNull is given ORDER as the fallback, so a caller that omits CATEGORY_TYPE
        // is handled as an order.
        categoryType = StringUtil.getNull(intent.getStringExtra("CATEGORY_TYPE"), "ORDER")
        LogUtil.d(TAG, "Real Message (0):$categoryType")

        when (categoryType) {
            "ORDER" -> {
                orderNo = intent.getStringExtra("ORDER_NO") ?: ""
                val info = IntentUtil.intentSerializable(
                    intent,
                    "ORDER_DETAIL",
                    OrderDetailResponse.OrderInfo::class.java
                )
                // An order needs both the number, which putRealMessage parses, and the detail
                // record; if either is missing the dialog closes before any listener is set.
                if (info == null || orderNo.isEmpty()) {
                    LogUtil.d(TAG, "Real Message (1)")
                    toast("오더 정보가 없습니다.")
                    finish()
                    return
                }
                // The cth* codes become the recipients for the worker, branch and store buttons;
                // the ord* values are kept for the ordering-store and customer cases.
                wkCode = info.cthWkCode
                brCode = info.cthBrCode
                stCode = info.cthStCode

                hdTel = info.ordHdTel
                brTel = info.ordBrTel
                ordStCode = info.ordStCode
                ordStName = info.ordStName
                ordStTel = info.ordStTel
                ordCuTel = info.ordCuTel
            }
            "WK" -> {
                // A member without a worker code is refused, because every WK menu entry is
                // addressed to that worker.
                val member = IntentUtil.intentSerializable(intent, "WK_MEMBER", WkMemberDB::class.java)
                if (member == null || StringUtil.isEmpty(member.wkCode)) {
                    toast("배송원 정보가 없습니다.")
                    finish()
                    return
                }

                wkCode = member.wkCode
                brCode = member.brCode
                stCode = member.stCode

                // The member record has no head office or branch phone, so the user's own stored
                // numbers are used for recipient 11.
                hdTel = UserInfoPrefs.hdTel
                brTel = UserInfoPrefs.brTel
            }
            else -> {
                // Any other category closes the dialog before the lists or listeners are set up.
                toast("메세지 전송 타입이 맞지 않습니다.")
                finish()
                return
            }
        }
        // Listeners go on all five send buttons even when some will be hidden; visibility alone
        // controls what the user can press.
        binding.btnRealMessageBrSend
            .setOnClickListener(onClickListener)
        binding.btnRealMessageStSend
            .setOnClickListener(onClickListener)
        binding.btnRealMessageWkSend
            .setOnClickListener(onClickListener)
        binding.btnRealMessageWkBrSend
            .setOnClickListener(onClickListener)
        binding.btnRealMessageWkStSend
            .setOnClickListener(onClickListener)
        binding.btnClose
            .setOnClickListener(onClickListener)

        populateItems()
        if (categoryType == "WK") {
            // Opens the worker list at once by calling the listener directly; this needs the
            // listener set and wkItems filled, which the steps above do.
            onClickListener.onClick(binding.btnRealMessageWkSend)
        }
        // Must run last; it reads brCode and wkCode, which were set from the intent above.
        visibilityUpdater.notifyDataChanged()
    }
}
