/*
 * Reads the verification info from AuthStateManager once, in the constructor, and sets the card's
 * visibility, texts, badge and click from its status code and whether customer service is present.
 * When the info is null nothing is changed, so the layout's defaults stay. Every click it enables
 * logs an event, clears the host activity's callPid flag and navigates to authentication.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.common.context.QXBaseActivity;
import com.belvelin.qxapp.R;
import com.belvelin.tracking.events.AppHomeEvents;

public class AuthCard extends LinearLayout {

    private Context mContext;

    private TextView statusText;
    private TextView noticeText;
    private TextView reUploadText;
    private TextView arrowText;

    public AuthCard(Context context) {
        this(context, null);
    }

    public AuthCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.home_card_auth, this, true);
        mContext = context;

        statusText = (TextView) findViewById(R.id.tvAuthStatus);
        noticeText = (TextView) findViewById(R.id.tvAuthNotice);
        reUploadText = (TextView) findViewById(R.id.tvAuthReUpload);
        arrowText = (TextView) findViewById(R.id.tvAuthArrow);

        refreshAuthStatus();
    }

    private void refreshAuthStatus() {
        VerifyInfoVO verifyInfoVO = AuthStateManager.getInstance().getVerifyInfo();
        if (verifyInfoVO != null) {
            int authStatus = verifyInfoVO.status;
            // Codes 40 and 0 are kept out of this branch; with customer service every other code
            // starts from a visible, clickable card with badge and arrow, then the inner checks
            // adjust it.
            if (AuthStateManager.getInstance().hasCustomerService() && authStatus != 40 && authStatus != 0) {
                setVisibility(View.VISIBLE);
                noticeText.setText("企业身份认证");
                statusText.setVisibility(VISIBLE);
                reUploadText.setVisibility(View.GONE);
                arrowText.setVisibility(VISIBLE);

                setOnClickListener(v -> onClick());

                // Codes 10, 30 and 35 show the orange badge, hide the arrow and remove the click.
                if (authStatus == 10 || authStatus == 30 || authStatus == 35) {
                    statusText.setBackgroundResource(R.drawable.round_corner_3_fbb13c_solid);
                    statusText.setText("审核中");
                    arrowText.setVisibility(GONE);
                    setOnClickListener(null);
                } else if (authStatus == 20) {
                    statusText.setBackgroundResource(R.drawable.round_corner_3_ff8160_solid);
                    statusText.setText("未通过");
                    reUploadText.setVisibility(VISIBLE);
                    reUploadText.setTextColor(Color.parseColor("#8da1b4"));
                } else {
                    // Any other code hides the badge; only 50 also replaces the notice text.
                    statusText.setVisibility(GONE);
                    if (authStatus == 50) {
                        noticeText.setText("证照过期，请重新认证");
                    }
                }
            } else if (authStatus == 40) {
                // Reached for code 40 whether or not customer service is present.
                long termExpDays = verifyInfoVO.propVo.termExpDays;

                // 0 days shows the due-today notice; 1 to 30 days, or a negative count, shows the
                // end date in orange, e.g. 12 gives the soon-expiring notice with termEnd. More
                // than 30 changes nothing, leaving the current visibility.
                if (termExpDays == 0) {
                    setVisibility(View.VISIBLE);
                    setOnClickListener(v -> onClick());
                    statusText.setVisibility(GONE);
                    noticeText.setText("证照今日到期，请立即更新");
                    reUploadText.setVisibility(GONE);
                } else if (termExpDays <= 30) {
                    setVisibility(View.VISIBLE);
                    setOnClickListener(v -> onClick());
                    statusText.setVisibility(GONE);
                    noticeText.setText("证照即将到期，请立即更新");
                    reUploadText.setVisibility(VISIBLE);
                    reUploadText.setText("有效期 " + verifyInfoVO.propVo.termEnd);
                    reUploadText.setTextColor(Color.parseColor("#ff8160"));
                }
            } else if (!AuthStateManager.getInstance().hasCustomerService() &&
                    authStatus == 50) {
                // Code 50 without customer service shows the expired notice with the arrow and
                // click.
                setVisibility(View.VISIBLE);
                reUploadText.setVisibility(GONE);
                arrowText.setVisibility(VISIBLE);
                setOnClickListener(v -> onClick());
                statusText.setVisibility(GONE);
                noticeText.setText("证照过期，请重新认证");
            } else {
                // Everything else hides the card, including code 0 with customer service.
                setVisibility(View.GONE);
            }
        }
    }

    private void onClick() {
        // The host context is cast to QXBaseActivity, so the card must sit in one.
        AppHomeEvents.trackCorpIdentityReauthClick(mContext);
        ((QXBaseActivity)mContext).setCallPid(false);
        AuthStateManager.getInstance().navigateToAuth(mContext);
    }

}
