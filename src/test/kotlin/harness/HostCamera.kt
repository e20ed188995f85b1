package harness

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.util.Size
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.WeakHashMap

/**
 * The device's camera2 back camera, which Robolectric's camera manager opens but never exposes: a still capture
 * writes a JPEG frame (a picture the host draws, as the sensor and its encoder would) into each ImageReader the
 * request targets, whose listener then learns of it, and the image's plane holds those bytes. Registered for every
 * test and the run in robolectric.properties; AppDriver adds the camera at launch and gives TextureViews their texture.
 */
object HostCamera {
    /** The sensor's one JPEG size and preview size (landscape, as sensors are). */
    val SIZE = Size(640, 480)
    private const val HAL_PIXEL_FORMAT_BLOB = 0x21 // what camera2 lists JPEG sizes under

    /** The back camera's characteristics: facing, sensor orientation, and its output sizes. */
    fun backCamera(): CameraCharacteristics = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        Shadow.extract<ShadowCameraCharacteristics>(it).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(HAL_PIXEL_FORMAT_BLOB, SIZE).addOutputSize(SIZE).build())
        }
    }

    /** What the sensor sees, encoded to JPEG: a small picture of the harness. */
    fun frame(width: Int, height: Int): ByteArray {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply {
            drawColor(Color.rgb(120, 170, 220))
            drawRect(0f, height * 0.65f, width.toFloat(), height.toFloat(), Paint().apply { color = Color.rgb(90, 150, 80) })
            drawCircle(width * 0.5f, height * 0.45f, height * 0.2f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY })
            drawText("harness camera", width * 0.05f, height * 0.9f, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = height / 12f })
        }
        return ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }
}

/** A capture session of the back camera: a capture exposes a frame into the ImageReaders it targets. */
@Implements(value = CameraCaptureSessionImpl::class, isInAndroidSdk = false)
class HostCaptureSession : ShadowCameraCaptureSessionImpl() {
    @Implementation(minSdk = Build.VERSION_CODES.P)
    override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        request.targets.forEach { HostImageReader.of(it)?.receive() }
        return 1
    }
}

/** An ImageReader whose buffers the camera fills (Robolectric's own reader in every graphics mode). */
@Implements(ImageReader::class)
class HostImageReader : ShadowImageReader() {
    @RealObject private lateinit var reader: ImageReader
    /** The last frame the camera wrote. */
    var frame: ByteArray? = null

    @Implementation override fun nativeGetSurface(): Surface = super.nativeGetSurface().also { readers[it] = this }

    /** The camera writes a frame of the reader's size and queues it: the reader's listener hears of it. */
    fun receive() {
        frame = HostCamera.frame(reader.width, reader.height)
        reader.surface.let { it.unlockCanvasAndPost(it.lockCanvas(null)) }
    }

    companion object {
        private val readers = WeakHashMap<Surface, HostImageReader>()
        fun of(surface: Surface): HostImageReader? = readers[surface]
    }
}

/** An image of a HostImageReader: its one plane holds the frame's bytes (a JPEG has no strides). */
@Implements(className = "android.media.ImageReader\$SurfaceImage")
class HostSurfaceImage : ShadowImageReader.ShadowSurfaceImage() {
    @RealObject private lateinit var image: Any

    @Implementation protected fun nativeCreatePlanes(numPlanes: Int, readerFormat: Int, readerUsage: Long): Any {
        val reader = ReflectionHelpers.getField<ImageReader>(image, "this\$0")
        val bytes = Shadow.extract<HostImageReader>(reader).frame ?: ByteArray(0)
        val plane = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane", false, image.javaClass.classLoader)
        return java.lang.reflect.Array.newInstance(plane, numPlanes).also { planes ->
            val make = plane.getDeclaredConstructor(image.javaClass, Int::class.java, Int::class.java, ByteBuffer::class.java).apply { isAccessible = true }
            for (i in 0 until numPlanes) java.lang.reflect.Array.set(planes, i, make.newInstance(image, 0, 0, ByteBuffer.wrap(bytes)))
        }
    }
}
