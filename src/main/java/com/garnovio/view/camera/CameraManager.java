/*
 * Owns one android Camera used for a capture preview: openDriver opens it and creates the preview
 * and focus callbacks plus an AutoFocusManager, startPreview binds a surface, configures the
 * camera through CameraConfigManager and registers the preview callback, and releaseCamera tears
 * these down again. The previewing flag gates focus scheduling, so focus requests made while no
 * preview runs are ignored. The static instance exists only after initialize, but the constructor
 * is public and callers may hold their own instance.
 */
package com.garnovio.view.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * This object wraps the Camera service object.
 * 
 */
public class CameraManager {

	/**
	 * Set once by initialize; getInstance throws until then.
	 */
	private static CameraManager instance;
	private final CameraConfigManager configManager;
	private Camera camera;
	private AutoFocusManager autoFocusManager;
	private boolean previewing;
	private final boolean useOneShotPreview;
	private PreviewFrameCallback previewCallback;
	/** 最小裁剪边长 */
	private static final int MIN_FRAME_WIDTH = 50;
	private static final int MIN_FRAME_HEIGHT = 20;
	/** 最大裁剪边长 */
	private static final int MAX_FRAME_WIDTH = 800;
	private static final int MAX_FRAME_HEIGHT = 600;
	/** 裁剪区域 */
	private Rect framingRect;
	private Context context;
	private Camera.PictureCallback pictureCallback;
	public static final int MSG_AUTO_FOCUS = 0;
	private Handler handler;
	private FocusCallbackHandler autoFocusCallback;

	public static void initialize(Context context, Handler handler) {
		if (instance == null) {
			instance = new CameraManager(context, handler);
		}
	}

	public CameraManager(Context context, Handler handler) {
		this.configManager = new CameraConfigManager(context);
		// One-shot preview callbacks are used on SDK levels above 3; lower levels fall back to a
		// persistent callback.
		useOneShotPreview = Build.VERSION.SDK_INT > 3;
		this.handler = handler;
		this.context = context;
	}

	/**
	 * Gets the CameraManager singleton instance.
	 * 
	 * @return A reference to the CameraManager singleton.
	 */
	public static CameraManager getInstance() {
		if (instance == null) {
			throw new RuntimeException("init 方法未调用");
		}
		return instance;
	}

	/**
	 * Opens the camera driver and initializes the hardware parameters.
	 * 
	 * 加载相机硬件
	 * 
	 * 
	 */
	public void openDriver() throws IOException {
		if (camera == null) {
			this.previewCallback = new PreviewFrameCallback(configManager,
					useOneShotPreview);
			this.autoFocusCallback = new FocusCallbackHandler();
			// Camera.open with no argument returns null when the device has no back-facing camera,
			// which is turned into an IOException here.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException();
			}
			autoFocusManager = new AutoFocusManager(context, camera);
		}
	}

	public void releaseCamera() {
		if (camera != null) {
			// Preview and focus are stopped before release because a released Camera must not be
			// used again; the fields are nulled afterwards so openDriver opens a fresh camera next
			// time.
			CameraHelper.resume();
			stopPreview();
			autoFocusManager.stop();
			camera.release();
			camera = null;
			this.autoFocusCallback = null;
			this.previewCallback = null;
			this.autoFocusManager = null;
		}
	}

	/**
	 * 暂停相机预览
	 */
	public void pauseCapture() {
		CameraHelper.pause();
	}

	/**
	 * 恢复相机预览
	 */
	public void resumeCapture() {
		CameraHelper.resume();
	}

	/**
	 * Asks the camera hardware to begin drawing preview frames to the screen.
	 * 
	 */
	public void startPreview(SurfaceHolder holder) {
		// A failure to bind the surface is only printed; configuration and preview start still
		// proceed.
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException ioe) {
			ThrowableExtension.printStackTrace(ioe);
		}
		this.configManager.prepareCamera(camera);
		this.configManager.configureCamera(camera);
		camera.startPreview();
		previewing = true;
		if (camera != null) {
			// 设置预览回调
			previewCallback.setPreviewHandler(handler, MSG_AUTO_FOCUS);
			// 判断是否需要设置单次预览回调
			if (useOneShotPreview) {
				// A one-shot callback fires for a single frame and must be registered again to
				// receive another.
				camera.setOneShotPreviewCallback(previewCallback);
			} else {
				camera.setPreviewCallback(previewCallback);
			}
		}
	}

	/**
	 * Tells the camera to stop drawing preview frames.
	 */
	public void stopPreview() {
		// The previewing check makes a second call do nothing; the flag is cleared first so focus
		// scheduling stops at once.
		if (camera != null && previewing) {
			previewing = false;
			if (!useOneShotPreview) {
				camera.setPreviewCallback(null);
			} else {
				camera.setOneShotPreviewCallback(null);
			}
			camera.stopPreview();
			// With the handlers cleared, a frame or focus result arriving after the preview stops
			// is logged and discarded by the callbacks.
			previewCallback.setPreviewHandler(null, 0);
			autoFocusCallback.setFocusHandler(null, 0);
		}
	}

	public void scheduleAutoFocus(int delay) {
		if (camera != null && previewing)
			autoFocusManager.scheduleAutoFocusDelayed(delay);
	}

	public void requestAutoFocus(Handler handler, int message) {
		if (camera != null && previewing) {
			// Queues a one-off focus 2500 ms later through the manual path of AutoFocusManager.
			autoFocusManager.scheduleAutoFocusDelayed(2500);
		}
	}

	public void takePicture() {
		// Clearing previewing blocks focus requests while the picture is taken; without a picture
		// callback no capture starts.
		previewing = false;
		if (pictureCallback != null)
			camera.takePicture(null, null, pictureCallback);

	}

	public void setPictureCallback(Camera.PictureCallback pictureCallback) {
		this.pictureCallback = pictureCallback;
	}

	public synchronized Rect getFramingRect() {
		// Computed once from the screen resolution and cached; stays null while no camera is open
		// or the resolution is unknown.
		if (framingRect == null) {
			if (camera == null) {
				return null;
			}
			// 取景框
			Point screenResolution = configManager.getScreenResolution();
			if (screenResolution == null) {
				return null;
			}
			// Width is three fifths of the screen clamped to 50..800, height one fifth clamped to
			// 20..600, then centred; a 1080 by 1920 screen gives width 648, height 384 and
			// Rect(216, 768, 864, 1152).
			int width = screenResolution.x * 3 / 5;
			if (width < MIN_FRAME_WIDTH) {
				width = MIN_FRAME_WIDTH;
			} else if (width > MAX_FRAME_WIDTH) {
				width = MAX_FRAME_WIDTH;
			}
			int height = screenResolution.y * 1 / 5;
			if (height < MIN_FRAME_HEIGHT) {
				height = MIN_FRAME_HEIGHT;
			} else if (height > MAX_FRAME_HEIGHT) {
				height = MAX_FRAME_HEIGHT;
			}
			int leftOffset = (screenResolution.x - width) / 2;
			int topOffset = (screenResolution.y - height) / 2;
			framingRect = new Rect(leftOffset, topOffset, leftOffset + width,
					topOffset + height);
		}
		return framingRect;
	}

	static final int SDK_INT = Build.VERSION.SDK_INT;
}
