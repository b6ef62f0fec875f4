package com.garnovio.view.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.List;

/**
 * 计算并设置相机预览参数
 */
final class CameraConfigManager {

	private static final String TAG = CameraConfigManager.class.getSimpleName();

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfigManager(Context context) {
		this.context = context;
	}

	/**
	 * 读取屏幕分辨率，选出与屏幕宽高比最接近、像素最多的预览尺寸
	 */
	void prepareCamera(Camera camera) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenResolution = new Point(dm.widthPixels, dm.heightPixels);
		// Preview sizes are always landscape, so a portrait screen is compared turned sideways.
		Point screenLandscape = screenResolution.x < screenResolution.y
				? new Point(screenResolution.y, screenResolution.x) : screenResolution;
		cameraResolution = findBestPreviewSize(camera.getParameters(), screenLandscape);
		Log.i(TAG, "Screen resolution: " + screenResolution + ", camera resolution: " + cameraResolution);
	}

	/**
	 * 设置预览尺寸、对焦模式与方向，并交给CameraHelper（闪光灯）
	 */
	void configureCamera(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		if (cameraResolution != null) {
			parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		}
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		camera.setParameters(parameters);
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			camera.setDisplayOrientation(90);
		}
		CameraHelper.setCamera(camera);
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		Camera.Size current = parameters.getPreviewSize();
		Point best = current != null ? new Point(current.width, current.height) : null;
		if (sizes == null) {
			return best;
		}
		double screenRatio = (double) screen.x / screen.y;
		double bestDiff = Double.MAX_VALUE;
		int bestPixels = 0;
		for (Camera.Size size : sizes) {
			double diff = Math.abs((double) size.width / size.height - screenRatio);
			int pixels = size.width * size.height;
			if (diff < bestDiff - 0.01 || (Math.abs(diff - bestDiff) <= 0.01 && pixels > bestPixels)) {
				best = new Point(size.width, size.height);
				bestDiff = diff;
				bestPixels = pixels;
			}
		}
		return best;
	}
}
