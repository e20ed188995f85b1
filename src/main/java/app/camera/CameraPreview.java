/*
 * A SurfaceView that opens a hardware camera when its surface appears and sets it up for JPEG
 * capture with continuous focus. It shows a live preview on that surface. The surface callback
 * drives the camera's life: creation opens and configures it, a change starts the preview, and
 * destruction stops and releases it. capture() takes a picture, and the JPEG callback decodes,
 * rotates and saves it in the cache directory. It then reports the path to the owning
 * CameraActivity and releases the camera. The camera field is the shared state, and it is reset to
 * null after each release so later calls find no camera.
 */
package app.camera;

import app.image.ImageUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.Arrays;

import fenriRa.hermes.commonActivity.camera.CameraActivity;

public final class CameraPreview extends SurfaceView {
	public static final Companion Companion = new Companion(null);
	private static final String TAG = "CameraView";
	private Camera camera;
	private int cameraId;
	private Context context;
	private int rotation;
	private SurfaceHolder surfaceHolder;
	/**
	 * Only the three-argument constructor registers this callback, so only that constructor drives
	 * the camera's open, preview and release.
	 */
	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Intrinsics.checkNotNullParameter(holder, "arg0");
			try {
				// If open or any later setup step throws, the catch below releases whatever was
				// opened, leaving camera null.
				CameraPreview.this.camera = Camera.open(CameraPreview.this.cameraId);
				Camera camera = CameraPreview.this.camera;
				Camera.Parameters parameters = camera != null ? camera.getParameters() : null;
				// The parameters are null only when no camera was obtained, so each setter is
				// skipped in that case.
				if (parameters != null) {
					parameters.set("jpeg-quality", 80);
				}
				if (parameters != null) {
					parameters.setPictureFormat(256);
				}
				if (parameters != null) {
					parameters.setPictureSize(1920, 1080);
				}
				if (parameters != null) {
					parameters.setFocusMode("continuous-picture");
				}
				Camera camera2 = CameraPreview.this.camera;
				if (camera2 != null) {
					camera2.setParameters(parameters);
				}
				// The display orientation is set here, before the preview display, so that the
				// preview started in surfaceChanged already has the right angle.
				CameraPreview.this.applyDisplayOrientation();
				Camera camera3 = CameraPreview.this.camera;
				if (camera3 != null) {
					camera3.setPreviewDisplay(CameraPreview.this.surfaceHolder);
				}
			} catch (Exception e) {
				Log.e(CameraPreview.TAG, "surfaceCreated", e);
				// Clearing the field makes capture, destroyCamera and a later surfaceDestroyed
				// treat the camera as absent.
				if (CameraPreview.this.camera != null) {
					Camera camera4 = CameraPreview.this.camera;
					Intrinsics.checkNotNull(camera4);
					camera4.release();
					CameraPreview.this.camera = null;
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Intrinsics.checkNotNullParameter(holder, "arg0");
			try {
				Camera camera = CameraPreview.this.camera;
				// If surfaceCreated failed, camera is null, so this throws and the exception is
				// logged below instead of starting a preview.
				Intrinsics.checkNotNull(camera);
				camera.startPreview();
			} catch (Exception e) {
				Log.e(CameraPreview.TAG, "surfaceChanged", e);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Intrinsics.checkNotNullParameter(holder, "holder");
			CameraPreview.this.destroyCamera();
		}
	};
	/**
	 * These three callbacks are handed to takePicture in capture(). The shutter and raw ones do
	 * nothing, and only the JPEG data is used.
	 */
	private final Camera.ShutterCallback shutterCallback = () -> { onShutter(); };
	private final Camera.PictureCallback rawCallback = (data, cam) -> { ignorePicture(data, cam); };
	private final Camera.PictureCallback jpegCallback = (data, cam) -> { handleJpeg(this, data, cam); };

	// Saves the captured JPEG into the cache directory, then hands the path back to the activity
	private static final void handleJpeg(CameraPreview preview, byte[] data, Camera cam) {
		Intrinsics.checkNotNullParameter(preview, "preview");
		Camera camera = preview.camera;
		Intrinsics.checkNotNull(camera);
		// The preview is stopped before saving, and the finally block then releases the camera, so
		// one capture ends the preview session.
		camera.stopPreview();
		String savePath = "";
		try {
			try {
				Context context = preview.context;
				Intrinsics.checkNotNull(context);
				String cacheDir = context.getCacheDir().getAbsolutePath() + "/";
				File dirs = new File(cacheDir);
				if (!dirs.isDirectory()) {
					dirs.mkdirs();
				}
				Bitmap frame = BitmapFactory.decodeByteArray(data, 0, data.length);
				// The file name is the current time in milliseconds, so captures in different
				// milliseconds get different files in the cache directory.
				String format = String.format(cacheDir + "%d.jpg", Arrays.copyOf(new Object[]{Long.valueOf(System.currentTimeMillis())}, 1));
				Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
				savePath = format;
				Bitmap bitmap = null;
				// Camera id 0 gets the default rotation from ImageUtils. Any other id is rotated
				// by 270 and then passed through reverseBitmap before saving.
				if (preview.cameraId == 0) {
					Intrinsics.checkNotNull(frame);
					bitmap = ImageUtils.INSTANCE.rotate(frame);
				} else {
					Bitmap rotated = ImageUtils.INSTANCE.rotate(frame, 270);
					Intrinsics.checkNotNull(rotated);
					bitmap = rotated;
					bitmap = ImageUtils.INSTANCE.reverseBitmap(bitmap);
				}
				Intrinsics.checkNotNull(bitmap);
				ImageUtils.INSTANCE.saveImage(savePath, bitmap);
			} catch (Exception e) {
				Log.e(TAG, "jpegCallback", e);
				savePath = "";
			}
		} finally {
			// This runs even when saving fails, and the activity then gets an empty path. The
			// context must be a CameraActivity.
			CameraActivity activity = (CameraActivity) preview.context;
			Intrinsics.checkNotNull(activity);
			activity.exitCamera(savePath);
			// The camera is released only after the activity has been given the path.
			preview.destroyCamera();
		}
	}

	private static final void ignorePicture(byte[] data, Camera cam) {
	}

	private static final void onShutter() {
	}

	public CameraPreview(Context context) {
		super(context);
	}

	// Maps the display rotation (0..3) to degrees and sets the matching preview orientation
	private final void applyDisplayOrientation() {
		int degrees;
		int rotation2 = this.rotation;
		if (rotation2 != 0) {
			if (rotation2 != 1) {
				if (rotation2 == 2) {
					degrees = 180;
				} else if (rotation2 == 3) {
					degrees = 270;
				} else {
					// Any rotation outside 0..3 is treated like 0.
					degrees = 0;
				}
			} else {
				degrees = 90;
			}
		} else {
			degrees = 0;
		}
		// Worked values: rotation 0 gives (450 - 0) % 360 = 90, rotation 1 gives 360 % 360 = 0,
		// and rotation 3 gives 180.
		int result = (450 - degrees) % 360;
		Camera camera = this.camera;
		Intrinsics.checkNotNull(camera);
		camera.setDisplayOrientation(result);
	}

	/**
	 * When no camera is open this does nothing. An exception from takePicture is dropped, and then
	 * no callback runs.
	 */
	public final void capture() {
		Camera it = this.camera;
		if (it != null) {
			try {
				Intrinsics.checkNotNull(it);
				it.takePicture(this.shutterCallback, this.rawCallback, this.jpegCallback);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * A second call finds camera null and does nothing.
	 */
	public final void destroyCamera() {
		Camera it = this.camera;
		if (it != null) {
			Intrinsics.checkNotNull(it);
			it.stopPreview();
			Camera camera = this.camera;
			Intrinsics.checkNotNull(camera);
			camera.release();
			this.camera = null;
		}
	}

	/**
	 * Toggles between off and torch: a mode of "off" becomes torch, and any other mode, including
	 * null, becomes off. The camera must be open, or the null check throws.
	 */
	public final void setFlashMode() {
		Camera camera = this.camera;
		Intrinsics.checkNotNull(camera);
		final Camera.Parameters params = camera.getParameters();
		if (Intrinsics.areEqual("off", params.getFlashMode())) {
			params.setFlashMode("torch");
		} else {
			params.setFlashMode("off");
		}
		Camera camera2 = this.camera;
		Intrinsics.checkNotNull(camera2);
		camera2.setParameters(params);
	}

	/**
	 * Keeps the context, which handleJpeg later casts to CameraActivity, along with the camera id
	 * and display rotation, then attaches the surface callback to this view's holder.
	 */
	public CameraPreview(Context context, int cameraId, int rotate) {
		super(context);
		this.context = context;
		this.rotation = rotate;
		this.cameraId = cameraId;
		this.surfaceHolder = getHolder();
		SurfaceHolder surfaceHolder = this.surfaceHolder;
		if (surfaceHolder != null) {
			surfaceHolder.addCallback(this.surfaceCallback);
		}
		SurfaceHolder surfaceHolder2 = this.surfaceHolder;
		if (surfaceHolder2 != null) {
			surfaceHolder2.setType(3);
		}
	}

	/**
	 * Has no members and only exists as the static Companion instance.
	 */
	public static final class Companion {
		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		private Companion() {
		}
	}
}
