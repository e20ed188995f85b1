/*
 * Starts a ZXing scan through IntentIntegrator and picks the capture screen from the BARCODE_TYPE
 * extra. On Android 12 and later it first requests the two Bluetooth permissions through
 * TedPermission. It wires the scan button and starts a scan only after they are granted, and a
 * denial finishes the activity. Older versions skip the request and scan at once.
 */
package com.callatra.activity.more

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import app.binding.BarcodeScannerBinding
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.google.zxing.integration.android.IntentIntegrator
import app.ui.BaseActivity

class BarcodeScannerActivity : BaseActivity() {
    private val binding: BarcodeScannerBinding by lazy(LazyThreadSafetyMode.NONE) { BarcodeScannerBinding.inflate(layoutInflater) }
    private val barcodeType: String? by lazy { intent.getStringExtra("BARCODE_TYPE") }

    private fun onScanButtonClick(activity: BarcodeScannerActivity, v: View) {
        activity.startScan()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val activity = this

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TedPermission.create()
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        binding.btnBarcodeScan.setOnClickListener { v -> activity.onScanButtonClick(activity, v) }
                        activity.startScan()
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>) {
                        activity.finish()
                    }
                })
                .setRationaleMessage("서비스를 이용하기 위해서는 접근 권한이 필요합니다.")
                .setDeniedMessage("[설정] > [권한] 에서 권한을 허용할 수 있습니다.")
                .setPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
                .check()
        } else {
            binding.btnBarcodeScan.setOnClickListener { v -> activity.onScanButtonClick(activity, v) }
            activity.startScan()
        }
    }

    /**
     * Each call opens a fresh capture screen with orientation locked, an empty prompt, no beep and
     * a saved barcode image. Only the QR_CODE, ITF and CODE_128 formats are accepted.
     */
    private fun startScan() {
        IntentIntegrator(activity).apply {
            setOrientationLocked(true)
            setPrompt("")
            setBarcodeImageEnabled(true)
            setDesiredBarcodeFormats("QR_CODE", "ITF", "CODE_128")

            // A BARCODE_TYPE of "1" selects the group capture activity; any other value, including
            // a missing extra, uses BarcodeScannerOrderActivity.
            if (barcodeType == "1")
                setCaptureActivity(BarcodeScannerOrderGroupActivity::class.java)
            else
                setCaptureActivity(BarcodeScannerOrderActivity::class.java)

            setBeepEnabled(false)
            initiateScan()
        }
    }
}
