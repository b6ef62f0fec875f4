/*
 * Inflates a four-step status bar into itself and colours or hides each step once, in the
 * constructor, from AuthStateManager and UserSession state. The first step is green when
 * verification status is 40 and orange otherwise. The second step appears only when authentication
 * has passed and contracts exist, and its colour follows service progress. The third step depends
 * on the user's service type and on contracts. Nothing refreshes later, so a new instance is
 * needed to show a later state.
 */
package com.belvelin.auth.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.common.element.iconfont.IconFontTextView;
import com.belvelin.user.session.UserSession;

public class AuthStatusBarControl extends LinearLayout {


    private Context mContext;

    private IconFontTextView iconCorpIdAuth;
    private IconFontTextView iconTradeRelationAuth;
    private IconFontTextView iconSign;
    private IconFontTextView iconFinancing;

    private View corpIdAuthDivider;
    private View tradeRelationAuthDivider;
    private View signDivider;
    private TextView corpIdAuthTitle;
    private TextView tradeRelationAuthTitle;
    private TextView signTitle;
    private TextView financingTitle;

    /**
     * These are ARGB colours with full alpha. Each pairs with the dashline drawable of the
     * matching name below, so the icon, the title and the divider of a step share one hue.
     */
    private final int colorGreen = 0xff49ceb4;
    private final int colorOrange = 0xffffb346;
    private final int colorGray = 0xffb6bfdd;

    private final int dashlineGreen = AuthResources.drawable.dashline_49ceb4;
    private final int dashlineOrange = AuthResources.drawable.dashline_ffb346;
    private final int dashlineGray = AuthResources.drawable.dashline_b6bfdd;

    public AuthStatusBarControl(Context context) {
        this(context, null);
    }

    /**
     * Views built in code and views inflated from XML both end up in the three-argument
     * constructor, so all setup lives there.
     */
    public AuthStatusBarControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthStatusBarControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Because attachToRoot is true, the layout's children become children of this
        // LinearLayout. That is why findViewById on this view finds them below.
        LayoutInflater.from(context).inflate(AuthResources.layout.auth_status_bar_control, this, true);

        mContext = context;
        iconCorpIdAuth = (IconFontTextView) findViewById(AuthResources.id.iftvCorpIdAuth);
        iconTradeRelationAuth = (IconFontTextView) findViewById(AuthResources.id.iftvTradeRelationAuth);
        iconSign = (IconFontTextView) findViewById(AuthResources.id.iftvSign);
        iconFinancing = (IconFontTextView) findViewById(AuthResources.id.iftvFinancing);

        corpIdAuthDivider = (View) findViewById(AuthResources.id.layoutCorpIdAuthDivider);
        tradeRelationAuthDivider = (View) findViewById(AuthResources.id.layoutTradeRelationAuthDivider);
        signDivider = (View) findViewById(AuthResources.id.layoutSignDivider);

        corpIdAuthTitle = (TextView) findViewById(AuthResources.id.tvCorpIdAuthTitle);
        tradeRelationAuthTitle = (TextView) findViewById(AuthResources.id.tvTradeRelationAuthTitle);
        signTitle = (TextView) findViewById(AuthResources.id.tvSignTitle);
        financingTitle = (TextView) findViewById(AuthResources.id.tvFinancingTitle);

        // This needs verification info to be set or cached already, because getVerifyInfo returns
        // null when nothing is stored.
        if (AuthStateManager.getInstance().getVerifyInfo().status == 40) {
            iconCorpIdAuth.setTextColor(colorGreen);
            corpIdAuthDivider.setBackgroundResource(dashlineGreen);
            corpIdAuthTitle.setTextColor(colorGreen);
        } else {
            iconCorpIdAuth.setTextColor(colorOrange);
            corpIdAuthDivider.setBackgroundResource(dashlineOrange);
            corpIdAuthTitle.setTextColor(colorOrange);
        }

        // The trade-relation step and the divider that leads to it show only when both conditions
        // hold. For example, status 40 with no cached contracts hides all three views.
        if (AuthStateManager.getInstance().isAuthPassed() && AuthStateManager.getInstance().hasContracts()) {
            iconTradeRelationAuth.setVisibility(View.VISIBLE);
            corpIdAuthDivider.setVisibility(View.VISIBLE);
            tradeRelationAuthTitle.setVisibility(View.VISIBLE);
            // Any service below status 40 counts as incomplete and turns the outgoing divider
            // gray. The step is then orange if some service is above 0, otherwise gray. For
            // example, statuses [0, 30] give orange, [0] gives gray, and [40, 50] reach the green
            // branch.
            if (AuthStateManager.getInstance().hasIncompleteService()) {
                tradeRelationAuthDivider.setBackgroundResource(dashlineGray);
                if (AuthStateManager.getInstance().hasStartedService()) {
                    iconTradeRelationAuth.setTextColor(colorOrange);
                    tradeRelationAuthTitle.setTextColor(colorOrange);
                } else {
                    iconTradeRelationAuth.setTextColor(colorGray);
                    tradeRelationAuthTitle.setTextColor(colorGray);
                }
            } else {
                iconTradeRelationAuth.setTextColor(colorGreen);
                tradeRelationAuthDivider.setBackgroundResource(dashlineGreen);
                tradeRelationAuthTitle.setTextColor(colorGreen);
            }
        } else {
            // 第二步：贸易关系认证
            iconTradeRelationAuth.setVisibility(View.GONE);
            corpIdAuthDivider.setVisibility(View.GONE);
            tradeRelationAuthTitle.setVisibility(View.GONE);
        }

        // With service type 1, the sign step keeps the visibility set in the layout and only the
        // last title changes. Any other type shows the sign step, then hides it again when no
        // contracts are cached.
        if(UserSession.getInstance().getServiceType()!=1){
            // 第三步：电子签约
            iconSign.setVisibility(View.VISIBLE);
            tradeRelationAuthDivider.setVisibility(VISIBLE);
            signTitle.setVisibility(VISIBLE);
            if(!AuthStateManager.getInstance().hasContracts()){
                iconSign.setVisibility(View.GONE);
                tradeRelationAuthDivider.setVisibility(GONE);
                signTitle.setVisibility(GONE);
            }
            // The last step's title is set from literal text rather than a string resource, and it
            // differs by service type.
            financingTitle.setText("开启服务");
        } else {
            financingTitle.setText("开启融资");
        }
    }
}
