/*
 * Requests the credit list on construction, hides the card, and shows it again when a contract
 * needs a financial report but its account is not activated; that contract is kept for clicks.
 * Clicking opens the activation screen with the contract's bank account name, number and branch. A
 * failed request leaves the card hidden.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.view.credit.ActivateAccountActivity;
import com.belvelin.qxapp.vo.CreditInfoVO;

public class ActivateAccountCard extends LinearLayout {

    private CreditInfoVO.ContractInfoBo contractInfo;
    /**
     * Always true here, so a loading dialog is shown and handed to the DialogCallback.
     */
    private boolean showLoading = true;
    private Context mContext;

    public ActivateAccountCard(Context context) {
        this(context, null);
    }

    public ActivateAccountCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.home_card_activate_account, this, true);
        mContext = context;

        loadContractInfo();

        // Reads contractInfo as set by the credit response; it stays null until a matching
        // contract arrives.
        setOnClickListener(v -> {
            Intent activateIntent = new Intent(mContext, ActivateAccountActivity.class);
            activateIntent.putExtra("corpName", contractInfo.bankAccountName);
            activateIntent.putExtra("account", contractInfo.bankAccountNo);
            activateIntent.putExtra("bankName", contractInfo.bankBranch);
            mContext.startActivity(activateIntent);
        });
    }

    private void loadContractInfo() {
        LoadingDialog loading = null;
        if (showLoading) {
            loading = new LoadingDialog(mContext);
            loading.setContentText("加载中...");
            loading.show();
        }

        QxApi.getCreditList(new DialogCallback(loading) {
            @Override
            public void onSuccess(Object response) {
                handleCreditInfo((CreditInfoVO) response);
            }

            public void handleCreditInfo(CreditInfoVO creditInfoVO) {
                super.onSuccess(creditInfoVO);
                // Hidden first, so it stays hidden unless the loop finds a match.
                ActivateAccountCard.this.setVisibility(View.GONE);

                if (creditInfoVO != null && creditInfoVO.creditInfoList != null &&
                        creditInfoVO.creditInfoList.size() > 0) {
                    // The loop does not stop at a match, so the last matching contract wins; e.g.
                    // matching A, non-matching B and matching C keeps C.
                    for (CreditInfoVO.ContractInfoBo contractInfoBo : creditInfoVO.creditInfoList) {
                        if (contractInfoBo.needFinancialReport
                                && !contractInfoBo.accountActivation) {
                            contractInfo = contractInfoBo;
                            ActivateAccountCard.this.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public boolean onFailure(RequestError e) {
                super.onFailure(e);
                // Failure hides the card and returns false after the base handling.
                ActivateAccountCard.this.setVisibility(View.GONE);
                return false;
            }
        });
    }
}
