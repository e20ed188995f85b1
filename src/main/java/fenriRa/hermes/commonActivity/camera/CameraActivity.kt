/*
 * Runs a camera screen that asks for camera permission through BatteryOptimizer, then lays the
 * CameraViewBinding controls over a CameraPreview built for the current facing and display
 * rotation. Intent extras read in onCreate choose one guide overlay and decide whether a captured
 * path returns at once or goes through PicturePreviewActivity first, with onActivityResult
 * relaying the confirmed path. Every result carries the path under the "IMAGE" extra.
 */
package fenriRa.hermes.commonActivity.camera

import app.camera.CameraPreview
import app.ui.BaseActivity
import app.ui.DrawableIds
import app.ui.StringIds
import app.ui.ViewIds
import app.util.BatteryOptimizer
import app.viewbinding.CameraViewBinding
import com.gun0912.tedpermission.PermissionListener
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

class CameraActivity : BaseActivity() {
    /**
     * Null until permission is granted and cleared in onDestroy, so clicks reach it only through a
     * safe call or a null check.
     */
    private var preview: CameraPreview? = null
    private var cameraFacing = 0
    private var flashOn = false

    // 가이드 세부설정
    private var faceGuide = false
    private var helmetGuide = false
    private var cardGuide = false
    private var showPreview = false
    /**
     * Not thread-safe lazy, so it must first be touched on the main thread; getBinding returns
     * this same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CameraViewBinding.inflate(layoutInflater) }
    private val pictureRequestCode = 200

    private val getBinding: CameraViewBinding get() = binding

    private val clickListener = View.OnClickListener { v -> handleClick(v) }

    private fun getDisplayRotation(): Int {
        return windowManager.defaultDisplay.rotation
    }

    private fun handleClick(view: View) {
        when (view.id) {
            ViewIds.btnShoot -> preview?.capture()

            // Flipping the facing rebuilds the whole content through initCameraView for the new
            // facing and the current rotation.
            ViewIds.btnReverse -> {
                val rotation = getDisplayRotation()
                cameraFacing =
                    if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
                        Camera.CameraInfo.CAMERA_FACING_FRONT
                    else
                        Camera.CameraInfo.CAMERA_FACING_BACK

                preview =
                    CameraPreview(context, cameraFacing, rotation)
                initCameraView()
            }

            ViewIds.btnFlash -> {
                if (preview == null) return
                // flashOn only tracks the button image: on shows the _nor background, off shows
                // the _pre one. A click before the preview exists does nothing.
                if (!flashOn) {
                    flashOn = true
                    getBinding.btnFlash.setBackgroundResource(DrawableIds.common_activity_camera_btn_flash_nor)
                } else {
                    flashOn = false
                    getBinding.btnFlash.setBackgroundResource(DrawableIds.common_activity_camera_btn_flash_pre)
                }
                preview!!.setFlashMode()
            }

            ViewIds.btnClose -> finish()
        }
    }

    private fun initCameraView() {
        val rotation = getDisplayRotation()
        preview = CameraPreview(context, cameraFacing, rotation)
        // setContentView replaces all content, including the binding root placed there by
        // onCreate, so the root is detached and can be added again on top of the preview; -1 is
        // MATCH_PARENT for both sides.
        setContentView(preview)
        addContentView(getBinding.root, RelativeLayout.LayoutParams(-1, -1))

        getBinding.btnShoot.setOnClickListener(clickListener)
        getBinding.btnReverse.setOnClickListener(clickListener)
        getBinding.btnClose.setOnClickListener(clickListener)
        getBinding.btnFlash.setOnClickListener(clickListener)

        // Only the first true flag in face, helmet, card order applies; face swaps only the
        // surfaceView background, helmet only the notice text, card both.
        when {
            faceGuide -> {
                getBinding.tvNotice.visibility = View.VISIBLE
                getBinding.surfaceView.setBackgroundResource(DrawableIds.common_activity_camera_img_guide)
            }
            helmetGuide -> {
                getBinding.tvNotice.visibility = View.VISIBLE
                getBinding.tvNotice.text = getString(StringIds.common_activity_wk_setting_helmet_focus)
            }
            cardGuide -> {
                getBinding.tvNotice.visibility = View.VISIBLE
                getBinding.tvNotice.text = getString(StringIds.common_activity_wk_setting_card_focus)
                getBinding.surfaceView.setBackgroundResource(DrawableIds.common_activity_camera_card_guide)
            }
        }
    }

    fun exitCamera(filePath: String) {
        // With PICTURE_PREVIEW set, the path goes to the preview screen under request code 200 and
        // this activity stays open; otherwise it is returned at once.
        if (showPreview) {
            val intent = Intent(this, PicturePreviewActivity::class.java)
            intent.putExtra("IMAGE", filePath)
            startActivityForResult(intent, pictureRequestCode)
        } else {
            val intent = Intent()
            intent.putExtra("IMAGE", filePath)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A closed preview is ignored, which leaves the camera open for another shot; a confirmed
        // result with no path is forwarded as an empty string.
        if (resultCode == RESULT_OK && requestCode == pictureRequestCode) {
            val intent = Intent()
            intent.putExtra("IMAGE", data?.getStringExtra("IMAGE") ?: "")
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        faceGuide = intent.getBooleanExtra("WK_FACE", false)
        helmetGuide = intent.getBooleanExtra("WK_HELMET", false)
        cardGuide = intent.getBooleanExtra("WK_AUTH", false)
        showPreview = intent.getBooleanExtra("PICTURE_PREVIEW", false)
        flashOn = false
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK
        getBinding.btnReverse.visibility = View.GONE

        // The overlay shows alone until permission is granted and initCameraView swaps in the
        // preview; denial closes the screen without setting a result.
        BatteryOptimizer.cameraCheck(object : PermissionListener {
            override fun onPermissionGranted() {
                initCameraView()
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        preview = null
    }
}
