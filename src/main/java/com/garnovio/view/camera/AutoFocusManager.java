/*
 * Runs a repeating focus cycle for one open camera: the constructor enables it only when the
 * current focus mode is auto or macro and starts the first focus, and each result reported to
 * onAutoFocus schedules the next focus 3.5 seconds later on a timer. A delayed one-off focus marks
 * itself as a manual trigger so its result does not start a second periodic chain. After stop
 * cancels the timer, no further task can be scheduled on it.
 */
package com.garnovio.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Manages auto-focus operations on a
 * separate thread.
 * 
 */
public final class AutoFocusManager implements Camera.AutoFocusCallback {

	private static final String TAG = AutoFocusManager.class.getSimpleName();

	private static final long AUTO_FOCUS_INTERVAL_MS = 3500L;
	private static final Collection<String> FOCUS_MODES = new ArrayList<String>(
			2);
	static {
		FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_AUTO);
		FOCUS_MODES.add(Camera.Parameters.FOCUS_MODE_MACRO);
	}

	private boolean focusing;
	private boolean manualTrigger;
	private final boolean useAutoFocus;
	private final Camera camera;
	private final Timer timer;
	private TimerTask focusTask;

	/**
	 * 创建时即开始自动聚焦
	 */
	AutoFocusManager(Context context, Camera camera) {
		this.camera = camera;
		// A daemon timer thread, so pending focus tasks do not keep the process alive.
		this.timer = new Timer(true);
		String currentFocusMode = camera.getParameters().getFocusMode();
		useAutoFocus = FOCUS_MODES.contains(currentFocusMode);
		Log.i(TAG, "Current focus mode '" + currentFocusMode
				+ "'; use auto focus? " + useAutoFocus);
		manualTrigger = false;
		autoFocusIfEnabled();
	}

	/**
	 * 定时聚焦方法
	 * 
	 */
	@Override
	public synchronized void onAutoFocus(boolean success, Camera theCamera) {
		// Only a focus started by the periodic cycle schedules the next one; a manual result just
		// clears the flag below.
		if (focusing && !manualTrigger) {
			// 3.5秒后再次聚焦
			focusTask = new TimerTask() {
				@Override
				public void run() {
					autoFocusIfEnabled();
				}
			};
			timer.schedule(focusTask, AUTO_FOCUS_INTERVAL_MS);
		}
		manualTrigger = false;
	}

	/**
	 * 自动聚焦
	 */
	void autoFocusIfEnabled() {
		if (useAutoFocus) {
			focusing = true;
			start();
		}
	}

	/**
	 * 通知相机聚焦
	 */
	synchronized void start() {
		// If autoFocus throws, the failure is logged and no callback arrives, so the periodic
		// cycle ends there.
		try {
			camera.autoFocus(this);
		} catch (RuntimeException re) {
			Log.w(TAG, "Unexpected exception while focusing", re);
		}
	}

	/**
	 * 延迟聚焦
	 */
	synchronized void scheduleAutoFocusDelayed(long delay) {
		// delay 毫秒后聚焦一次
		focusTask = new TimerTask() {
			@Override
			public void run() {
				// Set before start so the resulting onAutoFocus call does not reschedule the
				// periodic cycle.
				manualTrigger = true;
				start();
			}
		};
		timer.schedule(focusTask, delay);
	}

	/**
	 * Stops any pending or future autofocus tasks.
	 */
	synchronized void stop() {
		// Focus is cancelled on the camera only when this class was issuing focus requests.
		if (useAutoFocus) {
			camera.cancelAutoFocus();
		}
		if (focusTask != null) {
			focusTask.cancel();
			focusTask = null;
		}
		focusing = false;
		manualTrigger = false;
		timer.cancel();
	}

}
