/*
 * Fits text by resizing on a background thread each time the text changes, while all size changes
 * run on the UI thread through mHandler. The isResizing flag lets only one pass run at a time, and
 * a change that arrives during a pass gets no pass of its own. Each pass polls every 10 ms until
 * layout has lines, then posts a shrink. It waits until the new size shows up before checking the
 * line count again. Shortening the text first restores the original size, so the next pass starts
 * fresh.
 */
package com.belvelin.common.element.textview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garnovio.tools.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shrinks its text in 0.9 steps until it fits in getMaxLinesCompat() lines or reaches 10dp, then
 * ellipsizes the end.
 */
public class AutoTextResizeTextView extends TextView {
    /**
     * Converted to pixels on each loop check. The loop tests the size before shrinking, so the
     * result can fall one step below the floor. For example, with 1 px per dp, 20 px goes 18,
     * 16.2, 14.58, 13.12, 11.81, 10.63, 9.57 and stops.
     */
    private final int minTextSizeDp = 10;
    private final float scaleStep = 0.9f;
    private float originalTextSize;
    private int lineLimit;
    /**
     * Returned below API 16 when reading the field by reflection fails.
     */
    private int maxLinesFallback = 1;
    private final AtomicBoolean isResizing = new AtomicBoolean(false);
    /**
     * Bound to the thread that constructs the view, so posted size changes run on that thread's
     * looper.
     */
    private Handler mHandler = new Handler();

    public AutoTextResizeTextView(Context context) {
        super(context);
        init();
    }

    public AutoTextResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoTextResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Captured after the super constructor has applied the XML attributes; it is the size
        // restored when the text gets shorter.
        originalTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int lengthBefore, final int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Undoes earlier shrinking and ellipsizing so that shorter text can grow back.
        if(lengthAfter<lengthBefore&&getTextSize()<originalTextSize){
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            setEllipsize(null);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // If a pass is already running, this one exits at once. Checking and setting the
                // flag in one step keeps two passes that start together from both running.
                if (isResizing.compareAndSet(false, true)) {
                    float lastTextSize = getTextSize();

                    try {
                        synchronized (this) {
                            while (getLineCount() == 0)
                                wait(10);

                            while (getLineCount() > getMaxLinesCompat() && (getTextSize() > DensityUtils.dip2px(getContext(), minTextSizeDp))) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scaleStep);
                                    }
                                });

                                // Blocks until the posted shrink has changed the size. Without
                                // this, the loop would queue many shrinks against a stale line
                                // count.
                                while (getLineCount() == 0 || lastTextSize == getTextSize())
                                    wait(10);
                                lastTextSize = getTextSize();
                            }

                            // Ellipsizes only when the size floor was reached and the text still
                            // has too many lines.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(getLineCount() > getMaxLinesCompat())
                                        setEllipsize(TextUtils.TruncateAt.END);

                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    // Cleared after both a normal finish and an interrupt, so a later text change
                    // can start a new pass.
                    isResizing.set(false);
                }
            }
        }).start();
    }

    /**
     * Get maximum lines of the textClip<br>
     * <i>API 16 or above it would be getMaxLines().<br>Otherwise below,
     * it's to cal mMaximum to get the value</i>
     *
     * @return max lines
     */
    @TargetApi(16)
    public int getMaxLinesCompat() {
        if (Build.VERSION.SDK_INT >= 16)
            return getMaxLines();
        try {
            // Reads TextView's private line limit when getMaxLines is unavailable.
            Field field = getClass().getSuperclass().getDeclaredField("mMaximum");
            field.setAccessible(true);
            maxLinesFallback = field.getInt(this);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalArgumentException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchFieldException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return maxLinesFallback;
    }
}
