package com.belvelin.qxapp.view.element.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.belvelin.common.context.TestApp;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.Screen;
import com.belvelin.qxapp.view.element.timepicker.adapter.RangePickerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A wheel over a number range: start inclusive, end exclusive, one entry per interval; a finger can
 * move it no further than the first and last entries, and a value between two steps selects the lower.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WheelViewRangeTest {

    @Test
    public void theWheelStopsAtTheEndsOfItsRangeAndValuesMapToTheirStep() throws Exception {
        WheelView months = wheel(new RangePickerAdapter(1, 13, 1, "月"));
        months.setCurrentValue(6);
        assertEquals("6月", months.getCurrentItemString());
        Screen.drag(months, -200, () -> false); // far past the last month
        assertEquals(12, months.getCurrentValue());
        assertEquals("12月", months.getCurrentItemString());
        Screen.drag(months, 200, () -> false); // far past the first
        assertEquals("1月", months.getCurrentItemString());

        months.setStartValue(3); // the range now starts at March and still ends with December
        Screen.drag(months, 200, () -> false);
        assertEquals("3月", months.getCurrentItemString());
        Screen.drag(months, -200, () -> false);
        assertEquals("12月", months.getCurrentItemString());

        WheelView minutes = wheel(new RangePickerAdapter(0, 60, 5, "分"));
        minutes.setCurrentValue(37); // between 35 and 40
        assertEquals(35, minutes.getCurrentValue());
        Screen.drag(minutes, -200, () -> false);
        assertEquals("55分", minutes.getCurrentItemString());
    }

    /** The chosen row, in the band between the lines, is drawn darker than the rows far from it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenRowIsTheDarkest() throws Exception {
        WheelView months = wheel(new RangePickerAdapter(1, 13, 1, "月"));
        months.setCurrentValue(6);
        Bitmap bitmap = Bitmap.createBitmap(months.getWidth(), months.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        months.draw(new Canvas(bitmap));
        int height = months.getHeight();
        assertTrue(darkest(bitmap, height * 2 / 5, height * 3 / 5) < darkest(bitmap, 0, height / 6));
    }

    /** The lowest brightness (0-255) of the rows from top to bottom. */
    private static int darkest(Bitmap bitmap, int top, int bottom) {
        int darkest = 255;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                darkest = Math.min(darkest, (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3);
            }
        }
        return darkest;
    }

    /** A wheel of the app's picker layout on screen, with the adapter set before it is laid out. */
    private static WheelView wheel(RangePickerAdapter adapter) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View layout = LayoutInflater.from(activity).inflate(R.layout.bank_select_wheel_view, null);
        WheelView wheel = layout.findViewById(R.id.bank_view);
        wheel.setAdapter(adapter);
        activity.setContentView(layout);
        Screen.runUntil(layout, () -> wheel.getHeight() > 0);
        return wheel;
    }
}
