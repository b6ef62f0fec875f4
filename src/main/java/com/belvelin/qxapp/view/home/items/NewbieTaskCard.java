/*
 * Home card that prompts the user to finish account setup. It shows a step image picked from
 * AuthStateManager's step count and hides itself when that count is 0. Tapping logs an event and
 * opens the auth guide.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvelin.tracking.events.AppHomeEvents;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.guide.AuthGuideActivity;

/**
 * 新手任务卡片
 */

public class NewbieTaskCard extends LinearLayout {

    private Context mContext;

    // 步骤变色区域
    private ImageView stepImageView;

    public NewbieTaskCard(Context context) {
        this(context, null);
    }

    public NewbieTaskCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_card_newbie_task, this, true);
        this.mContext = context;

        stepImageView = (ImageView) findViewById(R.id.imgSteps);

        // Read once at construction, so the image stays the same until a new card is built. Counts
        // 1 and 2 have their own images; any other nonzero value, including 3 or more or a
        // negative one, uses the third image.
        int step = AuthStateManager.getInstance().countAuthSteps();
        if (step == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            stepImageView.setImageResource(step == 1 ? R.drawable.step1 : step == 2 ? R.drawable.step2 : R.drawable.step3);
        }

        // 设置点击事件
        setOnClickListener(listener -> {
            AppHomeEvents.trackAccountCardClick(mContext);
            mContext.startActivity(new Intent(mContext, AuthGuideActivity.class));
        });
    }


}
