package com.belvelin.qxapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What a finger and the display do: tap a text (the touch lands on its nearest clickable
 * parent), drag a view, and draw frames while the clock moves, so scrolls and HTTP answers finish.
 */
public final class Screen {

    private Screen() {
    }

    /** Taps the shown text in root; fails if no such text is on screen or a finger can't reach it. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!reachable(view)) {
            throw new AssertionError("a finger can't reach \"" + text + "\"");
        }
        view.performClick();
    }

    /** Whether a finger can reach the view: shown, and laid out more than 0 px wide and high. */
    public static boolean reachable(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of that type in the tree of view (view itself included), or null. */
    public static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger put on the view, moved by dy in steps until done holds (or 2000 px), then lifted. */
    public static void drag(View view, int dy, BooleanSupplier done) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moved = 0; Math.abs(moved) < 2000 && !done.getAsBoolean(); ) {
            moved += dy;
            time += 1000;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y += dy, 0));
        }
        time += 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Moves the clock 16 ms a step, drawing root where it changed, until the condition holds (at most 10 s real time). */
    public static boolean runUntil(View root, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (root.isDirty()) {
                root.draw(canvas); // a frame only when something changed, as on a phone
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        return condition.getAsBoolean();
    }
}
