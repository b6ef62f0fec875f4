/*
 * Full-screen countdown intro: a moon image fades out, the numbers 3, 2 and 1 each zoom in and
 * fade away, then two door views slide off opposite sides of the screen, after which the view
 * hides itself and runs the caller's callback. The stages are chained through animation end
 * listeners, so each animation starts the next, and the shared count field decides whether another
 * number follows or the doors open. startCountDown starts the chain.
 */
package com.belvelin.qxapp.view.element;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.qxapp.R;

public class CountDownAnimationView extends LinearLayout {
    private Context mContext;
    private ImageView moonImage;
    private AlphaAnimation fadeAnimation;
    private ScaleAnimation scaleAnimation;
    private TextView numberText;
    private View leftDoor;
    private View rightDoor;
    private Animation leftDoorAnimation;
    private Animation rightDoorAnimation;
    /**
     * Next number to show; init displays 3 and leaves 2 here, and each fade-out step shows and
     * decrements it until it reaches 0.
     */
    private int count = 3;
    private ResultCallback callback;

    public CountDownAnimationView(Context context) {
        this(context, null);
    }

    public CountDownAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 初始化view
    private void init() {
        mContext = getContext();
        // Inflates into this view itself, attaching the children so the lookups below resolve.
        LayoutInflater.from(getContext().getApplicationContext())
                .inflate(R.layout.view_count_down_animation, CountDownAnimationView.this, true);

        moonImage = (ImageView) findViewById(R.id.iv_moon);
        numberText = (TextView) findViewById(R.id.tv_number);
        // 设置数字文字
        numberText.setText(String.valueOf(count--));
        leftDoor = findViewById(R.id.door_left);
        rightDoor = findViewById(R.id.door_right);

        // 月亮渐渐不见动画
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                moonImage.setVisibility(GONE);
                numberText.setVisibility(VISIBLE);
                numberText.setAnimation(scaleAnimation);
                scaleAnimation.startNow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        // The moon stays fully visible for one second before its half-second fade begins.
        fadeAnimation.setStartOffset(1000);

        // 文字放大
        scaleAnimation = new ScaleAnimation(0.0f, 3.0f, 0.0f, 3.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // Each number grows from nothing to three times its size about its own center over 800 ms.
        scaleAnimation.setDuration(800);

        final AlphaAnimation numberFadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        numberFadeAnimation.setDuration(200);
        numberFadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Trace: after 3 fades, count is 2, so 2 is shown and count becomes 1; after 2, 1
                // is shown and count becomes 0; after 1, the else branch hides the text and opens
                // the doors.
                if (count > 0) {
                    numberText.setText(String.valueOf(count--));
                    numberText.setAnimation(scaleAnimation);
                    scaleAnimation.startNow();
                } else {
                    numberText.setVisibility(GONE);
                    startDoorAnimation();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Scale and fade alternate for each number: the end of the scale starts the 200 ms
                // fade, whose end decides what comes next.
                numberText.setAnimation(numberFadeAnimation);
                numberFadeAnimation.startNow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    // 开始门的动画效果
    private void startDoorAnimation() {
        // The context must be an Activity, since the screen width is read through its window
        // manager; each door travels one full screen width outward.
        leftDoorAnimation = new TranslateAnimation(0f, -((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth(), 0f, 0f);
        leftDoorAnimation.setDuration(3000);
        leftDoorAnimation.setStartOffset(500);
        rightDoorAnimation = new TranslateAnimation(0f, ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth(), 0f, 0f);
        rightDoorAnimation.setStartOffset(500);
        rightDoorAnimation.setDuration(3000);
        
        leftDoorAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            @Override public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                // Only the left door reports completion; both doors share the same offset and 3000
                // ms duration, so they finish together.
                if (callback != null) callback.execute();
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });

        leftDoor.startAnimation(leftDoorAnimation);
        rightDoor.startAnimation(rightDoorAnimation);
    }

    public void startCountDown(ResultCallback resultCallback) {
        // The callback is stored before the chain starts and may be null, in which case the view
        // just hides at the end.
        callback = resultCallback;
        moonImage.startAnimation(fadeAnimation);
    }

}
