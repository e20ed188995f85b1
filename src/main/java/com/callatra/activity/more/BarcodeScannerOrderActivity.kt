/*
 * Screen that takes barcodes from three sources and sends each one to the server to change an
 * order's status: the camera scanner, a paired Bluetooth serial device, and text typed into the
 * search field. All three paths end in QrCodeSubmitter.modOrdStatusCdQrCode. That method uses
 * isNewBarcode and the shared requestInFlight and lastBarcode fields to drop empty input, repeats
 * of the last accepted code, and anything arriving while a request is pending. ResponseCallback
 * shows the server's answer, records the barcode on success, and clears requestInFlight 1500 ms
 * after the reply. The Bluetooth link is prepared in onCreate and onStart, device picking and
 * enabling go through the launchers in ActivityLaunchers, and the last connected address is saved
 * for reconnecting.
 */
package com.callatra.activity.more

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.akexorcist.bluetotohspp.library.BluetoothSPP
import app.akexorcist.bluetotohspp.library.DeviceList
import app.binding.ActivityBarcodeScannerOrderBinding
import app.util.StringUtil
import app.config.MannaPrefs as AppPrefs
import app.res.ColorRes
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import api.OrderSender
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import extension.TransitionType
import extension.exStartActivity
import packet.ResOrderGrpInfo
import network.TcpClient

class BarcodeScannerOrderActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBarcodeScannerOrderBinding.inflate(layoutInflater) }
    private val qrCodeSubmitter = QrCodeSubmitter()
    /**
     * Created as a field so both result launchers are registered during construction, because
     * AndroidX requires registerForActivityResult to be called before the activity is started.
     */
    private val launchers = ActivityLaunchers()

    /**
     * Last barcode the server answered with outCode "1". It is set only in handleResponse, so a
     * code that was rejected or failed can be sent again.
     */
    var lastBarcode = ""
    /**
     * True from sending a request until 1500 ms after its reply or failure. While it is true,
     * isNewBarcode rejects every input.
     */
    var requestInFlight = false
    /**
     * Main-thread handler used to delay clearing requestInFlight after a response.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var captureManager: CaptureManager? = null
    /**
     * Set to null in onCreate when the device has no Bluetooth, and the button leading to
     * toggleBluetoothConnection is hidden in that case.
     */
    private var bluetoothService: BluetoothSPP? = null
    private var bluetoothConnected = false
    /**
     * Lets onStart try the saved address at most once per instance of this screen.
     */
    private var autoConnectPending = true

    /**
     * Example: with lastBarcode "A" and no request pending, "A" returns false and "B" returns
     * true. Any input returns false while requestInFlight is set.
     */
    private fun isNewBarcode(barcode: String?): Boolean {
        if (StringUtil.isEmpty(barcode)) {
            return false
        }

        if (requestInFlight) {
            return false
        }

        if (lastBarcode == barcode) {
            return false
        }

        return true
    }

    //이벤트 핸들러
    private val scanClickListener = View.OnClickListener { view ->
        handleClick(view)
    }

    private fun handleClick(view: View) {
        when (view.id) {
            // Sends whatever is typed in the field, through the same duplicate checks as scanned
            // codes.
            ViewIds.btnSend -> qrCodeSubmitter.modOrdStatusCdQrCode(binding.etBarcodeSearch.getText().toString())
            ViewIds.btnBarcodeDelete -> binding.etBarcodeSearch.setText("")
            // Stores the checkbox state, which onCreate reads back with a default of true.
            ViewIds.cbVibrator -> AppPrefs.put("BARCODE_BLUETOOTH_VIBRATOR", binding.cbVibrator.isChecked)
        }
    }

    /**
     * With continuous decoding this fires again for every frame in which a code is read, so the
     * same code can arrive many times in a row.
     */
    private val decodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            binding.etBarcodeSearch.setText(result.text)
            if (binding.cbVibrator.isChecked) {
                // Checked here only so a repeat scan does not vibrate. modOrdStatusCdQrCode checks
                // again, so duplicates are still dropped when vibration is off.
                if (!isNewBarcode(result.text)) {
                    return
                }
                DeviceUtil.callVibrator(100)
            }
            qrCodeSubmitter.modOrdStatusCdQrCode(result.text)
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
    }

    private fun initScanner(savedInstanceState: Bundle?) {
        // CaptureManager takes scan settings from the launching intent and restores state from
        // savedInstanceState. decodeContinuous then hands every decoded result to decodeCallback.
        captureManager = CaptureManager(activity, binding.zxingQrcodeScanner)
        captureManager!!.initializeFromIntent(intent, savedInstanceState)
        captureManager!!.decode()
        binding.zxingQrcodeScanner.decodeContinuous(decodeCallback)
    }

    private fun toggleBluetoothConnection(view: View) {
        // service state 3: connected
        if (bluetoothService!!.serviceState == 3) {

            bluetoothService!!.disconnect()

        } else {
            // When not connected, opens the device picker. The chosen device comes back to
            // handleDeviceListResult, which starts the connection.
            exStartActivity(
                Intent(applicationContext, app.akexorcist.bluetotohspp.library.DeviceList::class.java),
                launchers.deviceListLauncher,
                TransitionType.FADE
            )
        }
    }

    /**
     * Text received over the Bluetooth serial link is treated exactly like a scanned barcode.
     */
    private fun onBluetoothDataReceived(bs: ByteArray?, message: String) {
        binding.etBarcodeSearch.setText(message)
        qrCodeSubmitter.modOrdStatusCdQrCode(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        initScanner(savedInstanceState)
        binding.cbVibrator.setOnClickListener(scanClickListener)
        binding.cbVibrator.isChecked = AppPrefs.get("BARCODE_BLUETOOTH_VIBRATOR", true)
        binding.btnSend.setOnClickListener(scanClickListener)
        binding.btnBarcodeDelete.setOnClickListener(scanClickListener)
        bluetoothService = BluetoothSPP(this)
        // Without Bluetooth, the service is dropped to null and its button hidden, so onStart,
        // onDestroy and the result handlers skip Bluetooth work.
        if (!bluetoothService!!.isBluetoothAvailable) {
            toast(
                "블루투스를 사용할 수 없는 기기 입니다.",
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                xOffset = 0,
                yOffset = 300
            )
            binding.btnBluetoothSan.visibility = View.GONE
            bluetoothService = null
            return
        }
        bluetoothService!!.setBluetoothConnectionListener(object : BluetoothSPP.BluetoothConnectionListener {
            override fun onDeviceConnected(name: String, address: String) {
                bluetoothConnected = true
                binding.btnBluetoothSan.setText("블루투스 연결 됨")
                binding.btnBluetoothSan.setBackgroundColor(
                    ContextCompat.getColor(this@BarcodeScannerOrderActivity, ColorRes.color_7)
                )
                toast(
                    "블루투스 연결: $name\n$address",
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    xOffset = 0,
                    yOffset = 300
                )
                // Saved so that onStart in a later instance of this screen can reconnect without
                // the device picker.
                AppPrefs.put("BARCODE_BLUETOOTH_CONNECT_ADDRESS", address)
            }

            override fun onDeviceDisconnected() {
                bluetoothConnected = false
                binding.btnBluetoothSan.setText("블루투스 연결 해제")
                binding.btnBluetoothSan.setBackgroundColor(
                    ContextCompat.getColor(this@BarcodeScannerOrderActivity, ColorRes.color_8)
                )
                toast(
                    "블루투스 연결 종료",
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    xOffset = 0,
                    yOffset = 300
                )
            }

            override fun onDeviceConnectionFailed() {
                bluetoothConnected = false
                binding.btnBluetoothSan.setText("블루투스 연결 실패")
                binding.btnBluetoothSan.setBackgroundColor(
                    ContextCompat.getColor(this@BarcodeScannerOrderActivity, ColorRes.color_8)
                )
                toast(
                    "블루투스 연결 실패하였습니다.",
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    xOffset = 0,
                    yOffset = 300
                )
            }
        })
        binding.btnBluetoothSan.setOnClickListener { view -> toggleBluetoothConnection(view) }
        bluetoothService!!.setOnDataReceivedListener { bs, s -> onBluetoothDataReceived(bs, s) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the scanner and stops the Bluetooth serial service when they were created.
        if (captureManager != null) captureManager!!.onDestroy()
        if (bluetoothService != null) bluetoothService!!.stopService()
    }

    override fun onPause() {
        super.onPause()
        // The scanner follows the activity lifecycle: paused here, resumed in onResume.
        if (captureManager != null) captureManager!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (captureManager != null) captureManager!!.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (captureManager != null) captureManager!!.onSaveInstanceState(outState)
    }

    public override fun onStart() {
        super.onStart()
        if (bluetoothService == null) {
            return
        }
        // If Bluetooth is off, asks the user to enable it and stops here.
        // handleBluetoothEnableResult then starts the service but does not auto-connect.
        if (!bluetoothService!!.isBluetoothEnabled) {
            exStartActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), launchers.bluetoothEnableLauncher)
            return
        }
        // Sets up and starts the service only if it is not already available, so repeated onStart
        // calls do not restart it.
        if (!bluetoothService!!.isServiceAvailable) {
            bluetoothService!!.setupService()
            bluetoothService!!.startService(false)
        }
        // Cleared only after Bluetooth is on and the service is running, so the saved address is
        // tried at most once, and an empty saved address skips the attempt.
        if (autoConnectPending) {
            autoConnectPending = false
            val savedAddress = AppPrefs.get("BARCODE_BLUETOOTH_CONNECT_ADDRESS", "")
            if (!StringUtil.isEmpty(savedAddress)) {
                binding.btnBluetoothSan.text = "블루투스 자동 연결중..."

                bluetoothService?.connect(savedAddress)
            }
        }
    }

    inner class ActivityLaunchers {
        val deviceListLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            StartActivityForResult()
        ) { result -> handleDeviceListResult(result) }

        val bluetoothEnableLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            StartActivityForResult()
        ) { result -> handleBluetoothEnableResult(result) }

        private fun handleBluetoothEnableResult(result: ActivityResult) {
            // On approval, starts the service that onStart skipped while Bluetooth was off. On
            // refusal, the Bluetooth button is hidden for the rest of this screen.
            if (result.resultCode == AppCompatActivity.RESULT_OK) {
                bluetoothService?.setupService()
                bluetoothService?.startService(false)
            } else {
                toast(
                    "블루투스 사용이 불가합니다.",
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    xOffset = 0,
                    yOffset = 300
                )
                binding.btnBluetoothSan.visibility = View.GONE
            }
        }

        private fun handleDeviceListResult(result: ActivityResult) {
            // A cancelled picker leaves the connection state untouched.
            if (result.resultCode != AppCompatActivity.RESULT_OK) {
                return
            }
            binding.btnBluetoothSan.setText("블루투스 연결중...")

            // result.data is the intent DeviceList returned. Success or failure is reported
            // through the connection listener set in onCreate, which updates the button text.
            bluetoothService?.connect(result.data)
        }
    }

    inner class QrCodeSubmitter {

        fun modOrdStatusCdQrCode(barcode: String?) {
            if (!isNewBarcode(barcode)) {
                return
            }
            // Set before sending so that input arriving while the request is pending is rejected
            // by isNewBarcode.
            requestInFlight = true
            showProgressDialog()
            // The barcode is passed into the callback so handleResponse records the code that was
            // actually sent, not whatever the field holds later.
            OrderSender.modA3OrdStatusCdQrCodeV01(barcode, ResponseCallback(this@BarcodeScannerOrderActivity, barcode))
        }

        inner class ResponseCallback(
            private val activity: BarcodeScannerOrderActivity,
            private val requestBarcode: String?
        ) : TcpClient.TcpListener {
            override fun fail(msg: String) {
                activity.dismissProgressDialog()
                activity.asyncToast(msg)
                // View changes are wrapped in runOnUiThread so they run on the main thread
                // whichever thread calls the listener.
                activity.runOnUiThread { hideScanDataAndScheduleReset(activity) }
            }

            override fun success(response: String) {
                activity.runOnUiThread { handleResponse(response, activity, requestBarcode) }
            }

            private fun hideScanDataAndScheduleReset(activity: BarcodeScannerOrderActivity) {
                activity.binding.tvScanData.visibility = View.GONE
                // Keeps input blocked for 1500 ms after a failure. For example, a failure at t=0
                // ignores scans until t=1.5 s. After that, the same code may be sent again,
                // because lastBarcode was not updated.
                activity.handler.postDelayed({ clearProcessingFlag(activity) }, 1500)
            }

            private fun clearProcessingFlag(activity: BarcodeScannerOrderActivity) {

                activity.requestInFlight = false
            }

            private fun resetProcessingFlag(activity: BarcodeScannerOrderActivity) {

                activity.requestInFlight = false

            }

            /**
             * Runs on the main thread. It parses the reply, updates the group-name label, and
             * always schedules the unlock in the finally block.
             */
            private fun handleResponse(response: String, activity: BarcodeScannerOrderActivity, barcode: String?) {
                try {
                    val j = JsonUtil.fromJson(ResOrderGrpInfo.serializer(), response)
                    // Only outCode "1" counts as success. Any other value shows the server's
                    // message and leaves lastBarcode unchanged, so the code can be retried.
                    if ("1" == j.outCode) {
                        // Recorded only on success, so scanning this same code again is ignored
                        // until a different code is accepted.
                        activity.lastBarcode = barcode!!
                        if (StringUtil.isEmpty(j.grpInfoList)) {
                            activity.binding.tvScanData.visibility = View.GONE
                        } else {
                            // Only the first group's name is shown. An empty list or an empty name
                            // hides the label instead.
                            if (StringUtil.isEmpty(j.grpInfoList[0].ordGrpName)) {
                                activity.binding.tvScanData.visibility = View.GONE
                            } else {
                                activity.binding.tvScanData.visibility = View.VISIBLE
                                activity.binding.tvScanData.text = j.grpInfoList[0].ordGrpName
                            }
                        }
                        DialogUtil.dialogMsg(j.outMsg, StringResources.setting_system_complete)
                    } else {
                        activity.toast(
                            j.outMsg,
                            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                            xOffset = 0,
                            yOffset = 300
                        )
                        activity.binding.tvScanData.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    // Parse errors and missing fields end here with a generic message, and the
                    // finally block still runs.
                    LogUtil.e(activity.logTag, "modOrdStatusCdQrCode succ", e)
                    activity.toast(
                        StringResources.error_message,
                        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                        xOffset = 0,
                        yOffset = 300
                    )
                } finally {
                    activity.dismissProgressDialog()
                    // Runs on every path, so the progress dialog always closes and requestInFlight
                    // is always cleared 1500 ms later.
                    activity.handler.postDelayed({ this.resetProcessingFlag(activity) }, 1500)
                }
            }
        }
    }
}
