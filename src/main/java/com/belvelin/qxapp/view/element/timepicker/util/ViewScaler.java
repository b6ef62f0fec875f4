/*
 * Resizes views from a fixed design canvas (1080 by 1800, swapped in landscape) to the real
 * screen, plus helpers that set sizes, margins and padding, convert dp and px, and read screen
 * sizes. updateScaleRatios derives widthRatio, heightRatio and scaleRatio from the display metrics
 * into shared static fields, and nearly every scaling method reads those fields, so it must run
 * first; scalePx runs it itself. The tree walkers scaleTree and scaleTreeStrict visit a view and
 * then its descendants, passing each to scaleViewWithSpacing or scaleViewWithRatios, which adjust
 * layout params, padding, margins and text size in place. Each call multiplies the current values,
 * so scaling the same view twice compounds the factor.
 */
package com.belvelin.qxapp.view.element.timepicker.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

/**
 * Scale view scaling by screen size float
 */
public class ViewScaler {
    private static final String TAG = ViewScaler.class.getSimpleName();
    /**
     * Screen width over design width and screen height over design height; both hold 0 until
     * updateScaleRatios runs.
     */
    public static float widthRatio;
    public static float heightRatio;
    /**
     * Uniform factor: widthRatio on screens at least 5/3 as tall as wide, otherwise heightRatio.
     */
    public static float scaleRatio;
    private static float density = 1.0f;
    /**
     * A view whose tag's string form equals this makes scaleTree switch that whole subtree to
     * strict scaling.
     */
    private static final String strictModeTag = "strict_mode";
    private static final int designLongSide = 1800;
    private static final int designShortSide = 1080;
    /**
     * Cached status bar height in px; 0 means not yet found, so getStatusBarHeight looks it up
     * again on each call while it is 0.
     */
    public static int statusBarHeight;
    public static int navigationBarHeight;

    /**
     * 用宽度系数和统一缩放系数，缩放view的宽和高
     *
     * @param view
     * @return
     */
    public static boolean scaleViewWidthAndHeight(View view) {
        // Only the layout width and height get these two ratios; padding and margins still use the
        // static widthRatio and heightRatio inside scaleViewWithSpacing.
        return scaleViewWithSpacing(view, widthRatio, scaleRatio);
    }

    /**
     * 使用统一的缩放系数，递归缩放view及其子view
     *
     * @param view
     * @return
     */
    public static boolean scaleViewUniform(View view) {
        // Layout sizes across the tree get scaleRatio, but padding and margins get the static
        // width and height ratios, except inside a strict-mode subtree where scaleViewWithRatios
        // applies scaleRatio to them too.
        return scaleTree(view, scaleRatio, scaleRatio);
    }

    /**
     * 缩放view的宽度和高度，外边距和内边距
     *
     * @param view
     * @param widthRatio  宽的缩放系数
     * @param heightRatio 高的缩放系数
     * @return
     */
    public static boolean scaleViewWithSpacing(View view, float widthRatio,
                                               float heightRatio) {
        if (view == null)
            return false;

        // The passed ratios reach only scaleLayoutParams; the padding and margin steps below read
        // the static fields, and text uses scaleRatio.
        scaleLayoutParams(view, widthRatio, heightRatio);
        scalePaddingDefault(view);
        scaleMarginsDefault(view);

        if (view instanceof TextView) {
            scaleTextSize((TextView) view);
        }

        return true;
    }

    /**
     * scale view(height&width), padding and margin with designated ratios
     *
     * @param view
     * @param widthRatio
     * @param heightRatio
     * @return true if success
     */
    public static boolean scaleViewWithRatios(View view, float widthRatio,
                                              float heightRatio) {
        if (view == null)
            return false;

        scaleLayoutParams(view, widthRatio, heightRatio);
        // Unlike scaleViewWithSpacing, padding and margins here use the given ratios; text size
        // still uses scaleRatio.
        scalePadding(view, widthRatio, heightRatio);
        scaleMargins(view, widthRatio, heightRatio);

        if (view instanceof TextView) {
            scaleTextSize((TextView) view);
        }

        return true;
    }

    /**
     * scale layout parameters only
     *
     * @param view
     * @param widthRatio
     * @param heightRatio
     * @return
     */
    public static boolean scaleLayoutParams(View view, float widthRatio,
                                            float heightRatio) {
        if (view == null)
            return false;

        Object tag = view.getTag();
        // A String tag of ignoreSize skips size scaling only; callers still scale padding and
        // margins of such a view.
        if (tag != null && tag instanceof String && "ignoreSize".equals((String) tag))
            return true;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null)
            return true;

        int w = lp.width;
        int h = lp.height;
        // MATCH_PARENT and WRAP_CONTENT are negative flag values, so they are kept as is rather
        // than multiplied.
        if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT
                && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            w = (int) (w * widthRatio);

            // Results of 0 or 1 are discarded and the old size kept; e.g. width 100 with ratio
            // 0.01 gives 1, so 100 stays, and a ratio of 0 leaves sizes unchanged.
            if (w > 1)
                lp.width = w;
        }
        if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT
                && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            h = (int) (h * heightRatio);

            if (h > 1)
                lp.height = h;
        }
        // Setting the params again makes the view pick up the change in its next layout.
        view.setLayoutParams(lp);

        return true;
    }

    /**
     * scale padding with screen default ratios
     *
     * @param v
     * @return
     */
    public static boolean scalePaddingDefault(View v) {
        return scalePadding(v, widthRatio, heightRatio);
    }

    public static boolean scalePadding(View v, float widthRatio,
                                       float heightRatio) {
        if (v == null)
            return false;

        // Each side is truncated toward zero; e.g. padding 15 with ratio 0.5 becomes 7.
        v.setPadding((int) (v.getPaddingLeft() * widthRatio),
                (int) (v.getPaddingTop() * heightRatio),
                (int) (v.getPaddingRight() * widthRatio),
                (int) (v.getPaddingBottom() * heightRatio));
        return true;
    }

    public static void scaleMarginsDefault(View v) {
        scaleMargins(v, widthRatio, heightRatio);
    }

    public static void scaleMargins(View v, float widthRatio, float heightRatio) {
        ViewGroup.MarginLayoutParams mp = null;

        // Views whose params are not MarginLayoutParams are left untouched.
        try {
            mp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return;
        }

        if (mp == null)
            return;

        // Truncated like padding; e.g. a margin of 25 with ratio 1.1 gives 27.5, stored as 27.
        int l = (int) (mp.leftMargin * widthRatio);
        int t = (int) (mp.topMargin * heightRatio);
        int r = (int) (mp.rightMargin * widthRatio);
        int b = (int) (mp.bottomMargin * heightRatio);
        mp.setMargins(l, t, r, b);

        v.setLayoutParams(mp);
    }

    public static boolean scaleTextSize(TextView textView) {
        if (textView == null)
            return false;

        Object tag = textView.getTag();
        if (tag != null && tag instanceof String && "ignoreSize".equals((String) tag))
            return true;

        // getTextSize is in px, so the result is set as px to avoid a second density conversion;
        // e.g. 30px with scaleRatio 1.2 becomes 36px.
        float size = textView.getTextSize();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size
                * scaleRatio);

        return true;
    }

    /**
     * 用宽系数缩放宽和高。
     *
     * @param v
     * @return
     */
    public static boolean scaleViewByWidthOnly(View v) {
        // Both layout width and height use widthRatio; padding and margins use the static ratios.
        return scaleViewWithSpacing(v, widthRatio, widthRatio);
    }

    /**
     * scale view, margin with screen ratios
     *
     * @param v
     * @return true if success
     */
    public static boolean scaleViewDefault(View v) {
        return scaleViewWithSpacing(v, widthRatio, heightRatio);
    }

    /**
     * scale all children of the view
     *
     * @param v
     * @return true if success
     */
    public static boolean scaleChildren(View v) {
        if (v == null)
            return false;

        // Only the direct children are handed to scaleViewUniform, which recurses, so every
        // descendant is scaled but v itself is not.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childNum = vg.getChildCount();
            for (int i = 0; i < childNum; i++) {
                scaleViewUniform(vg.getChildAt(i));
            }
        }

        return true;
    }

    /**
     * scale all children of the view and decendents, recursively
     *
     * @param v
     * @return true if success
     */
    public static boolean scaleViewTree(View v) {
        return scaleTree(v, widthRatio, heightRatio);
    }

    /**
     * scale all children of the view and decendents using height ratio
     * recursively
     *
     * @param v
     * @return true if success
     */
    public static boolean scaleViewByHeightOnly(View v) {
        return scaleTree(v, heightRatio, heightRatio);
    }

    private static boolean scaleTree(View v, float widthRatio, float heightRatio) {
        if (v == null)
            return false;

        // The strict walk uses scaleRatio on both axes whatever ratios were passed in, and does
        // not check tags again below this view.
        if (isStrictMode(v))
            return scaleTreeStrict(v, scaleRatio, scaleRatio);

        // Each view is scaled before its children, once per walk.
        scaleViewWithSpacing(v, widthRatio, heightRatio);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                scaleTree(vg.getChildAt(i), widthRatio, heightRatio);
            }
        }

        return true;
    }

    private static boolean scaleTreeStrict(View v, float widthRatio,
                                           float heightRatio) {
        if (v == null)
            return false;

        // Padding and margins here get the same ratios as the layout size.
        scaleViewWithRatios(v, widthRatio, heightRatio);

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                scaleTreeStrict(vg.getChildAt(i), widthRatio, heightRatio);
            }
        }

        return true;
    }


    private static boolean isStrictMode(View v) {
        boolean ret = false;
        Object objTag = v.getTag();
        if (null == objTag)
            ret = false;
        else {
            // String.valueOf lets any tag object match if its text form equals the strict-mode
            // value.
            String strTag = String.valueOf(objTag);
            if (strictModeTag.equals(strTag))
                ret = true;
            else
                ret = false;
        }

        return ret;
    }

    /**
     * For a view without params, the parent's layout params are changed instead. That parent must
     * be a View.
     */
    public static boolean setDesignedWidth(View v, int dimensionResId) {
        // The dimension is read in px and scaled by widthRatio; e.g. 200px with widthRatio 1.2
        // gives 240. v must not be null.
        float fWidth = v.getContext().getResources().getDimension(dimensionResId);

        ViewGroup.LayoutParams lp = v.getLayoutParams();

        // The parent's params object is changed and then passed to v.setLayoutParams; the parent
        // must be a View with params.
        if (lp == null) {
            View parentView = (View) v.getParent();
            lp = parentView.getLayoutParams();

        }
        if (lp == null)
            return false;

        lp.width = (int) (fWidth * widthRatio);

        v.setLayoutParams(lp);
        return true;
    }

    public static boolean setDesignedHeight(View v, int dimensionResId) {
        if (v == null)
            return false;

        float fHeight = v.getContext().getResources().getDimension(dimensionResId);
        ViewGroup.LayoutParams lp = v.getLayoutParams();

        if (lp == null) {
            View parentView = (View) v.getParent();
            lp = parentView.getLayoutParams();

        }
        if (lp == null)
            return false;

        // e.g. 300px with heightRatio 1.0667 gives 320.
        lp.height = (int) (fHeight * heightRatio);

        v.setLayoutParams(lp);
        return true;
    }

    public static boolean setDesignedSize(View v, int widthResId,
                                          int heightResId) {
        float fWidth = v.getContext().getResources().getDimension(widthResId);
        float fHeight = v.getContext().getResources().getDimension(heightResId);

        ViewGroup.LayoutParams lp = v.getLayoutParams();

        if (lp == null) {
            View parentView = (View) v.getParent();
            lp = parentView.getLayoutParams();

        }
        if (lp == null)
            return false;

        lp.width = (int) (fWidth * widthRatio);
        // Both dimensions are multiplied by widthRatio; e.g. 100 by 50 with widthRatio 1.2 gives
        // 120 by 60.
        lp.height = (int) (fHeight * widthRatio);

        v.setLayoutParams(lp);
        return true;
    }

    public static boolean setHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();

        if (lp == null) {
            View parentView = (View) v.getParent();
            lp = parentView.getLayoutParams();
        }

        if (lp == null)
            return false;

        // An absolute px value, not scaled by any ratio.
        lp.height = height;

        v.setLayoutParams(lp);

        return true;
    }

    public static boolean setSize(View v, int width, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();

        if (lp == null) {
            View parentView = (View) v.getParent();
            lp = parentView.getLayoutParams();
        }

        if (lp == null)
            return false;

        lp.width = width;
        lp.height = height;

        v.setLayoutParams(lp);
        return true;
    }

    public static boolean setDesignedTextSize(TextView tv,
                                              int designedTextSizeResId) {
            if (tv == null)
                return false;

            float fSize = tv.getContext().getResources().getDimension(designedTextSizeResId);
            // Uses widthRatio, not scaleRatio as scaleTextSize does; e.g. 40px with widthRatio 1.5
            // gives 60px.
            fSize *= widthRatio;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);

        return true;
    }

    public static boolean setMargins(View v, int marginLeft, int marginTop,
                                     int marginRight, int marginBottom) {
        ViewGroup.MarginLayoutParams mp = null;

        try {
            // Absolute px margins; params that are not MarginLayoutParams, or missing params, give
            // false.
            mp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (mp == null)
            return false;

        mp.leftMargin = marginLeft;
        mp.topMargin = marginTop;
        mp.rightMargin = marginRight;
        mp.bottomMargin = marginBottom;

        v.setLayoutParams(mp);

        return true;
    }

    public static boolean setMarginTop(View v, int marginTop) {
        ViewGroup.MarginLayoutParams mp = null;

        try {
            mp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (mp == null)
            return false;

        // Only the top margin changes; the other three keep their values.
        mp.topMargin = marginTop;

        v.setLayoutParams(mp);

        return true;
    }

    public static boolean setMarginLeft(View v, int marginLeft) {
        ViewGroup.MarginLayoutParams mp = null;

        try {
            mp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (mp == null)
            return false;

        // Only the left margin changes.
        mp.leftMargin = marginLeft;

        v.setLayoutParams(mp);

        return true;
    }

    public static boolean setMarginRight(View v, int marginRight) {
        ViewGroup.MarginLayoutParams mp = null;

        try {
            mp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (mp == null)
            return false;

        // Only the right margin changes.
        mp.rightMargin = marginRight;

        v.setLayoutParams(mp);

        return true;
    }

    public static boolean setMarginBottom(View v, int marginBottom) {
        ViewGroup.MarginLayoutParams mp = null;

        try {
            mp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        } catch (ClassCastException e) {
            return false;
        }

        if (mp == null)
            return false;

        // Only the bottom margin changes.
        mp.bottomMargin = marginBottom;

        v.setLayoutParams(mp);

        return true;
    }

    public static boolean setPadding(View v, int paddingLeft, int paddingTop,
                                     int paddingRight, int paddingBottom) {
        if (v == null)
            return false;

        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return true;
    }

    public static boolean setPaddingTop(View v, int paddingTop) {
        if (v == null)
            return false;

        // setPadding always sets all four sides, so the other three are read back first to leave
        // them unchanged.
        int paddingLeft = v.getPaddingLeft();
        int paddingRight = v.getPaddingRight();
        int paddingBottom = v.getPaddingBottom();

        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return true;
    }

    public static boolean setPaddingLeft(View v, int paddingLeft) {
        if (v == null)
            return false;

        // The other three sides are read back so only the left side changes.
        int paddingTop = v.getPaddingTop();
        int paddingRight = v.getPaddingRight();
        int paddingBottom = v.getPaddingBottom();

        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return true;
    }

    public static boolean setPaddingRight(View v, int paddingRight) {
        if (v == null)
            return false;

        // The other three sides are read back so only the right side changes.
        int paddingTop = v.getPaddingTop();
        int paddingLeft = v.getPaddingLeft();
        int paddingBottom = v.getPaddingBottom();

        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return true;
    }

    public static boolean setPaddingBottom(View v, int paddingBottom) {
        if (v == null)
            return false;

        // The other three sides are read back so only the bottom side changes.
        int paddingTop = v.getPaddingTop();
        int paddingLeft = v.getPaddingLeft();
        int paddingRight = v.getPaddingRight();

        v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        return true;
    }

    public static int getLayoutWidth(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null)
            return 0;
        else
            return lp.width;
    }

    public static int getLayoutHeight(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null)
            return 0;
        else
            return lp.height;
    }

    public static float getWidthDimension(Context context, int resid) {
        Resources resources = context.getResources();
        // The resource value in px times the current widthRatio, 0 if the ratios are not yet set.
        return resources.getDimension(resid) * widthRatio;
    }

    public static float getHeightDimension(Context context, int resid) {
        Resources resources = context.getResources();
        return resources.getDimension(resid) * heightRatio;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The new DisplayMetrics is replaced at once by the resource's own metrics; a null result
        // yields 0, which makes updateScaleRatios keep its old ratios.
        dm = context.getResources().getDisplayMetrics();

        if (dm == null)
            return 0;
        else
            return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();

        if (dm == null)
            return 0;
        else
            return dm.heightPixels;
    }

    public static float getRawDimension(Context context, int resid) {
        Resources resources = context.getResources();
        return resources.getDimension(resid);
    }

    public static float getScaledDimension(Context context, int resid,
                                           float ratio) {
        return getRawDimension(context, resid) * ratio;
    }

    public static int scalePx(Context context, float px) {
        // Refreshes the shared ratios from the current display first, which also changes them for
        // every other caller; e.g. on a 1080 by 1920 portrait screen scaleRatio is 1.0, so 50px
        // stays 50.
        updateScaleRatios(context);
        updateDensity(context);
        return (int) (px * scaleRatio);
    }

    public static float getDimensionByHeight(Context context, int resid) {
        return getScaledDimension(context, resid, heightRatio);
    }

    public static float getDimensionByWidth(Context context, int resid) {
        return getScaledDimension(context, resid, widthRatio);
    }

    public static void updateDensity(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();

        if (dm != null)
            density = dm.density;
    }

    public static void updateScaleRatios(Context context) {
        int windowWidth = getScreenWidth(context);
        int windowHeight = getScreenHeight(context);

        // A zero size leaves the previous ratios in place.
        if (windowWidth == 0 || windowHeight == 0) {
            return;
        } else {
            int designedWidth = designShortSide;
            int designedHeight = designLongSide;

            // Both checks test landscape; together they swap the design sides to 1800 wide by 1080
            // high.
            if (windowWidth > windowHeight) {
                designedWidth = designLongSide;
            }

            if (windowWidth > windowHeight) {
                designedHeight = designShortSide;
            }

            // Portrait 1080 by 1920: widthRatio = 1080/1080 = 1.0, heightRatio = 1920/1800 ≈
            // 1.067. Landscape 1920 by 1080: widthRatio = 1920/1800 ≈ 1.067, heightRatio =
            // 1080/1080 = 1.0.
            widthRatio = windowWidth / (float) designedWidth;
            heightRatio = windowHeight / (float) designedHeight;

            float sizeRatio = (float) windowHeight / windowWidth;

            float baseRatio = 5 / 3f;
            // Portrait 1080 by 1920 gives sizeRatio ≈ 1.778 ≥ 1.667, so widthRatio 1.0 is chosen;
            // landscape 1920 by 1080 gives 0.5625, so heightRatio 1.0 is chosen.
            scaleRatio = sizeRatio >= baseRatio ? widthRatio : heightRatio;
        }
    }

    /**
     * 根据手机的分辨率 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest px; e.g. 3dp at density 2.5 is 7.5 +
        // 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates without rounding; e.g. 8px at density 2.5 is 3.2, giving 3, so a round trip
        // through dip2px may not return the same value.
        return (int) (pxValue / scale);
    }

    public static boolean isTouchInView(View v, MotionEvent ev) {
        if (v == null)
            return false;

        Rect rect = new Rect();
        // The hit rect is in the parent's coordinates, so the event's x and y must be in that same
        // space.
        v.getHitRect(rect);
        Rect pt = new Rect();
        pt.left = pt.right = (int) ev.getX();
        pt.bottom = pt.top = (int) ev.getY();

        // The touch point is a zero-size rect and intersects uses strict comparisons, so a point
        // exactly on any edge counts as outside.
        return rect.intersects(pt.left, pt.top, pt.right, pt.bottom);
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        try {
            Class<?> dimenClass = null;
            Object dimenInstance = null;
            Field field = null;
            int resId = 0;
            // The status bar height resource id is read by reflection from the platform's internal
            // dimen class; any failure is printed and leaves the cached value at 0.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimenInstance = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resId = Integer.parseInt(field.get(dimenInstance).toString());
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(resId);

        } catch (Exception e1) {
            ThrowableExtension.printStackTrace(e1);
        }
        return statusBarHeight;
    }

    public static int getVisibleFrameTop(Activity activity) {
        Rect frame = new Rect();
        // The top of the window's visible display frame, in screen coordinates.
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static int getNavigationBarHeight() {
        return navigationBarHeight;
    }
}
