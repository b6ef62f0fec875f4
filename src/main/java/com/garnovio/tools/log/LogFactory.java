/*
 * Hands out one lazily created Logger that all callers share. Each getter re-tags that same
 * instance, so the tag seen at log time is whatever the latest getter call set.
 */
package com.garnovio.tools.log;

/**
 * 日志输出静态包装工厂<br>
 */
public class LogFactory {

    private final static String TAG = "LogFactory";

    private static Logger logger = null;

    /**
     * 获取默认日志记录器
     *
     * @return Logger
     */
    public static Logger getDefaultLogger() {
        if (logger == null)
            logger = new Logger();
        logger.setTag(TAG);
        return logger;
    }

    /**
     * 获取一个以类名为标签的日志记录器
     *
     * @param clazz 用于日志标签的类
     * @return Logger
     */
    public static Logger getLogger(Class clazz) {
        if (logger == null)
            logger = new Logger();
        String tag = clazz.getName();
        // A null or empty name falls back to the fixed "LogFactory" tag, just as getLoggerByTag
        // does.
        if (tag == null || tag.length() < 1) {
            tag = TAG;
        }
        logger.setTag(tag);
        return logger;
    }

    /**
     * 获取使用指定标签的日志记录器，标签为空时使用默认标签
     *
     * @param tag 日志标签
     * @return Logger
     */
    public static Logger getLoggerByTag(String tag) {
        if (logger == null)
            logger = new Logger();
        if (tag == null || tag.length() < 1) {
            tag = TAG;
        }
        logger.setTag(tag);
        return logger;
    }

}
