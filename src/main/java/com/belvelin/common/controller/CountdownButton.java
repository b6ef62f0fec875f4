/*
 * Turns a TextView into a countdown control. start() disables the view and schedules a TimerTask
 * on a background Timer thread. Once per second the task decrements remainingSeconds and posts a
 * message to a Handler, which redraws the view on the Handler's thread. When the count reaches
 * zero, the Handler shows the timeout text and color, re-enables the view and calls stop().
 * reset() ends a countdown early by sending a what=-1 message. Instances come only from
 * CountdownButtonBuilder, which supplies the view, texts, colors and duration.
 */
package com.belvelin.common.controller;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 按鈕改成秒钟形态的控制类
 *
 */
public class CountdownButton {
	
	/**
	 * 是否正在计时
	 */
	private Boolean running = false;
	
	/**
	 * 显示计时的文本框
	 */
	private TextView targetView;
	
	/**
	 * 计时时的文本格式，如"(%1$ds)"
	 */
	private String timingFormat = "%1$ds";
	/**
	 * 计时结束时的文本显示内容
	 */
	private String timeoutText = "重新获取";

	/**
	 * 执行计时动作
	 */
	private TimerTask countdownTask;
	
	/**
	 * 计时器
	 */
	public Timer timer;
	
	/**
	 * 计时时的文本颜色
	 */
	private int timingColor = Color.parseColor("#405d7b");
	/**
	 * 计时结束时的文本颜色
	 */
	private int timeoutColor = Color.parseColor("#2c80fe");

	/**
	 * 计时剩余时间（秒数）
	 */
	private int remainingSeconds = 60;
	
	/**
	 * 计时总时长（秒数）
	 */
	private int totalSeconds = 60;
	
	/**
	 * 更新显示文本内容
	 */
	private Handler handler = new CountdownHandler(this);
	
	private CountdownButton() {
		// 声明计时器并设置计时动作
		this.initCountdownTask();
	}
	
	private void initCountdownTask() {
		countdownTask = new TimerTask() {
			public void run() {
				// The flag stops a tick that fires after reset() or stop() from changing the count
				// or the view.
				if (running) {
					Message message = handler.obtainMessage();
					remainingSeconds --;
					handler.sendMessage(message);
				}
			}
		};
		timer = new Timer();
	}
	
	/**
	 * 开始计时
	 */
	public void start() {
		// 设置不可用
		targetView.setEnabled(false);
		running = true;
		// A cancelled Timer and an already-scheduled TimerTask cannot be scheduled again, so the
		// old timer is cancelled and initCountdownTask builds a fresh pair before scheduling.
		timer.cancel();
		this.initCountdownTask();
		// 启动计时器 delay: 0s, repeat: 1s
		timer.schedule(countdownTask, 0, 1000);
	}

	/**
	 * 计时结束
	 */
	public void reset() {
		Message message = new Message();
		// what == -1 makes the handler show the timeout state directly, whatever remainingSeconds
		// holds; the Timer itself stays alive until the next start() cancels and replaces it.
		message.what = -1;
		handler.sendMessage(message);
		
		// This restores the number of seconds set through setSeconds, 60 by default.
		remainingSeconds = totalSeconds;
		running = false;
		countdownTask.cancel();
	}
	
	/**
	 * 停止计时
	 */
	public void stop() {
		// Unlike reset(), this changes no view state; the handler calls it right after setting the
		// timeout text itself.
		remainingSeconds = totalSeconds;
		running = false;
		countdownTask.cancel();
		timer.cancel();
	}
	
	private static class CountdownHandler extends Handler {
		private WeakReference<CountdownButton> outerRef;
		
		public CountdownHandler(CountdownButton outer) {
			outerRef = new WeakReference<CountdownButton>(outer);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// The WeakReference keeps queued messages from holding the button in memory; once the
			// button is collected, messages are dropped.
			CountdownButton outer = outerRef.get();
			if (outer != null) {
				if (msg.what == -1) {
					// timeout
					outer.targetView.setEnabled(true);
					outer.targetView.setText(outer.timeoutText);
					outer.targetView.setTextColor(outer.timeoutColor);
				} else {
					// Example with 60 seconds: the first tick at 0s shows 59s and later ticks
					// count down to 1s. The sixtieth tick, about 59 seconds after start(), brings
					// the count to 0 and lands here.
					if (outer.remainingSeconds <= 0) {
						// timeout
						outer.targetView.setEnabled(true);
						outer.targetView.setText(outer.timeoutText);
						outer.targetView.setTextColor(outer.timeoutColor);
						outer.stop();
					} else {
						// show text
						String timingText = String.format(outer.timingFormat, outer.remainingSeconds);
						outer.targetView.setText(timingText);
						outer.targetView.setTextColor(outer.timingColor);
					}
				}
			}
		}
	}
	
	public static class CountdownButtonBuilder {
		private CountdownButton button = new CountdownButton();
		
		public CountdownButtonBuilder(TextView target) {
			button.targetView = target;
			// Both colors start as the view's current text color, replacing the field defaults
			// unless the setters below are called.
			button.timingColor = target.getCurrentTextColor();
			button.timeoutColor = target.getCurrentTextColor();
		}
		
		public CountdownButtonBuilder setTimingText(String timingText) {
			button.timingFormat = timingText;
			return this;
		}
		
		public CountdownButtonBuilder setTimeoutText(String timeoutText) {
			button.timeoutText = timeoutText;
			return this;
		}
		
		public CountdownButtonBuilder setTimingColor(int timingTextColor) {
			button.timingColor = timingTextColor;
			return this;
		}
		
		public CountdownButtonBuilder setTimeoutColor(int timeoutTextColor) {
			button.timeoutColor = timeoutTextColor;
			return this;
		}
		
		/**
		 * Sets both the starting count and the value that reset() and stop() restore.
		 */
		public CountdownButtonBuilder setSeconds(int seconds) {
			button.remainingSeconds = seconds;
			button.totalSeconds = seconds;
			return this;
		}
		
		/**
		 * Returns the same instance on every call, so repeated builds share one countdown.
		 */
		public CountdownButton build() {
			return button;
		}
	}
	
}
