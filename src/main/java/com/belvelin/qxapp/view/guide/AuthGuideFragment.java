/*
 * Renders the guide steps an account goes through: licence verification, contract submission, and
 * either online signing or voucher-service activation. onCreate fixes the account flags from
 * UserSession and AuthStateManager. onViewCreated binds views and calls refreshAuthView, which
 * branches on the admitted flag and then on verifyInfo.status to set visibility, badges and click
 * listeners. Pull-to-refresh re-checks verification and re-renders. Local broadcasts patch the
 * screen in place after a submission, or leave for the home screen after signing. Cards only
 * become clickable where an update method attaches this fragment as their listener.
 */
package com.belvelin.qxapp.view.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvelin.auth.sign.SignFlowManager;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.utils.VerifyChecker;
import com.belvelin.auth.view.ActivateVoucherServiceActivity;
import com.belvelin.auth.view.TradeRelationAuthActivity;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.iconfont.IconFontTextView;
import com.belvelin.common.util.AppConstants;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.tracking.events.HomepageAuthEvents;
import com.belvelin.user.context.UserBaseFragment;
import com.belvelin.user.session.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.Iterator;
import java.util.List;

public class AuthGuideFragment extends UserBaseFragment implements View.OnClickListener {
    /**
     * Must be set through setContractId before onCreate; when the service list is non-empty,
     * findCurrentService calls equals on it.
     */
    private String contractId;
    /**
     * Cache for findCurrentService; the refresh callback clears it so the next lookup reads fresh
     * services.
     */
    private ServiceVO currentService;

    /**
     * These flags are set once in loadAuthState and are not reloaded by pull-to-refresh;
     * isContractSigned is only set on the admitted path of refreshAuthView and otherwise stays
     * false.
     */
    private boolean showVoucherService = false;
    private boolean isAdmitted = false;
    private boolean isContractSigned;
    private boolean contractExists;

    private VerifyInfoVO verifyInfo;

    private PullToRefreshScrollView refreshLayout;

    private TextView licenceStatusText;
    private TextView contractStatusText;
    private TextView licenceTipText;
    private TextView contractTipText;

    private View submitContractEnableContainer;
    private View submitContractDisableContainer;
    private View signEnableContainer;
    private View signDisableContainer;

    private View signVoucherServiceEnableContainer;
    private View signVoucherServiceDisableContainer;


    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reacts while the fragment
     * exists.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter built in onCreate lets only these three actions through.
            switch (intent.getAction()) {
                case AppConstants.SUBMIT_AUTH_FILE_SUCCESS_ACTION:
                    onAuthFileSubmitted();
                    break;
                case AppConstants.SUBMIT_CONTRACT_SUCCESS_ACTION:
                    onContractSubmitted();
                    break;
                case "com.belvelin.action.SIGN":
                    goToHome();
                    break;
            }
        }
    };

    public static AuthGuideFragment newInstance() {
        return new AuthGuideFragment();
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the flags it sets are already in place when
        // onViewCreated first renders.
        loadAuthState();

        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.SUBMIT_AUTH_FILE_SUCCESS_ACTION);
        filter.addAction(AppConstants.SUBMIT_CONTRACT_SUCCESS_ACTION);
        filter.addAction("com.belvelin.action.SIGN");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(actionReceiver, filter);
    }

    private void loadAuthState() {
        // Service type 2 selects the voucher-service path used throughout the update methods.
        if (UserSession.getInstance().getServiceType() == 2) {
            this.showVoucherService = true;
        }
        isAdmitted = UserSession.getInstance().getCurrentUser().isAdmittedState();

        // Stores the result of isContractNotCompleted; updateApprovedView uses it to decide
        // whether the sign card is clickable.
        this.contractExists = AuthStateManager.getInstance().isContractNotCompleted(contractId);
    }

    /**
     * 查找当前的Service
     */
    private ServiceVO findCurrentService() {
        // Linear scan for the first service whose target id equals contractId; with contractId "A"
        // and services [B, A], the second is cached. Returns null for a null or empty list, or
        // when nothing matches; a miss is retried on the next call.
        if (currentService == null) {
            List<ServiceVO> serviceVOs = AuthStateManager.getInstance().getServices();
            if (serviceVOs == null || serviceVOs.size() == 0) {
                return null;
            }
            for (ServiceVO s : serviceVOs) {
                if (contractId.equals(s.getTargetId())) {
                    currentService = s;
                    break;
                }
            }
        }
        return currentService;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fr_auth_guide;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        view.findViewById(R.id.iv_video).setOnClickListener(this);
        refreshLayout = (PullToRefreshScrollView) view.findViewById(R.id.pullToFresh);
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //获取最新verifyInfo
                new VerifyChecker(mContext).checkVerifyStatus(new ResultCallback() {
                    @Override
                    public void execute(Object... objects) {
                        // Always ends the spinner, whether or not the check succeeded.
                        refreshLayout.onRefreshComplete();
                        // objects[0] is read as the success flag; only on true is the cache
                        // cleared and the screen redrawn on the same view.
                        if (objects != null && (boolean) objects[0]) {
                            currentService = null;
                            //刷新列表
                            refreshAuthView(view);
                        }
                    }
                });
            }
        });
        licenceStatusText = (TextView) view.findViewById(R.id.tv_licence_status);
        licenceTipText = (TextView) view.findViewById(R.id.tv_licence_tip);

        contractTipText = (TextView) view.findViewById(R.id.tv_contract_tip);
        submitContractEnableContainer = view.findViewById(R.id.submit_contract_enable_container);
        submitContractDisableContainer = view.findViewById(R.id.submit_contract_disable_container);
        contractStatusText = (TextView) view.findViewById(R.id.tv_contract_status);

        signEnableContainer = view.findViewById(R.id.sign_enable_container);
        signDisableContainer = view.findViewById(R.id.sign_disable_container);

        signVoucherServiceEnableContainer = view.findViewById(R.id.sign_voucher_service_enable_container);
        signVoucherServiceDisableContainer = view.findViewById(R.id.sign_voucher_service_disable_container);


        // Runs last because every update method uses the fields bound above.
        refreshAuthView(view);
    }

    private void refreshAuthView(View view) {
        // Re-read on every render so a refresh sees the latest verification status.
        verifyInfo = AuthStateManager.getInstance().getVerifyInfo();
        if (isAdmitted) {
            // 是否已经签约
            isContractSigned = AuthStateManager.getInstance().isServiceActiveForContract(contractId);
            updateAdmittedView(view);
        } else {
            updateUnadmittedView(view);
        }
    }

    private void updateUnadmittedView(View view) {
        // Codes 0, 20 and 50 leave the licence card clickable, while 10, 30 and 40 hide its "more"
        // icon; any other code leaves the licence card untouched.
        switch (verifyInfo.status) {
            case 0:
                view.findViewById(R.id.auth_container).setOnClickListener(this);
                break;
            case 10:
            case 30:
                licenceStatusText.setVisibility(View.VISIBLE);
                licenceTipText.setVisibility(View.GONE);
                view.findViewById(R.id.icon_more_1).setVisibility(View.GONE);
                break;
            case 20: //未通过
                view.findViewById(R.id.auth_container).setOnClickListener(this);
                setRejectedStatus(licenceStatusText);
                licenceTipText.setText("重新提交营业执照等");
                licenceTipText.setTextColor(Color.parseColor("#ff8160"));
                break;
            case 40: //已通过
                setApprovedStatus(licenceStatusText);
                view.findViewById(R.id.icon_more_1).setVisibility(View.GONE);
                licenceTipText.setVisibility(View.GONE);
                break;
            case 50: //已过期
                view.findViewById(R.id.auth_container).setOnClickListener(this);
                setExpiredStatus(licenceStatusText);
                licenceTipText.setText("重新提交营业执照等");
                licenceTipText.setTextColor(Color.parseColor("#ff8160"));
                break;
            default:
                break;
        }

        // For unadmitted accounts the sign step is always shown disabled: as the voucher variant
        // for service type 2, otherwise as the contract variant with the step-02 icon.
        if (this.showVoucherService) {
            signVoucherServiceDisableContainer.setVisibility(View.VISIBLE);
            signDisableContainer.setVisibility(View.GONE);
        } else {
            signVoucherServiceDisableContainer.setVisibility(View.GONE);
            signDisableContainer.setVisibility(View.VISIBLE);
            ((IconFontTextView) view.findViewById(R.id.tv_step_disable)).setText(R.string.icon_step02);
        }
    }


    private void updateAdmittedView(View view) {
        // There is no default here, so an unknown status leaves the admitted layout as inflated.
        switch (verifyInfo.status) {
            case 0:
                updateNotSubmittedView(view);
                break;
            case 10:
            case 30:
                updatePendingView(view);
                break;
            case 20:
                updateRejectedView(view);
                break;
            case 40:
                updateApprovedView(view);
                break;
            case 50:
                updateExpiredView(view);
                break;

        }
    }

    private void updateExpiredView(View view) {
        view.findViewById(R.id.auth_container).setOnClickListener(this);
        setExpiredStatus(licenceStatusText);
        licenceTipText.setText("重新提交营业执照等");
        licenceTipText.setTextColor(Color.parseColor("#ff8160"));
        // The voucher path is taken only for service type 2 with no contracts; otherwise the
        // contract step is shown and updateContractView fills it. The other status views repeat
        // this split.
        if (showVoucherService && !AuthStateManager.getInstance().hasContracts()) {
            signVoucherServiceDisableContainer.setVisibility(View.VISIBLE);
        } else {
            signDisableContainer.setVisibility(View.VISIBLE);
            updateContractView(view);
            // An unsigned contract shows the step-02 icon on the disabled sign card.
            if (!isContractSigned) {
                ((IconFontTextView) view.findViewById(R.id.tv_step_disable)).setText(R.string.icon_step02);
            }
        }
    }

    private void updateRejectedView(View view) {
        view.findViewById(R.id.auth_container).setOnClickListener(this);
        setRejectedStatus(licenceStatusText);
        licenceTipText.setText("重新提交营业执照等");
        licenceTipText.setTextColor(Color.parseColor("#ff8160"));
        if (showVoucherService && !AuthStateManager.getInstance().hasContracts()) {
            signVoucherServiceDisableContainer.setVisibility(View.VISIBLE);
        } else {
            signDisableContainer.setVisibility(View.VISIBLE);
            updateContractView(view);
            if (!isContractSigned) {
                ((IconFontTextView) view.findViewById(R.id.tv_step_disable)).setText(R.string.icon_step02);
            }
        }
    }

    /**
     * The only status in which the sign or voucher card can become clickable.
     */
    private void updateApprovedView(View view) {
        setApprovedStatus(licenceStatusText);
        view.findViewById(R.id.icon_more_1).setVisibility(View.GONE);
        licenceTipText.setVisibility(View.GONE);
        if (showVoucherService && !AuthStateManager.getInstance().hasContracts()) {
            signVoucherServiceEnableContainer.setVisibility(View.VISIBLE);
            signVoucherServiceEnableContainer.setOnClickListener(this);
            signVoucherServiceDisableContainer.setVisibility(View.GONE);
        } else {
            updateContractView(view);
            // Both step icons are set because either container may end up visible below.
            if (!isContractSigned) {
                ((IconFontTextView) view.findViewById(R.id.tv_step_enable)).setText(R.string.icon_step02);
                ((IconFontTextView) view.findViewById(R.id.tv_step_disable)).setText(R.string.icon_step02);
            }

            // With contractExists true the sign card becomes clickable; otherwise it stays
            // disabled.
            if (contractExists) {
                signDisableContainer.setVisibility(View.GONE);
                signEnableContainer.setVisibility(View.VISIBLE);
                signEnableContainer.setOnClickListener(this);
            } else {
                signDisableContainer.setVisibility(View.VISIBLE);
                signEnableContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same split as the expired and rejected views, but the licence card shows plain status text
     * and stays unclickable.
     */
    private void updatePendingView(View view) {
        licenceStatusText.setVisibility(View.VISIBLE);
        licenceTipText.setVisibility(View.GONE);
        view.findViewById(R.id.icon_more_1).setVisibility(View.GONE);
        if (showVoucherService && !AuthStateManager.getInstance().hasContracts()) {
            signVoucherServiceDisableContainer.setVisibility(View.VISIBLE);
            signDisableContainer.setVisibility(View.GONE);
        } else {
            signDisableContainer.setVisibility(View.VISIBLE);
            updateContractView(view);
            if (!isContractSigned) {
                ((IconFontTextView) view.findViewById(R.id.tv_step_disable)).setText(R.string.icon_step02);
            }
        }
    }

    /**
     * updateContractView is not called here, so the contract card stays in its inflated state
     * unless it is signed and shown disabled.
     */
    private void updateNotSubmittedView(View view) {
        view.findViewById(R.id.auth_container).setOnClickListener(this);
        if (showVoucherService && !AuthStateManager.getInstance().hasContracts()) {
            signVoucherServiceDisableContainer.setVisibility(View.VISIBLE);
            signDisableContainer.setVisibility(View.GONE);
        } else {
            signDisableContainer.setVisibility(View.VISIBLE);
            if (isContractSigned) {
                submitContractDisableContainer.setVisibility(View.VISIBLE);
            } else {
                ((IconFontTextView) view.findViewById(R.id.tv_step_disable)).setText(R.string.icon_step02);
            }
        }
    }

    /**
     * Does nothing unless the contract is signed and a matching service is found; currentService
     * is non-null inside because findCurrentService just cached it. Status 0 and 20 make the
     * submit card clickable, 10 and 30 show the status without the "more" icon, and 40 and 50 both
     * show the approved badge.
     */
    private void updateContractView(View view) {
        if (isContractSigned && findCurrentService() != null) {
            switch (currentService.getStatus()) {
                case 0:
                    submitContractDisableContainer.setVisibility(View.GONE);
                    submitContractEnableContainer.setVisibility(View.VISIBLE);
                    submitContractEnableContainer.setOnClickListener(this);
                    break;
                case 10:
                case 30:
                    submitContractEnableContainer.setVisibility(View.VISIBLE);
                    contractStatusText.setVisibility(View.VISIBLE);
                    contractTipText.setVisibility(View.GONE);
                    view.findViewById(R.id.icon_more_2).setVisibility(View.GONE);
                    break;
                case 20: //未通过
                    submitContractEnableContainer.setVisibility(View.VISIBLE);
                    submitContractEnableContainer.setOnClickListener(this);
                    setRejectedStatus(contractStatusText);
                    contractTipText.setText("重新提交商务合同等");
                    contractTipText.setTextColor(Color.parseColor("#ff8160"));
                    break;

                case 40:
                case 50:
                    submitContractEnableContainer.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.icon_more_2).setVisibility(View.GONE);
                    setApprovedStatus(contractStatusText);
                    contractTipText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each badge helper makes the view visible and sets its label and background; the reviewing
     * badge is only used by the broadcast handlers.
     */
    private void setExpiredStatus(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText("已过期");
        tv.setBackgroundResource(R.drawable.round_corner_3_ff8160_solid);
    }

    private void setRejectedStatus(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText("未通过");
        tv.setBackgroundResource(R.drawable.round_corner_3_ff8160_solid);
    }

    private void setApprovedStatus(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText("已通过");
        tv.setBackgroundResource(R.drawable.round_corner_3_6acbb1_solid);
    }

    private void setReviewingStatus(TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText("审核中");
        tv.setBackgroundResource(R.drawable.round_corner_3_fbb13c_solid);
    }

    @Override
    public void onClick(View v) {
        // Reached only for views whose listener an update method attached, so state rules which of
        // these cases can fire.
        switch (v.getId()) {
            case R.id.auth_container:
                HomepageAuthEvents.trackCorpIdentityCardClick(getActivity());
                AuthStateManager.getInstance().navigateToAuth(getActivity());
                break;
            case R.id.iv_video:
                String params = null;
                // Service type 1 or any existing contract adds "showGuide=1"; otherwise null is
                // passed as the params.
                if (UserSession.getInstance().getServiceType() == 1
                        || AuthStateManager.getInstance().hasContracts()) {
                    params = "showGuide=1";
                }

                WebPageLauncher.getInstance().openUserWebPage(mContext, "星手上路",
                        CommonUtil.appendParams(UrlConfig.getInstance().noviceGuideUrl, params));
                break;
            case R.id.sign_enable_container:
                HomepageAuthEvents.trackOnlineContractCardClick(getActivity());
                // Starts signing for the contract this fragment was given, not for currentService.
                SignFlowManager.getInstance().startSign(getActivity(), contractId, null);
                break;
            case R.id.sign_voucher_service_enable_container:
                Intent intent = new Intent(mContext, ActivateVoucherServiceActivity.class);
                intent.putExtra("customerId", UserSession.getInstance().getCurrentUser().getCustomerId());
                intent.putExtra("serviceCode", "JQPJ");
                startActivity(intent);
                break;
            case R.id.submit_contract_enable_container:
                submitContract();

                break;
        }
    }

    private void submitContract() {
        HomepageAuthEvents.trackTradeRelationCardClick(getActivity());
        Intent serviceApplyIntent = new Intent(getActivity(), TradeRelationAuthActivity.class);
        // The submit card's listener is only attached after findCurrentService returned a service,
        // so this lookup hits the cache.
        serviceApplyIntent.putExtra("contractId", findCurrentService().getTargetId());
        startActivity(serviceApplyIntent);
    }


    private void goToHome() {
        Intent i = new Intent(getActivity(), QXAppActivity.class);
        // OpenDoor is false exactly on the voucher path (type 2, no contracts) and true otherwise.
        if (showVoucherService && !AuthStateManager.getInstance().hasContracts()) {
            i.putExtra("OpenDoor",false);
        }else{
            i.putExtra("OpenDoor",true);
        }
        // CLEAR_TOP removes activities above an existing home instance; this host activity is then
        // finished as well.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        getActivity().finish();
    }

    private void onContractSubmitted() {
        // Patches the contract card to "reviewing" without reloading, and removes its click
        // listener so it cannot be submitted twice.
        setReviewingStatus(contractStatusText);
        getView().findViewById(R.id.icon_more_2).setVisibility(View.GONE);
        getView().findViewById(R.id.submit_contract_enable_container).setOnClickListener(null);
        contractTipText.setVisibility(View.GONE);
    }

    private void onAuthFileSubmitted() {
        setReviewingStatus(licenceStatusText);
        getView().findViewById(R.id.icon_more_1).setVisibility(View.GONE);
        licenceTipText.setVisibility(View.GONE);
        getView().findViewById(R.id.auth_container).setOnClickListener(null);
        // Same condition as the contract path elsewhere; only there is the contract card redrawn.
        if (!showVoucherService || AuthStateManager.getInstance().hasContracts()) {
            updateContractView(getView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, using the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(actionReceiver);
    }
}
