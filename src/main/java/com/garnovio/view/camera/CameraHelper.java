package com.garnovio.view.camera;

import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/**
 * 闪光灯：pause打开补光，resume关闭；作用于最近一次配置预览的相机
 */
final class CameraHelper {

	private static final String TAG = CameraHelper.class.getSimpleName();

	private static Camera camera;
	private static boolean torchOn;

	/**
	 * 由CameraConfigManager在每次开始预览前调用，并按当前状态设置闪光灯
	 */
	static synchronized void setCamera(Camera current) {
		camera = current;
		applyTorch();
	}

	static synchronized void pause() {
		torchOn = true;
		applyTorch();
	}

	static synchronized void resume() {
		torchOn = false;
		applyTorch();
	}

	private static void applyTorch() {
		if (camera == null) {
			return;
		}
		try {
			Camera.Parameters parameters = camera.getParameters();
			String mode = torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
			List<String> modes = parameters.getSupportedFlashModes();
			if (modes != null && modes.contains(mode)) {
				parameters.setFlashMode(mode);
				camera.setParameters(parameters);
			}
		} catch (RuntimeException re) {
			// The camera may already be released; the next setCamera applies the state again.
			Log.w(TAG, "Could not set flash mode", re);
			camera = null;
		}
	}
}
