/*
 * Lists the cached bank cards for the cashier and returns the one the user picks under
 * "repayBankCardVOKey" with RESULT_OK. Rows can be swiped open to delete a card through
 * CashierApi, and a footer button opens the add-card screen; both paths end in reloadBankCards. A
 * reload fetches cards for the amount received in "totalMoneyKey", works out which card should
 * stay selected, sets that card as this screen's result and refills the list shown by the adapter.
 */
package com.belvelin.cashier.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belvelin.cashier.ResourceIds;
import com.belvelin.cashier.adapter.CashierBankCardAdatper;
import com.belvelin.cashier.api.CashierApi;
import com.belvelin.cashier.cache.CashierCache;
import com.belvelin.cashier.constants.CashierConstants;
import com.belvelin.cashier.controller.OrderCreator;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.user.context.UserBaseActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款银行卡记录
 */
public class CashierBankCardActivtiy extends UserBaseActivity {

    private SwipeMenuListView bankListView;
    /**
     * Read from CashierCache on creation and refilled in place on each reload; the adapter is
     * built from this list.
     */
    private List<BankCardVO> bankCardList;
    private CashierBankCardAdatper bankCardAdapter;
    /**
     * Set when the deleted card was the selected one, so the next reload selects the first
     * remaining card.
     */
    private boolean selectedCardDeleted;
    /**
     * Amount the card list is loaded for, taken from the caller's "totalMoneyKey".
     */
    private double totalMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
        initListView();
    }

    private void loadData() {
        bankCardList = CashierCache.getInstance().getBankCards();
        totalMoney = getIntent().getDoubleExtra("totalMoneyKey", 0.0);
    }

    private void initListView() {
        bankListView = (SwipeMenuListView) findViewById(ResourceIds.IdRes.bank_list_view);
        bankListView.setMenuCreator(menuCreator);
        bankListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The position is read before the delete request, so the selected flag reflects
                // the list at swipe time.
                BankCardVO bankCardVO = bankCardList.get(position);
                if (bankCardVO.isSelected()) {
                    selectedCardDeleted = true;
                }
                // The list changes only after the server confirms the delete, through
                // reloadBankCards.
                deleteBankCard(bankCardVO.getProfileId());
                return false;
            }
        });

        bankListView.setSwipeDirection(1);

        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions past the last card belong to the add-card footer, which has its own
                // click handler.
                if (position >= bankCardList.size()) {
                    return;
                }
                // The adapter marks the row before the screen closes with the chosen card as
                // result.
                bankCardAdapter.selectItem(position);

                Intent data = new Intent();
                data.putExtra("repayBankCardVOKey",
                        bankCardList.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        View addBankCardLayout = getLayoutInflater().inflate(
                ResourceIds.LayoutRes.add_bankcard_btn_layout, null);
        addBankCardLayout.findViewById(ResourceIds.IdRes.add_bank_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(mContext,
                                CashierBankCardAddActivity.class), CashierConstants.REQUEST_CODE_ADD_BANK_CARD);
                    }
                });

        // Added before setAdapter so the footer sits after the last card row.
        bankListView.addFooterView(addBankCardLayout);
        bankCardAdapter = new CashierBankCardAdatper(this, bankCardList);
        bankListView.setAdapter(bankCardAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add reloads; a cancelled add leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == CashierConstants.REQUEST_CODE_ADD_BANK_CARD) {
            reloadBankCards();
        }
    }

    /**
     * 刷新银行卡
     */
    private void reloadBankCards() {
        OrderCreator controller = new OrderCreator(this);
        controller.loadBankList(totalMoney, new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                // Any exception inside the callback, such as a missing result array, is caught and
                // printed, leaving the list and result as they were.
                try {
                    ArrayList<BankCardVO> bankCardVOs = (ArrayList<BankCardVO>) objects[0];
                    Intent data = new Intent();
                    // After the selected card is deleted, the first remaining card is returned;
                    // with none left, the result carries no card and the cashier shows its
                    // add-card view.
                    if (selectedCardDeleted) {
                        if (bankCardVOs != null && bankCardVOs.size() > 0) {
                            bankCardVOs.get(0).setSelected(true);
                            data.putExtra("repayBankCardVOKey", bankCardVOs.get(0));
                        }
                    } else {
                        // Otherwise the previously selected card is looked up by profile id in the
                        // new list, so it stays selected across an add or a delete of another
                        // card; every other card is unselected.
                        for (int j = 0; j < bankCardList.size(); j++) {
                            if (bankCardList.get(j).isSelected()) {
                                // 删除未改变选中状态
                                for (int i = 0; i < bankCardVOs.size(); i++) {
                                    if (bankCardList.get(j).getProfileId()
                                            .equals(bankCardVOs.get(i).getProfileId())) {
                                        bankCardVOs.get(i).setSelected(true);
                                        data.putExtra("repayBankCardVOKey",
                                                bankCardVOs.get(i));
                                    } else {
                                        bankCardVOs.get(i).setSelected(false);
                                    }
                                }
                            }
                        }
                    }

                    // The result is set without closing the screen, so the cashier gets the
                    // current choice when this screen finishes.
                    setResult(Activity.RESULT_OK, data);

                    bankCardList.clear();
                    // With an empty or null result the list is left empty.
                    if (bankCardVOs != null && bankCardVOs.size() > 0) {
                        bankCardList.addAll(bankCardVOs);
                    }

                    bankCardAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteMenuItem = new SwipeMenuItem(
                    getApplicationContext());
            deleteMenuItem.setWidth(150); // set item width
            deleteMenuItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25))); // set item background
            deleteMenuItem.setTitle("删除"); // set item title
            deleteMenuItem.setTitleColor(Color.WHITE);
            deleteMenuItem.setTitleSize(18);
            menu.addMenuItem(deleteMenuItem);
        }
    };

    /**
     * Deletes by profile id; the reload runs only in onSuccess.
     */
    private void deleteBankCard(final String profileID) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        CashierApi.removeInstantCard(profileID, new DialogCallback<String>(dialog) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                reloadBankCards();
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return ResourceIds.LayoutRes.repay_bank_record_view;
    }

}
