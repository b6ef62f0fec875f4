package com.belvelin.common.element;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * TextView drawn as a badge. With a target, the target is wrapped in a new FrameLayout that also
 * holds the badge. Without a target, the badge shows at once and sets FrameLayout layout params on
 * itself.
 */
public class BadgeView extends TextView {

    private final static int DEFAULT_MARGIN_DIP = 5;
    private final static int DEFAULT_PADDING_DIP = 5;
    private final static int CORNER_RADIUS_DIP = 8;
    /**
     * Same value as POSITION_TOP_RIGHT.
     */
    private final static int DEFAULT_POSITION = 2;
    /**
     * ARGB with alpha 0xCC over pure red, so the badge is slightly see-through.
     */
    private final static int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
    private final static int MATCH_PARENT = -1;

    /**
     * Position constants
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * Static and shared by all badges; each init replaces them for every instance.
     */
    private static Animation fadeInAnimation;
    private static Animation fadeOutAnimation;


    private int badgePosition;
    private int horizontalBadgeMargin;
    private int verticalBadgeMargin;
    private int badgeBackgroundColor;

    private View target;
    private ShapeDrawable badgeBackground;
    private int tabIndex;
    private Context context;
    /**
     * Tracks what show and hide last did; isShown returns this flag, not the real view state.
     */
    private boolean visible;

    /**
     * Constructor
     * - Use {@link #BadgeView(Context, View)} to show a badge on a View
     * - Use {@link #BadgeView(Context, TabWidget, int)} to show a badge on a tab of a TabWidget
     * @param context
     */
    public BadgeView(Context context) {

        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    /**
     * Constructor
     * - Use this constructor in your layout xml
     * @param context
     */
    public BadgeView(Context context, AttributeSet attrs) {

        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Constructor
     * - Use {@link #BadgeView(Context, View)} to show a badge on a View
     * - Use {@link #BadgeView(Context, TabWidget, int)} to show a badge on a tab of a TabWidget
     * @param context
     * @param target
     *          View within which the badge should be applied
     */
    public BadgeView(Context context, View target) {

        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    /**
     * Constructor
     * - Use {@link #BadgeView(Context, View)} to show a badge on a View
     * - Use {@link #BadgeView(Context, TabWidget, int)} to show a badge on a tab of a TabWidget
     * @param context
     * @param target
     *          TabWidget within which the badge should be applied
     * @param tabIndex
     *          index of the tab
     */
    public BadgeView(Context context, TabWidget target, int tabIndex) {

        this(context, null, android.R.attr.textViewStyle, target, tabIndex);
    }

    /**
     * Constructor
     * -Let you choose the context and the style starting from your other custom TextView extension
     * - Use {@link #BadgeView(Context, View)} to show a badge on a View
     * - Use {@link #BadgeView(Context, TabWidget, int)} to show a badge on a tab of a TabWidget
     * @param context
     * @param attrs
     *          Attributes from XML
     * @param defStyle
     *          Default style to apply to this view. If 0, no style
     *          will be applied (beyond what is included in the theme). This may either be an
     *          attribute resource, whose value will be retrieved from the current theme, or an
     *          explicit style resource.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle) {

        this(context, attrs, defStyle, null, 0);
    }

    /**
     * Constructor
     * -Let you choose the context and the style starting from your other custom TextView extension
     * - Use {@link #BadgeView(Context, View)} to show a badge on a View
     * - Use {@link #BadgeView(Context, TabWidget, int)} to show a badge on a tab of a TabWidget
     * @param context
     * @param attrs
     *          Attributes from XML
     * @param defStyle
     *          Default style to apply to this view. If 0, no style
     * @param target
     *          View within which the badge should be applied
     * @param tabIndex
     *          index of the tab. Use the value 0 if your View is not a TabWidget
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target, int tabIndex) {
        super(context, attrs, defStyle);
        init(context, target, tabIndex);
    }

    /**
     * Initialize the BadgeView with context and target
     * @param context
     * @param target
     * @param tabIndex
     */
    private void init(Context context, View target, int tabIndex) {

        this.context = context;
        this.target = target;
        this.tabIndex = tabIndex;

        // apply defaults
        this.badgePosition = DEFAULT_POSITION;
        // 5dp at density 2.0 gives 10px for both margins.
        this.horizontalBadgeMargin = dipToPx(DEFAULT_MARGIN_DIP);
        this.verticalBadgeMargin = this.horizontalBadgeMargin;
        this.badgeBackgroundColor = DEFAULT_BADGE_COLOR;

        // set default font
        setTypeface(Typeface.DEFAULT_BOLD);

        int paddingDip = DEFAULT_PADDING_DIP;
        int paddingPixels = dipToPx(paddingDip);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);

        // set default animations
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(200);

        // A badge with a target starts GONE and stays hidden until show() is called.
        this.visible = false;
        if (this.target != null) {
            // set target
            wrapTarget(this.target);
        } else {
            // set badge
            show();
        }
    }

    /**
     * Wrap the target into a FrameLayout
     * @param target
     */
    private void wrapTarget(View target) {

        // The layout params and parent are read before the target is moved, so the container can
        // take its place.
        final android.view.ViewGroup.LayoutParams lp = target.getLayoutParams();
        final ViewParent parent = target.getParent();
        final FrameLayout container = new FrameLayout(context);

        // For a TabWidget, the badge goes on the tab's child view at tabIndex, and that view
        // replaces the target field. It must be a ViewGroup.
        if (target instanceof TabWidget) {
            target = ((TabWidget) target).getChildTabViewAt(tabIndex);
            this.target = target;
            ((ViewGroup)target).addView(container, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            this.setVisibility(View.GONE);
            container.addView(this);
        } else {
            // Other targets need a ViewGroup parent. The container is inserted at the target's
            // index with the target's layout params, so the siblings keep their order.
            ViewGroup group = (ViewGroup) parent;
            // 获取target的父组件的子target的index。
            int index = group.indexOfChild(target);
            // 移除target
            group.removeView(target);
            // 在同一位置加入container
            group.addView(container, index, lp);
            container.addView(target);
            this.setVisibility(View.GONE);
            container.addView(this);
            group.invalidate();
        }
    }

    public void show() {

        this.show(false, null);
    }

    public void showAnimated(boolean animate) {

        this.show(animate, fadeInAnimation);
    }

    public void showWithAnimation(Animation anim) {

        this.show(true, anim);
    }

    public void hide() {

        this.hide(false, null);
    }

    public void hideAnimated(boolean animate) {

        this.hide(animate, fadeOutAnimation);
    }

    public void hideWithAnimation(Animation anim) {

        this.hide(true, anim);
    }

    public void toggle() {

        this.toggle(false, null, null);
    }

    public void toggleAnimated(boolean animate) {

        this.toggle(animate, fadeInAnimation, fadeOutAnimation);
    }

    public void toggleWithAnimation(Animation animIn, Animation animOut) {

        this.toggle(true, animIn, animOut);
    }

    /**
     * Position and margin changes take effect only here, because updateLayoutParams is called only
     * from show.
     */
    private void show(boolean animate, Animation anim) {

        // The default background is built once and reused on later shows.
        if (this.getBackground() == null) {
            if (this.badgeBackground == null) {
                this.badgeBackground = getDefaultBackground();
            }
            setBackgroundDrawable(this.badgeBackground);
        }

        // apply layout params
        this.updateLayoutParams();

        if (animate) {
            // The animation starts before the view becomes visible, and the same Animation object
            // may be shared by other badges.
            this.startAnimation(anim);
        }
        this.setVisibility(View.VISIBLE);
        this.visible = true;
    }

    private void hide(boolean animate, Animation anim) {

        this.setVisibility(View.GONE);
        if (animate) {
            this.startAnimation(anim);
        }
        this.visible = false;
    }

    private void toggle(boolean animate, Animation animIn, Animation animOut) {

        if (visible) {
            // Animates only if the matching animation is non-null; toggle() without arguments
            // never animates.
            this.hide(animate && (animOut != null), animOut);
        } else {
            this.show(animate && (animIn != null), animIn);
        }
    }

	/* Utility methods */

    /**
     * Increment the value displayed in this view.
     * @param offset
     *          value of the increment
     * @return
     *          the new display value
     */
    public int increment(int offset) {

        // Text that is empty or not a number counts as 0. Text "3" with increment(2) shows "5";
        // text "abc" with increment(2) shows "2". Int overflow wraps around.
        CharSequence txt = getText();
        int i = 0;
        if (txt != null) {
            try {
                i = Integer.parseInt(txt.toString());
            } catch (NumberFormatException e) {
                i = 0;
            }
        }
        i = i + offset;
        setText(String.valueOf(i));
        return i;
    }

    /**
     * Decrement the value displayed in this view.
     * @param offset
     *          value of the decrement
     * @return
     *          the new display value
     */
    public int decrement(int offset) {

        // decrement(3) on "5" gives "2"; a negative result is shown as is.
        return increment(-offset);
    }

    /* Background management */

    private ShapeDrawable getDefaultBackground() {

        int r = dipToPx(CORNER_RADIUS_DIP);
        // Eight values give x and y radii for the four corners; 8dp at density 2.0 is 16px each.
        float[] outerR = new float[] { r, r, r, r, r, r, r, r };

        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(this.badgeBackgroundColor);

        return drawable;
    }

    /* Layout management */

    /**
     * Updates the layout parameters.
     */
    private void updateLayoutParams() {

        // FrameLayout params match the container from wrapTarget; the margins apply only on the
        // sides the badge is anchored to.
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (this.badgePosition) {
            case POSITION_TOP_LEFT:

                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(this.horizontalBadgeMargin, this.verticalBadgeMargin, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, this.verticalBadgeMargin, this.horizontalBadgeMargin, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(this.horizontalBadgeMargin, 0, 0, this.verticalBadgeMargin);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, this.horizontalBadgeMargin, this.verticalBadgeMargin);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
            // An unknown position leaves gravity unset and the margins at zero.
            default:
                break;
        }

        setLayoutParams(lp);
    }

    /* Getters & Setters */

    /**
     * @return View
     *          the target that this badge is attached to
     */
    public View getTarget() {

        return this.target;
    }

    /**
     * @return boolean
     *          is the badgeview currently visible
     */
    @Override
    public boolean isShown() {

        return this.visible;
    }

    /**
     * @return
     *          the current position of the badge
     */
    public int getBadgePosition() {

        return this.badgePosition;
    }

    /**
     * @param layoutPosition
     *          the position of the badge
     *          Possible values are: {@link #POSITION_TOP_LEFT},
     *          {@link #POSITION_TOP_RIGHT}, {@link #POSITION_BOTTOM_LEFT},
     *          {@link #POSITION_BOTTOM_RIGHT}, {@link #POSITION_CENTER}
     */
    public void setBadgePosition(int layoutPosition) {

        // Stored only; the badge moves on the next show().
        this.badgePosition = layoutPosition;
    }

    /**
     * @return the current horizontal margin of the badge
     */
    public int getHorizontalBadgeMargin() {

        return this.horizontalBadgeMargin;
    }

    /**
     * @return the current vertical margin of the badge
     */
    public int getVerticalBadgeMargin() {

        return this.verticalBadgeMargin;
    }

    /**
     * @param badgeMargin
     * 			the margin of the badge
     */
    public void setBadgeMargin(int badgeMargin) {

        // Stored only, like setBadgePosition; applied on the next show().
        this.horizontalBadgeMargin = badgeMargin;
        this.verticalBadgeMargin = badgeMargin;
    }

    /**
     * @param horizontal
     *          the horizontal margin of the badge
     * @param vertical
     *          the vertical margin of the badge
     */
    public void setBadgeMargin(int horizontal, int vertical) {

        this.horizontalBadgeMargin = horizontal;
        this.verticalBadgeMargin = vertical;
    }

    /**
     * @return
     *          the current color of the badge
     */
    public int getBadgeBackgroundColor() {

        return this.badgeBackgroundColor;
    }

    /**
     * @param badgeColor
     *          the color of the badge
     */
    public void setBadgeBackgroundColor(int badgeColor) {

        // Unlike position and margin, the color applies at once by rebuilding the background.
        this.badgeBackgroundColor = badgeColor;
        this.badgeBackground = getDefaultBackground();
        setBackgroundDrawable(this.badgeBackground);
    }

    private int dipToPx(int dip) {

        Resources r = getResources();
        // The cast truncates: 5dp at density 1.5 is 7.5, which becomes 7px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());

        return px;
    }
}
