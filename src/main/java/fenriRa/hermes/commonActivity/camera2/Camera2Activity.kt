/*
 * Shows the back camera's preview and takes one JPEG still. The camera opens only after
 * BatteryOptimizer.cameraCheck reports the permission granted. startPreview waits for the
 * TextureView surface, openCamera picks the sizes and opens the device, onOpened builds a session
 * holding the preview and ImageReader surfaces, and the shoot button sends one still request whose
 * image reaches saveShot. All camera callbacks run on one HandlerThread, so saveShot switches to
 * the UI thread to set the result and finish. onPause tears everything down through closeCamera,
 * and onResume rebuilds it once permission has been granted.
 */
package fenriRa.hermes.commonActivity.camera2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import app.ui.BaseActivity
import app.ui.DrawableIds
import app.util.BatteryOptimizer
import app.viewbinding.Camera2ViewBinding
import com.gun0912.tedpermission.PermissionListener
import java.io.File

/**
 * The camera2 form of CameraActivity (API 26 and above): shows the back camera, takes one JPEG
 * and returns its path in the "IMAGE" extra. Closing or a denied permission returns no result.
 */
class Camera2Activity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { Camera2ViewBinding.inflate(layoutInflater) }
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var reader: ImageReader? = null
    /**
     * Kept when the camera reports no orientation, and passed as the JPEG rotation of every shot.
     */
    private var sensorOrientation = 90
    /**
     * Affects only the still capture through its exposure mode; the preview request never turns
     * the flash on.
     */
    private var flashOn = false
    /**
     * Stays false until the permission callback grants access, so onResume cannot open the camera
     * before that.
     */
    private var permitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnReverse.visibility = View.GONE
        binding.btnClose.setOnClickListener { finish() }
        binding.btnShoot.setOnClickListener { capture() }
        binding.btnFlash.setOnClickListener {
            flashOn = !flashOn
            binding.btnFlash.setBackgroundResource(
                if (flashOn) DrawableIds.common_activity_camera_btn_flash_nor else DrawableIds.common_activity_camera_btn_flash_pre
            )
        }
        BatteryOptimizer.cameraCheck(object : PermissionListener {
            override fun onPermissionGranted() {
                permitted = true
                startPreview()
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) = finish()
        })
    }

    override fun onResume() {
        super.onResume()
        // After a pause has cleared camera and thread, this rebuilds the thread and reopens the
        // camera.
        if (permitted) startPreview()
    }

    override fun onPause() {
        closeCamera()
        super.onPause()
    }

    private fun startPreview() {
        if (camera != null) return
        // The handler is created only together with its thread, and closeCamera clears both, so
        // each reopen starts a fresh thread.
        if (thread == null) thread = HandlerThread("Camera2").also { it.start(); handler = Handler(it.looper) }
        val view = binding.surfaceView
        // When the texture already exists, as it can when the screen returns from a pause, the
        // camera opens at once; otherwise it waits for the listener.
        if (view.isAvailable) {
            openCamera()
        } else {
            view.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
                // Returning true lets the TextureView release the SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // The first back-facing camera wins. If there is none, any first camera is used, and
            // if there is no camera at all the screen closes.
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: manager.cameraIdList.firstOrNull() ?: return finish()
            val chars = manager.getCameraCharacteristics(id)
            sensorOrientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
            val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: return finish()
            // Picks the largest JPEG size by pixel count. For example, 4032x3024 (about 12.2M
            // pixels) beats 3840x2160 (about 8.3M).
            val jpeg = map.getOutputSizes(ImageFormat.JPEG).maxByOrNull { it.width * it.height } ?: Size(1280, 960)
            // Each side is capped separately, so 2560x1440 is dropped while both 1920x1080 and
            // 1440x1080 pass, and the larger 1920x1080 is chosen.
            val preview = map.getOutputSizes(SurfaceTexture::class.java)
                .filter { it.width <= 1920 && it.height <= 1080 }.maxByOrNull { it.width * it.height } ?: Size(1280, 720)
            // the sensor is landscape and the screen portrait
            binding.surfaceView.setAspectRatio(preview.height, preview.width)
            binding.surfaceView.surfaceTexture?.setDefaultBufferSize(preview.width, preview.height)
            // The reader holds one image at a time, and saveShot closes it through use so the next
            // shot can be acquired.
            reader = ImageReader.newInstance(jpeg.width, jpeg.height, ImageFormat.JPEG, 1).apply {
                // The listener runs on the camera thread, so saveShot runs off the UI thread.
                setOnImageAvailableListener({ saveShot(it) }, handler)
            }
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    camera = device
                    createSession(device)
                }

                // A disconnect or an error also stops the background thread; only a later onResume
                // reopens the camera.
                override fun onDisconnected(device: CameraDevice) = closeCamera()
                override fun onError(device: CameraDevice, error: Int) {
                    log.error("camera error $error")
                    closeCamera()
                }
            }, handler)
        } catch (e: Exception) {
            log.error("openCamera", e)
            finish()
        }
    }

    /**
     * Suppresses the warning for the createCaptureSession form that takes a List of surfaces.
     */
    @Suppress("DEPRECATION")
    private fun createSession(device: CameraDevice) {
        val previewSurface = Surface(binding.surfaceView.surfaceTexture)
        // Both surfaces must be in the session now so that capture can target the reader later;
        // this relies on openCamera having set reader before the device opened.
        val targets = listOf(previewSurface, reader!!.surface)
        device.createCaptureSession(targets, object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(s: CameraCaptureSession) {
                session = s
                val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    addTarget(previewSurface)
                    set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                }
                // The repeating request keeps the preview running with continuous autofocus and no
                // per-frame callback.
                s.setRepeatingRequest(request.build(), null, handler)
            }

            override fun onConfigureFailed(s: CameraCaptureSession) = finish()
        }, handler)
    }

    private fun capture() {
        val device = camera ?: return
        val s = session ?: return
        // The button stays disabled until saveShot either fails, which enables it again, or
        // finishes the screen.
        binding.btnShoot.isEnabled = false
        val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
            addTarget(reader!!.surface)
            set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation)
            set(CaptureRequest.CONTROL_AE_MODE,
                if (flashOn) CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH else CaptureRequest.CONTROL_AE_MODE_ON)
        }
        // With no capture callback, the only sign of the shot is the image reaching the reader's
        // listener.
        s.capture(request.build(), null, handler)
    }

    /** Writes the shot to the cache folder as <millis>.jpg and returns that path. */
    private fun saveShot(imageReader: ImageReader) {
        val path = File(cacheDir, "${System.currentTimeMillis()}.jpg").absolutePath
        try {
            (imageReader.acquireLatestImage() ?: error("no image")).use { image ->
                val buffer = image.planes[0].buffer
                File(path).writeBytes(ByteArray(buffer.remaining()).also { buffer.get(it) })
            }
        } catch (e: Exception) {
            log.error("saveShot", e)
            // On a failed save the shoot button works again, so the user can take another shot.
            runOnUiThread { binding.btnShoot.isEnabled = true }
            return
        }
        runOnUiThread {
            setResult(RESULT_OK, Intent().putExtra("IMAGE", path))
            finish()
        }
    }

    /**
     * Called from onPause, onDisconnected and onError. Clearing each field makes startPreview
     * reopen from scratch, and capture does nothing while session or camera is null.
     */
    private fun closeCamera() {
        session?.close()
        session = null
        camera?.close()
        camera = null
        reader?.close()
        reader = null
        // quitSafely lets tasks already queued on the camera thread run before it stops.
        thread?.quitSafely()
        thread = null
        handler = null
    }
}
