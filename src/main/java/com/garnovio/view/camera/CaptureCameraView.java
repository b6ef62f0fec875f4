/*
 * Hosts the camera preview on a SurfaceView: surface callbacks drive a private CameraManager,
 * opening the camera and starting preview on creation, restarting preview on each change and
 * releasing the camera on destruction. Focus requests from the focus key, restartAutoFocus and
 * MSG_RESTART_FOCUS messages all become a one-off focus 3.5 seconds later.
 */
package com.garnovio.view.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 相机预览
 * 
 */
public class CaptureCameraView extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder surfaceHolder;
	private CameraManager cameraManager;
	private Context context;

	public final static int MESSAGE_PREVIEW_DELAY = 100;
	/**
	 * 重新聚焦消息
	 */
	public static final int MSG_RESTART_FOCUS = 0;

	public final static int MESSAGE_CAPTURE_DELAY = 200;

	public CaptureCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CaptureCameraView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// Older Android versions require push buffers for a camera preview surface; later ones set
		// this automatically.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		cameraManager = new CameraManager(context, new AutoFocusHandler());
	}

	public Rect getFramingRect() {
		return cameraManager.getFramingRect();
	}

	public void restartAutoFocus() {
		this.cameraManager.scheduleAutoFocus(3500);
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
	 * 设置拍照回调
	 */
	public void setPictureCallback(Camera.PictureCallback pictureCallback) {
		if (pictureCallback != null && cameraManager != null) {
			cameraManager.setPictureCallback(pictureCallback);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (surfaceHolder.getSurface() == null)
			return;
		restartPreview();
	}

	public void restartPreview() {
		// Stopping first clears the old callbacks; starting again reapplies configuration and
		// re-registers the preview callback.
		cameraManager.stopPreview();
		cameraManager.startPreview(surfaceHolder);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// openDriver does nothing when the camera is already open, so a repeated surface
			// creation reuses it.
			if (cameraManager == null) {
				cameraManager = new CameraManager(context, new AutoFocusHandler());
			}
			cameraManager.openDriver();
		} catch (IOException ioe) {
			ThrowableExtension.printStackTrace(ioe);
		}
		cameraManager.startPreview(holder);
	}

	/**
	 * 拍照
	 */
	public void takePicture() {
		if (cameraManager != null) {
			cameraManager.takePicture();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		cameraManager.releaseCamera();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_FOCUS) {
			// Repeats from holding the key are ignored, yet every focus key event is reported as
			// handled.
			if (event.getRepeatCount() == 0) {
				cameraManager.scheduleAutoFocus(3500);
			}
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	/**
	 * 聚焦事件回调
	 */
	class AutoFocusHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case MSG_RESTART_FOCUS:
				if (cameraManager != null) {
					cameraManager.scheduleAutoFocus(3500);
				}
				break;
			}
		}
	}

}
