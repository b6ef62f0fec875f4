package com.garnovio.view.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Callback from the camera when the auto-focus routine finishes.
 * 
 * 焦点处理器
 * 
 */
final class FocusCallbackHandler implements Camera.AutoFocusCallback {
	/**
	 * Delay before the focus message is delivered to the handler.
	 */
	private static final long AUTO_FOCUS_MESSAGE_DELAY_MS = 1500L;
	private int focusMessage;
	private Handler focusHandler;
	private static final String TAG = FocusCallbackHandler.class.getSimpleName();

	/**
	 * @param focusHandler
	 *            handler that receives the focus result
	 * @param focusMessage
	 *            message id sent to the handler
	 */
	public void setFocusHandler(Handler focusHandler, int focusMessage) {
		// Passing null, as stopPreview does, makes later callbacks only log.
		this.focusHandler = focusHandler;
		this.focusMessage = focusMessage;
	}

	/**
	 * Invoked when {@link android.hardware.Camera.AutoFocusCallback}
	 * auto-focuses. Sends a message to the focus handler with the
	 * {@link #focusMessage} arguments.
	 * 
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (focusHandler != null) {
			// The success flag travels as a Boolean in obj and arrives 1500 ms after the callback.
			Message message = focusHandler.obtainMessage(focusMessage,
					Boolean.valueOf(success));
			// Deliver the result after a delay; the handler is used only once
			focusHandler.sendMessageDelayed(message,
					AUTO_FOCUS_MESSAGE_DELAY_MS);
			// The handler is cleared after one message, so a second callback only logs until
			// setFocusHandler is called again.
			focusHandler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}
}
