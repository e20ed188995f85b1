/*
 * Scans order group barcodes from the camera, a paired Bluetooth serial scanner or typed input,
 * and looks each one up on the server, showing the group name or the server's message. All three
 * inputs go through getOderGrpInfo, which drops empty, repeated or in-flight codes using
 * lastBarcode and barcodeRequestBusy, shared by every callback. onCreate sets up the Bluetooth
 * link and onStart starts its service, and on the first start onStart reuses the last connected
 * address to reconnect. The camera CaptureManager is driven through the activity's lifecycle
 * methods.
 */
package com.callatra.activity.more

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import api.OrderSender
import app.akexorcist.bluetotohspp.library.BluetoothSPP
import app.akexorcist.bluetotohspp.library.DeviceList
import app.ui.BaseActivity
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.callatra.R
import app.common.isEmpty
import app.config.MannaPrefs as Prefs
import app.binding.ActivityBarcodeScannerOrderGroupBinding
import extension.TransitionType
import extension.exStartActivity
import network.TcpClient
import packet.ResOrderGrpInfo
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil

class BarcodeScannerOrderGroupActivity : BaseActivity() {
    private lateinit var binding: ActivityBarcodeScannerOrderGroupBinding

    /**
     * Read once in onCreate from preferences; together they pick orderGroupType and are not used
     * afterwards.
     */
    private var todayServiceA1: Boolean = false
    private var todayServiceA3: Boolean = false
    private var barcodeCapture: CaptureManager? = null
    private var scannerView: DecoratedBarcodeView? = null
    /**
     * Null when the device has no Bluetooth; after onCreate every use is a safe call except the
     * button handler, which is only attached when the service exists.
     */
    private var bluetoothService: BluetoothSPP? = null
    private var bluetoothConnected = false // 외부 블루투스 연결 상태 추적

    /**
     * Request type sent with every lookup, one of "1", "2" or "3", chosen in onCreate.
     */
    private var orderGroupType = "1"
    /**
     * Makes the saved-address auto-connect in onStart run at most once per activity instance; it
     * is only cleared once Bluetooth is enabled.
     */
    private var firstStart: Boolean = true

    /**
     * Last code the server accepted (outCode "1"); set only on success, so a failed code can be
     * retried but an accepted one is ignored until a different code succeeds.
     */
    var lastBarcode = ""
    /**
     * True from sending a lookup until 1.5 s after its reply; while set, isNewBarcode rejects
     * every code.
     */
    var barcodeRequestBusy: Boolean = false

    /**
     * Main-looper handler used to clear barcodeRequestBusy after a delay.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    // ActivityResultLauncher를 클래스 멤버로 선언
    private lateinit var deviceListLauncher: ActivityResultLauncher<Intent>
    private lateinit var bluetoothEnableLauncher: ActivityResultLauncher<Intent>

    /**
     * Continuous decoding delivers a result for each decoded frame, so the same code arrives many
     * times; the text field always updates, but with vibration on, the buzz fires only for a code
     * getOderGrpInfo would accept.
     */
    private var barcodeCallback: BarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            binding.etBarcodeSearch.setText(result.text)
            if (binding.cbVibrator.isChecked) {
                if (isNewBarcode(result.text).not()) return

                DeviceUtil.callVibrator(100L)
            }
            getOderGrpInfo(result.text, orderGroupType)
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        }
    }

    /**
     * Example: with lastBarcode "A" and no request running, "A" gives false and "B" gives true;
     * during a request both give false.
     */
    private fun isNewBarcode(barcode: String?) = if (barcode.isEmpty() || barcodeRequestBusy || lastBarcode == barcode) false else true

    /**
     * Must run after setContentView, since it looks up the scanner view; decodeContinuous keeps
     * calling barcodeCallback instead of stopping after one result.
     */
    private fun initScanner(savedInstanceState: Bundle?) {
        scannerView = findViewById(R.id.zxingQrcodeScanner)
        barcodeCapture = CaptureManager(this, scannerView).apply {
            initializeFromIntent(intent, savedInstanceState)
            decode()
        }
        scannerView!!.decodeContinuous(barcodeCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeScannerOrderGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        todayServiceA1 = Prefs.get("A1_TODAY_SERVICE_YN", true)
        todayServiceA3 = Prefs.get("A3_TODAY_SERVICE_YN", false)
        // Example: A1 on and A3 off gives "1", A1 off and A3 on gives "2", both on gives "3", both
        // off falls back to "1".
        orderGroupType = when {
            !todayServiceA1 && todayServiceA3 -> "2"
            todayServiceA1 && todayServiceA3 -> "3"
            else -> "1"
        }

        initScanner(savedInstanceState)

        binding.cbVibrator.setOnClickListener(clickListener)
        // Setting isChecked does not fire the OnClickListener, so the stored value is not
        // rewritten here.
        binding.cbVibrator.isChecked = Prefs.get("BARCODE_BLUETOOTH_VIBRATOR", true)

        binding.btnSend.setOnClickListener(clickListener)
        binding.btnBarcodeDelete.setOnClickListener(clickListener)

        // ActivityResultLauncher 초기화
        setupActivityLaunchers()

        bluetoothService = BluetoothSPP(this)

        // Without Bluetooth the service is set to null and the connect button hidden, so the safe
        // calls in onStart and the result handlers skip all Bluetooth work.
        if (!bluetoothService!!.isBluetoothAvailable()) {
            toast("블루투스를 사용할 수 없는 기기 입니다.", gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, xOffset = 0, yOffset = 300)
            binding.btnBluetoothSan.visibility = View.GONE
            bluetoothService = null
        } else {
            // 블루투스 연결 상태 리스너 설정
            bluetoothService?.setBluetoothConnectionListener(object : BluetoothSPP.BluetoothConnectionListener {
                override fun onDeviceConnected(deviceName: String, deviceAddress: String) {
                    bluetoothConnected = true
                    binding.btnBluetoothSan.text = "블루투스 연결 됨"
                    binding.btnBluetoothSan.setBackgroundColor(ContextCompat.getColor(this@BarcodeScannerOrderGroupActivity, R.color.color_7))
                    toast("블루투스 연결: $deviceName\n$deviceAddress", gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, xOffset = 0, yOffset = 300)
                    // Remembered so that a fresh start of this screen can reconnect to the same
                    // device from onStart.
                    Prefs.put("BARCODE_BLUETOOTH_CONNECT_ADDRESS", deviceAddress)
                }

                override fun onDeviceConnectionFailed() {
                    bluetoothConnected = false
                    binding.btnBluetoothSan.text = "블루투스 연결 실패"
                    binding.btnBluetoothSan.setBackgroundColor(ContextCompat.getColor(this@BarcodeScannerOrderGroupActivity, R.color.color_8))
                    toast("블루투스 연결 실패하였습니다.", gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, xOffset = 0, yOffset = 300)
                }

                override fun onDeviceDisconnected() {
                    bluetoothConnected = false
                    binding.btnBluetoothSan.text = "블루투스 연결 해제"
                    binding.btnBluetoothSan.setBackgroundColor(ContextCompat.getColor(this@BarcodeScannerOrderGroupActivity, R.color.color_8))
                    toast("블루투스 연결 종료", gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, xOffset = 0, yOffset = 300)
                }
            })

            binding.btnBluetoothSan.setOnClickListener { onBluetoothButtonClick(it) }

            // Each message from the serial scanner is treated like a camera scan, but without the
            // vibration step.
            bluetoothService?.setOnDataReceivedListener { _, message ->
                onBluetoothDataReceived(message)
            }
        }
    }

    /**
     * Manual send goes through the same duplicate and busy checks as scans, so resending the last
     * accepted code does nothing.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.btnSend -> {
                getOderGrpInfo(binding.etBarcodeSearch.text.toString(), orderGroupType)
            }

            R.id.btnBarcodeDelete -> {
                binding.etBarcodeSearch.setText("")
            }

            R.id.cbVibrator -> {
                Prefs.put("BARCODE_BLUETOOTH_VIBRATOR", binding.cbVibrator.isChecked)
            }
        }
    }

    /**
     * Order matters here: Bluetooth must be enabled before the service starts, and the service
     * must run before connect.
     */
    public override fun onStart() {
        super.onStart()

        bluetoothService?.let {
            // 블루투스 활성화 여부 체크
            if (!it.isBluetoothEnabled()) {
                exStartActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), bluetoothEnableLauncher)
                // Returns before starting the service or auto-connecting; on success the enable
                // result handler starts the service, and firstStart stays true so a later onStart
                // can still auto-connect.
                return
            }

            // Avoids setting up the service again each time onStart runs when the activity comes
            // back to the foreground.
            if (it.isServiceAvailable().not()) {
                it.setupService()
                it.startService(false)
            }

            if (firstStart) {
                firstStart = false

                // 이전에 저장된 주소가 있는지 확인하고 자동 연결 시도
                val savedAddress = Prefs.get("BARCODE_BLUETOOTH_CONNECT_ADDRESS", "")
                // An empty saved address means no device has connected yet, so the user has to
                // pick one through the button.
                if (!savedAddress.isEmpty()) {
                    binding.btnBluetoothSan.text = "블루투스 자동 연결중..."

                    bluetoothService?.connect(savedAddress)
                }
            }
        }
    }

    /**
     * Toggles the link: disconnects when connected, otherwise opens the device picker, whose
     * result arrives in onDeviceListResult.
     */
    private fun onBluetoothButtonClick(view: View) {
        // 3: connected state
        if (bluetoothService!!.getServiceState() == 3) {
            bluetoothService!!.disconnect()
        } else {
            exStartActivity(Intent(activity, DeviceList::class.java), deviceListLauncher, TransitionType.FADE)
        }
    }

    private fun onBluetoothDataReceived(message: String?) {
        binding.etBarcodeSearch.setText(message)
        getOderGrpInfo(message, orderGroupType)
    }

    /**
     * Called from onCreate, before the activity is started, as registerForActivityResult requires;
     * onStart and the Bluetooth button use these launchers later.
     */
    private fun setupActivityLaunchers() {
        // 디바이스 리스트 결과 처리
        deviceListLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onDeviceListResult(result)
        }

        bluetoothEnableLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onBluetoothEnableResult(result)
        }
    }

    private fun onDeviceListResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            binding.btnBluetoothSan.text = "블루투스 연결중..."
            // The picker's result intent carries the chosen device; the outcome arrives later
            // through the connection listener, which updates the button.
            bluetoothService?.connect(result.data)
        }
    }

    private fun onBluetoothEnableResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // 블루투스 활성화 성공
            bluetoothService?.setupService()
            bluetoothService?.startService(false)
        } else {
            toast("블루투스 사용이 불가합니다.", gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, xOffset = 0, yOffset = 300)
            // Only the button is hidden; bluetoothService stays set, so the next onStart asks to
            // enable Bluetooth again.
            binding.btnBluetoothSan.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        barcodeCapture?.onDestroy()

        // 블루투스 서비스 종료
        bluetoothService?.stopService()
    }

    override fun onResume() {
        super.onResume()

        // CaptureManager needs resume, pause, save and destroy forwarded to it to start and stop
        // the camera.
        barcodeCapture?.onResume()
    }

    override fun onPause() {
        super.onPause()

        barcodeCapture?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets initializeFromIntent in initScanner restore the scanner state when the activity is
        // recreated.
        barcodeCapture?.onSaveInstanceState(outState)
    }

    /**
     * Shared path for camera, Bluetooth and manual input; both TcpClient callbacks run their work
     * inside runOnUiThread before touching views or the flags.
     */
    fun getOderGrpInfo(ordGrpID: String?, grpType: String) {
        if (isNewBarcode(ordGrpID).not()) return

        binding.tvScanData.setText(R.string.loading)

        showProgressDialog()
        // Set before the request so the frames of the same code that keep arriving are dropped
        // while it is in flight.
        barcodeRequestBusy = true
        OrderSender.getOrderGrpInfoV01(ordGrpID, grpType, object : TcpClient.TcpListener {
            override fun fail(msg: String) {
                runOnUiThread {
                    dismissProgressDialog()

                    binding.tvScanData.text = msg

                    // The 1.5 s delay stops the next camera frames from resending the same failed
                    // code at once.
                    mainHandler.postDelayed({ barcodeRequestBusy = false }, 1500)
                }
            }

            override fun success(response: String) {
                runOnUiThread {
                    try {
                        val orderGrpInfo = JsonUtil.fromJson(ResOrderGrpInfo.serializer(), response)

                        if ("1" == orderGrpInfo.outCode) {
                            // Only here does a code become lastBarcode, so only accepted codes are
                            // blocked from repeat lookups.
                            lastBarcode = ordGrpID!!
                            // A parse error or an empty grpInfoList throws here and is handled by
                            // the catch below.
                            binding.tvScanData.text = orderGrpInfo.grpInfoList[0].ordGrpName
                        } else {
                            binding.tvScanData.text = orderGrpInfo.outMsg
                        }
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "getOrderGrpInfo ex", e)

                        toast(R.string.error_message, gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, xOffset = 0, yOffset = 300)
                    } finally {
                        // Runs on every path through success, so the dialog always closes and the
                        // busy flag always clears after 1.5 s.
                        dismissProgressDialog()

                        mainHandler.postDelayed({
                            barcodeRequestBusy = false
                        }, 1500)
                    }
                }
            }
        })
    }
}
