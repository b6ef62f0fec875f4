package com.garnovio.view.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Callback for the camera API. After one invocation, you must set it again.
 * 
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
	private final CameraConfigManager configManager;
	private final boolean useOneShotPreview;
	private Handler previewHandler;
	private static final String TAG = PreviewFrameCallback.class
			.getSimpleName();
	private int previewMessage;

	/**
	 * Stores the configuration manager and the preview callback mode.
	 */
	PreviewFrameCallback(CameraConfigManager configManager,
			boolean useOneShotPreviewCallback) {
		this.configManager = configManager;
		this.useOneShotPreview = useOneShotPreviewCallback;
	}

	/**
	 * @param previewHandler
	 *            handler that receives the preview frames
	 * @param previewMessage
	 *            message id sent to the handler
	 */
	void setPreviewHandler(Handler previewHandler, int previewMessage) {
		// A null handler, as set by stopPreview, makes frames only log.
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	/**
	 * Invoked when {@link Camera.PreviewCallback} captures the camera's
	 * preview frame.
	 * 
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The camera resolution must be known while a handler is set, since its x and y go into
		// the message.
		Point cameraResolution = this.configManager.getCameraResolution();
		if (!useOneShotPreview) {
			// In the repeating mode the callback unregisters itself, so both modes deliver one
			// frame per registration.
			camera.setPreviewCallback(null);
		}
		if (previewHandler != null) {
			// Width and height go in arg1 and arg2, and the raw frame bytes go in obj.
			Message message = previewHandler.obtainMessage(previewMessage,
					cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
		} else {
			Log.d(TAG, "Got preview callback, but no handler for it");
		}
	}

}
