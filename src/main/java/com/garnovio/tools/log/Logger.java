package com.garnovio.tools.log;

import android.util.Log;

/**
 * 日志记录器，由LogFactory创建；debugEnabled为false时不输出
 */
public class Logger {

    /**
     * 是否输出日志，由应用启动时按配置设置
     */
    public static boolean debugEnabled = false;

    private String tag = "Logger";

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void e(String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public void i(String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public void info(String msg) {
        i(msg);
    }
}
