/*
 * Runs the checkout screen for an order passed in the launching Intent, splitting the total
 * between a stored-value account and a bank card. The account toggle sets accountDeduction, and
 * the remainder (totalMoney minus accountDeduction) drives everything after it: whether the card
 * section shows, which cards are loaded, the bank route and single limit, and the amount sent to
 * payment. Card and account choices come back from child screens through onActivityResult. Paying
 * first submits the order through CashierApi.pay, stores the result in payOrder, then asks for
 * READ_PHONE_STATE and hands payOrder to BasePayController2 once the permission is granted.
 */
package com.belvelin.cashier.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.cashier.ResourceIds;
import com.belvelin.cashier.api.CashierApi;
import com.belvelin.cashier.cache.CashierCache;
import com.belvelin.cashier.constants.CashierConstants;
import com.belvelin.cashier.controller.BasePayController2;
import com.belvelin.cashier.controller.OrderCreator;
import com.belvelin.cashier.controller.RepayStatistics;
import com.belvelin.cashier.pay.lianlianpay.utils.PayOrder;
import com.belvelin.cashier.vo.AccountVO;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.cashier.vo.OrderVO;
import com.belvelin.cashier.vo.PayModelVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.DialogCallback;
import com.belvelin.user.context.UserBaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garnovio.tools.toast.PopupUtil;

import java.util.ArrayList;

public class CashierActivity extends UserBaseActivity {

    private OrderVO orderVO;
    private ArrayList<AccountVO> accountList;
    /**
     * Single-payment limit from the last bank route response; stays 0 until checkPayLimit gets an
     * answer.
     */
    private double singleLimit;
    /**
     * Last bank route response; supplies relate id, interface id and channel id when paying by
     * card.
     */
    private PayModelVO payModel;

    private LinearLayout accountItemLayout;
    private TextView accountBalanceText;
    private ImageView accountSelectedStatus;

    private TextView payMoneyLimitText;
    private TextView bankCardNoText;
    private ImageView bankLogoImg;
    private TextView bankTypeNameText;
    private View usedBankView;
    protected View addedCardView;
    protected View newCardView;

    protected TextView repayAmountText;

    private Button goPayBtn;
    private TextView overMoneyText;
    private TextView accountNameText;

    private double totalMoney;
    /**
     * Account whose balance may be deducted; set to the first account on creation or to the one
     * returned by the account list.
     */
    private AccountVO selectedAccount;
    /**
     * Card used for the card part of the payment; syncSelectedCard swaps it for the matching
     * instance in bankCardList.
     */
    private BankCardVO selectedBankCard;
    private ArrayList<BankCardVO> bankCardList;

    private OrderCreator bankCardController;

    /**
     * Amount covered by the account: either 0 or the account's full available balance, as set by
     * selectAccountHandler.
     */
    private double accountDeduction;
    /**
     * Read from cached preferences in onCreate; the value "1003" skips setCallPid(true).
     */
    private String playModel;
    /**
     * Channel passed to the pay controller; onGoPayClick sets it to "100" and replaces it with the
     * route's channel when a card is used.
     */
    private String channelId;
    /**
     * Lets the first insufficient-balance rejection pass silently; later rejections show a tip.
     */
    private boolean balanceWarningShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Intent must carry "orderVOKey", because orderVO.getAccounts() is read below without
        // a null check.
        totalMoney = getIntent().getDoubleExtra("totalMoneyKey", 0);
        orderVO = (OrderVO) getIntent().getSerializableExtra("orderVOKey");
        // Views must be bound before showAccount, refreshBankCards and updateRepayAmount touch
        // them.
        initView();

        playModel = PreferenceStore.getCachedInstance().getString("playModel");

        accountList = (ArrayList<AccountVO>) orderVO.getAccounts();

        bankCardController = new OrderCreator(mContext);

        // Kept hidden until showAccount finds an account to display.
        accountItemLayout.setVisibility(View.GONE);

        if (!"1003".equals(playModel)) {
            setCallPid(true);
        }
        // Starts at zero so that, with no accounts, the whole total goes to the card.
        accountDeduction = 0.0;
        if (accountList != null && accountList.size() > 0) {
            selectedAccount = accountList.get(0);
            // Shows the first account and runs the selection toggle once, which may reject it if
            // its balance is short.
            showAccount(selectedAccount);
        }

        // Loads cards for the remainder, or hides the card section when the account covers the
        // whole total.
        refreshBankCards();
        updateRepayAmount();
    }

    private void initView() {

        accountItemLayout = (LinearLayout) findViewById(ResourceIds.IdRes.account_repay_item);
        accountBalanceText = (TextView) findViewById(ResourceIds.IdRes.account_balance_text);
        accountSelectedStatus = (ImageView) findViewById(ResourceIds.IdRes.account_selected_status);

        payMoneyLimitText = (TextView) findViewById(ResourceIds.IdRes.pay_money_limit);
        bankCardNoText = (TextView) findViewById(ResourceIds.IdRes.bank_card_no_text);
        bankLogoImg = (ImageView) findViewById(ResourceIds.IdRes.bank_logo_img);
        bankTypeNameText = (TextView) findViewById(ResourceIds.IdRes.bank_type_name_text);
        usedBankView = findViewById(ResourceIds.IdRes.used_bank_view);
        addedCardView = findViewById(ResourceIds.IdRes.added_card_view);
        newCardView = findViewById(ResourceIds.IdRes.new_card_view);

        repayAmountText = (TextView) findViewById(ResourceIds.IdRes.repay_amount_text);
        goPayBtn = (Button) findViewById(ResourceIds.IdRes.go_pay_btn);

        overMoneyText = (TextView) findViewById(ResourceIds.IdRes.over_money_text);
        accountNameText = (TextView) findViewById(ResourceIds.IdRes.account_name_text);

        accountItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAccountList();
            }
        });

        usedBankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBankCardHandler(v);
            }
        });

        accountSelectedStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAccountHandler(v);
            }
        });

        goPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoPayClick();
            }
        });
    }

    /**
     * 设置还款金额文字
     */
    private void updateRepayAmount() {
        // The deduction is subtracted only while the card section is visible. Example: total 100
        // with no deduction shows 100; when the account covers it, the section is hidden and the
        // full 100 is shown.
        double showMoney = totalMoney;
        if (usedBankView.getVisibility() == View.VISIBLE) {
            showMoney -= accountDeduction;
        }
        MoneyTextUtil.setMoneyText(mContext, repayAmountText, showMoney);
    }

    /**
     * 获取银行卡列表
     */
    private void refreshBankCards() {
        // The card list is requested for the remainder only; example: total 300 with a deduction
        // of 0 asks for cards able to take 300.
        double realAmount = totalMoney - accountDeduction;
        if (realAmount <= 0) {
            usedBankView.setVisibility(View.GONE);
        } else {
            // Asynchronous; the card views are refreshed in the callback, and an empty or null
            // result keeps the previous bankCardList.
            bankCardController.loadBankList(realAmount, new ResultCallback() {
                @Override
                public void execute(Object... objects) {
                    if (objects != null && objects.length > 0) {
                        bankCardList = (ArrayList<BankCardVO>) objects[0];
                    }
                    updateBankCardView();
                }
            });
        }
    }

    protected void updateBankCardView() {
        // Made visible again here, since selectAccountHandler may have hidden it earlier.
        usedBankView.setVisibility(View.VISIBLE);

        //如果银行卡集合大于0
        if (bankCardList != null && bankCardList.size() > 0) {
            addedCardView.setVisibility(View.VISIBLE);
            newCardView.setVisibility(View.GONE);

            // Keeps an existing choice across reloads and falls back to the first card only when
            // nothing is chosen yet.
            if (selectedBankCard == null) {
                selectedBankCard = bankCardList.get(0);
            }
            syncSelectedCard();

            ImageLoader.getInstance().displayImage(selectedBankCard.getLogoURL(), bankLogoImg);
            bankCardNoText.setText(selectedBankCard.getShortBankCardNo());
            bankTypeNameText.setText(selectedBankCard.getBankName());

            // Route and limit are fetched again for each refresh with cards, so the pay button
            // follows the current card and amount.
            checkPayLimit();
        } else {
            addedCardView.setVisibility(View.GONE);
            newCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转到银行卡列表
     */
    protected void selectedBankCardHandler(View v) {
        Intent intent;
        // With no cards the user goes straight to adding one; otherwise the list screen, which can
        // also add and delete cards.
        if (bankCardList == null || bankCardList.size() == 0) {
            intent = new Intent(this, CashierBankCardAddActivity.class);
        } else {
            intent = new Intent(this, CashierBankCardActivtiy.class);
        }
        // The child screen gets the remainder, not the order total, so its card reload uses the
        // amount actually charged to a card.
        intent.putExtra("totalMoneyKey", totalMoney - accountDeduction);
        startActivityForResult(intent, CashierConstants.REQUEST_CODE_BANK_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, for example a child closed without setResult, leaves both card and
        // account choices unchanged.
        if (data != null) {
            if (requestCode == CashierConstants.REQUEST_CODE_BANK_CARD) {
                // The list screen may have added or deleted cards, so the list is read again from
                // the cache rather than kept.
                bankCardList = CashierCache.getInstance().getBankCards();
                // May be null when no card came back, for example after the last card was deleted;
                // the else branch below then shows the add-card view.
                selectedBankCard = (BankCardVO) data
                        .getSerializableExtra("repayBankCardVOKey");
                syncSelectedCard();

                if (selectedBankCard != null) {
                    addedCardView.setVisibility(View.VISIBLE);
                    newCardView.setVisibility(View.GONE);

                    // 切换银行
                    bankCardNoText.setText(selectedBankCard.getShortBankCardNo());
                    bankTypeNameText.setText(selectedBankCard.getBankName());

                    String bankName = selectedBankCard.getBankName();

                    ImageLoader.getInstance().displayImage(selectedBankCard.getLogoURL(),
                            bankLogoImg, new DisplayImageOptions.Builder().showImageOnLoading(ResourceIds.ColorRes.transparentcolor)
                                    .showImageForEmptyUri(ResourceIds.ColorRes.transparentcolor)
                                    .showImageOnFail(ResourceIds.ColorRes.transparentcolor).build());

                    RepayStatistics.trackBankName(this, bankName);
                    // The route depends on the bank, so a new card means a new limit lookup.
                    checkPayLimit();
                } else {
                    addedCardView.setVisibility(View.GONE);
                    newCardView.setVisibility(View.VISIBLE);
                }
            } else if (requestCode == CashierConstants.REQUEST_CODE_ACCOUNT) {
                AccountVO accountVO = (AccountVO) data
                        .getSerializableExtra("cashierAccountVOKey");
                selectedAccount = accountVO;
                // Cleared first so the toggle inside showAccount marks the new account selected
                // rather than unselecting it.
                accountSelectedStatus.setSelected(false);
                showAccount(selectedAccount);
            }
        }
    }

    /**
     * 同步选中的银行卡
     */
    private void syncSelectedCard() {
        // Nothing to match before the first load or selection.
        if (bankCardList == null || selectedBankCard == null) {
            return;
        }
        // Cards are compared by card number; each card's selected flag is rewritten, and the
        // matching list instance replaces selectedBankCard, so onGoPayClick's isSelected check
        // sees the flag set here.
        for (BankCardVO bankCardVO : bankCardList) {
            boolean isSelected = bankCardVO.getBankCardNo().equals(
                    selectedBankCard.getBankCardNo());
            bankCardVO.setSelected(isSelected);
            if (isSelected) {
                selectedBankCard = bankCardVO;
            }
        }
    }

    /**
     * 获取银行限额
     */
    protected void checkPayLimit() {
        // The button stays disabled until the route answer arrives; a negative remainder returns
        // early and leaves it disabled.
        goPayBtn.setEnabled(false);
        String bankId = selectedBankCard.getBankId();
        final double amount = totalMoney - accountDeduction;
        if (amount < 0) {
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The DialogCallback is given the loading dialog, which it holds while the route request
        // runs.
        CashierApi.getBankRoute(bankId, amount, new DialogCallback<PayModelVO>(loadingDialog) {

            @Override
            public void onSuccess(PayModelVO response) {
                super.onSuccess(response);

                payModel = response;
                payMoneyLimitText.setText(CommonUtil.getFormattedString(mContext, ResourceIds.StringRes.limit_money_label,
                        payModel.getSingleLimit()));
                singleLimit = Double.valueOf(payModel.getSingleLimit());
                // The excess is shown formatted as a money value. Example: amount 5000 with limit
                // 2000 shows an excess of 3000.
                if (amount > singleLimit) {
                    goPayBtn.setEnabled(false);
                    overMoneyText.setText(CommonUtil.getFormattedString(mContext, ResourceIds.StringRes.over_money_tip_label,
                            CommonUtil.formatMoney(amount - singleLimit)));
                    overMoneyText.setVisibility(View.VISIBLE);
                } else {
                    goPayBtn.setEnabled(true);
                    overMoneyText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 提交收银订单，成功后申请权限并发起支付
     */
    private void startPay(String bankId, String bindId, String accountId, String interfaceID,
                          final double amount) {
        // amount is the remainder owed after the account deduction; 0 or less means the account
        // pays everything.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setContentText(getResources().getString(ResourceIds.StringRes.pay_loading_label));

        CashierApi.pay(orderVO.getCashierId(), bankId, bindId, accountId, interfaceID,
                new DialogCallback<PayOrder>(loadingDialog) {

                    @Override
                    public void onSuccess(PayOrder response) {
                        super.onSuccess(response);

                        PayOrder payOrderResult = response;
                        if (payOrderResult == null) {
                            // A null response is replaced by an empty order so the fields below
                            // can still be filled.
                            payOrderResult = new PayOrder();
                        }
                        payOrder = payOrderResult;
                        // Card holder details are filled only when a card pays part of the total;
                        // example: total 500 with the account covering all gives a remainder of 0,
                        // so money_order is "0.00" and no card fields are set.
                        if (amount > 0) {
                            payOrder.setMoney_order(CommonUtil.formatMoney(amount));
                            payOrder.setAcct_name(selectedBankCard.getAccountName());
                            payOrder.setCard_no(selectedBankCard.getBankCardNo());
                            payOrder.setId_no(selectedBankCard.getIdentifyNo());
                        } else {
                            payOrder.setMoney_order("0.00");
                        }

                        payOrder.setOrderTotalAmount(totalMoney);
                        payOrder.setCashier_id(orderVO.getCashierId());
                        payOrder.setPayCallbackUrl(orderVO.getPayCallbackUrl());

                        // payOrder must be set before this request. doPay reads the field, and it
                        // is reached either here or through onRequestPermissionGranted with the
                        // same code PERMISSION_CODE_PHONE_STATE.
                        CommonUtil.requestPermission(mContext, Manifest.permission.READ_PHONE_STATE,
                                RequestCodes.PERMISSION_CODE_PHONE_STATE, new ResultCallback() {

                                    @Override
                                    public void execute(Object... objects) {
                                        doPay();
                                    }
                                });
                    }
                });
    }

    private void doPay() {
        // Reads the payOrder, selectedBankCard and channelId fields, so startPay and onGoPayClick
        // must have set them first.
        new BasePayController2(mContext).pay(payOrder, selectedBankCard, channelId);
    }

    private PayOrder payOrder;

    /**
     * 确认支付，生成订单
     */
    protected void onGoPayClick() {
        String bankId = null, bindId = null, accountId = null, interfaceID = null;
        // Default channel, kept when no card is used or no route response exists.
        channelId = "100";
        // 是否使用银行卡
        if (usedBankView.getVisibility() == View.VISIBLE) {
            // The selected flag comes from syncSelectedCard, so a card that is not in the current
            // list is refused.
            if (selectedBankCard == null || !selectedBankCard.isSelected()) {
                PopupUtil.showError("请选择银行卡", this);
                return;
            }
            selectedBankCard.setRelateId(payModel.getRelateId());
            selectedBankCard.setInterfaceId(payModel.getInterfaceId());

            bankId = selectedBankCard.getBankId();
            bindId = selectedBankCard.getProfileId();
            if (payModel != null) {
                interfaceID = payModel.getInterfaceId();
                channelId = payModel.getChannelId();
            }
        }
        // The account id is sent only when part of the total is taken from the account; with no
        // card and no deduction, all ids stay null.
        if (accountDeduction > 0.00) {
            accountId = selectedAccount.getAccountId();
        }
        // The amount passed on is the remainder for the card, not the order total.
        startPay(bankId, bindId, accountId, interfaceID, totalMoney - accountDeduction);
    }

    protected void showAccount(final AccountVO accountVO) {
        // A null account only clears the deduction and leaves the account views as they were.
        if (accountVO == null) {
            accountDeduction = 0;
        } else {
            // Provisional value; the selectAccountHandler call below sets the final deduction, 0
            // or the full balance.
            accountDeduction = accountVO.getAvailableBalance();
            accountBalanceText.setText(CommonUtil.getFormattedString(this, ResourceIds.StringRes.account_balance_money_label,
                    String.valueOf(accountDeduction)));
            if (accountVO.getAccountType() != null && accountVO.getAccountType().equals("1")) {//类型1是平台自有账户
                accountNameText.setText("云汇账户");
            } else {
                accountNameText.setText("云汇合作账户");
            }
            accountItemLayout.setVisibility(View.VISIBLE);
            // Toggles the selection state, which recomputes the deduction, card section
            // visibility, card list and shown amount.
            selectAccountHandler(accountSelectedStatus);
        }
    }

    /**
     * Toggles the selection of accountSelectedStatus using v's state, and undoes a selection whose
     * balance is below the total by calling itself once more. Example: total 200, balance 150: the
     * first call selects, finds 150 < 200, recurses, unselects, and ends with a deduction of 0. So
     * the account is only ever used when it covers the whole total.
     */
    public void selectAccountHandler(View v) {
        accountSelectedStatus.setSelected(!v.isSelected());
        if (v.isSelected() && selectedAccount.getAvailableBalance() < totalMoney) {
            if (balanceWarningShown) {
                ToastUtils.showPopupTip(mContext, "当前账户余额不足，\n请选择其他账户或使用银行卡支付。", null);
            } else {
                balanceWarningShown = true;
            }
            // The second pass flips the state back to unselected, fails the first test and falls
            // through to the recomputation below.
            selectAccountHandler(accountSelectedStatus);
        } else {
            if (accountSelectedStatus.isSelected()) {
                accountDeduction = selectedAccount.getAvailableBalance();
            } else {
                accountDeduction = 0;
            }

            double realAmount = totalMoney - accountDeduction;
            // When the account covers the total, the card section and excess tip are hidden and
            // paying is allowed without a card.
            if (realAmount <= 0) {
                usedBankView.setVisibility(View.GONE);
                overMoneyText.setVisibility(View.GONE);
                goPayBtn.setEnabled(true);
            } else {
                usedBankView.setVisibility(View.VISIBLE);
                goPayBtn.setEnabled(false);
                // Compared against the last fetched limit; refreshBankCards below fetches a new
                // route and resets the button when cards exist.
                if (realAmount < singleLimit) {
                    overMoneyText.setVisibility(View.GONE);
                    goPayBtn.setEnabled(true);
                }
            }
            refreshBankCards();
            updateRepayAmount();
        }
    }

    protected void openAccountList() {
        Intent accountIntent = new Intent(mContext, CashierAccountActivity.class);
        accountIntent.putExtra("accountVOs", accountList);
        // selectedAccount must be set, so this click only works once an account has been shown.
        accountIntent.putExtra("accountId", selectedAccount.getAccountId());

        startActivityForResult(accountIntent, CashierConstants.REQUEST_CODE_ACCOUNT);
    }

    @Override
    protected int getContentViewResId() {
        return ResourceIds.LayoutRes.activity_cashier;
    }

    @Override
    protected void onRequestPermissionGranted(int requestCode) {

        switch (requestCode) {
            // Same code as the request in startPay; granting it later continues the payment using
            // the stored payOrder.
            case RequestCodes.PERMISSION_CODE_PHONE_STATE:
                doPay();
                break;
        }
    }

}
