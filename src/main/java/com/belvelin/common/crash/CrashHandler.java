/*
 * Catches uncaught exceptions, writes the stack trace and every public Build field to a time-named
 * file under rootDir/errlog/, then ends the process with status 0. uncaughtException clears the
 * activity stack, tells the analytics agent the process is being killed, and hands off to
 * saveCrashLog, which never returns. appendVersionInfo and appendCrashInfo build a similar
 * key=value message into a caller's buffer without writing any file. Entries in the message buffer
 * are separated by a newline plus two spaces.
 */
package com.belvelin.common.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.context.QXBaseApplication;
import com.umeng.analytics.MobclickAgent;
import com.garnovio.tools.log.LogFactory;
import com.garnovio.tools.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 封装了系统崩溃时保存堆栈日志方法
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Logger logger = LogFactory.getLogger(this.getClass());

    private Context mContext;
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss\n");

    /**
     * The context must be non-null; it is used for the package manager lookup and the analytics
     * call.
     */
    public CrashHandler(Context context) {
        mContext = context;
    }

    /**
     * Clears the activity stack and hands the context to the analytics agent, then saves the stack
     * log, which ends the process with status 0.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ActivityStack.clear();
        MobclickAgent.onKillProcess(mContext);
        // This buffer is new and is never read afterwards, because saveCrashLog calls System.exit
        // in its finally block.
        saveCrashLog(ex, new StringBuffer());

    }

    private void appendVersionInfo(StringBuffer message) {
        PackageManager pm = mContext.getPackageManager();

        try {
            // Looks up this app's own package; if that throws NameNotFoundException, it is
            // swallowed and the buffer is left unchanged.
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is written as the literal text null.
                message.append("versionName="
                        + (pi.versionName == null ? "null" : pi.versionName)
                        + "\n  ");
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    protected void appendCrashInfo(Throwable ex, StringBuffer message) {

        // The trace is rendered into a string through a StringWriter, so the whole multi-line
        // trace becomes a single Exception= entry.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);

        System.out.println("错误信息" + sw.toString());
        message.append("Exception=" + sw.toString() + "\n  ");

        ex.printStackTrace(pw);


        // Each public static Build field is read with get(null) and appended as key=value; the try
        // surrounds the loop, so an access error stops it and keeps the entries already appended.
        Field[] fields = Build.class.getFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                String key = field.getName();
                String value = field.get(null).toString();
                message.append(key + "=" + value + "\n  ");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the time, stack trace and Build fields to a file under rootDir/errlog/ and
     * mirrors them into message. Ends the process on every path, so it never returns normally.
     */
    public void saveCrashLog(Throwable ex, StringBuffer message) {
        // Declared outside the try so the finally block can close it.
        FileOutputStream fos = null;

        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            String errorinfo = sw.toString();

            System.out.println("错误信息" + errorinfo);
            message.append("Exception=" + errorinfo + "\n  ");

            ex.printStackTrace(pw);
            // The path is rootDir followed directly by errlog/, so rootDir has to end with a
            // separator.
            File ff = new File(QXBaseApplication.rootDir + "errlog/");
            if (!ff.exists()) {
                ff.mkdirs();
            }
            // Names go down to the second, and FileOutputStream overwrites, so two crashes in the
            // same second share one file.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String date = format.format(new Date());
            File mFile = new File(QXBaseApplication.rootDir + "errlog/" + date + ".txt");

            fos = new FileOutputStream(mFile);
            // The first line of the file is the epoch time in milliseconds.
            String timestamp = "time:" + System.currentTimeMillis() + "\n";
            fos.write(timestamp.getBytes());
            fos.flush();
            // sw now holds the trace twice, since printStackTrace ran again after errorinfo was
            // taken, so the file gets both copies while message holds one.
            fos.write(sw.toString().getBytes());
            fos.flush();

            Field[] fields = Build.class.getFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String key = field.getName();
                String value = field.get(null).toString();
                message.append(key + "=" + value + "\n  ");
                // Flushing after each field keeps what was already written if a later field read
                // fails.
                fos.write((key + "=" + value + "\n").getBytes());
                fos.flush();
            }
        } catch (Exception e) {
            // Any failure (directory, file open, write or field read) ends up here, leaving
            // whatever was written so far.
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on every path, so the process always exits and the default uncaught-exception
            // handler is never reached.
            ActivityStack.clear();
            System.exit(0);
        }
    }

}
