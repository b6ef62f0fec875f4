/*
 * A fixed-height list of vouchers waiting to be accepted, loaded asynchronously through
 * TransactionController when the view is built. Tapping an entry opens the accept screen for a
 * result with ACCEPT_VOUCHER_REQUEST_CODE, which needs an Activity context. removeVoucher lets a
 * caller drop a voucher by platform ID and hides the list once it is empty.
 */
package com.belvelin.qxapp.view.home.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.belvelin.common.element.listview.FixedHeightListView;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.home.AcceptVoucherActivity;
import com.belvelin.qxapp.view.home.HomeVoucherListAdapter;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.vo.VoucherVO;

import java.util.ArrayList;
import java.util.List;

public class VoucherConfirmCards extends FixedHeightListView {

    /**
     * Request code passed to startActivityForResult when an entry is tapped; the host Activity
     * gets it back in onActivityResult.
     */
    public static final int ACCEPT_VOUCHER_REQUEST_CODE = 1001;

    private Context mContext;

    private boolean showLoading = true;

    /**
     * Shared with the adapter: the list is filled and trimmed in place, never replaced, so
     * notifyDataSetChanged sees the changes.
     */
    private List<VoucherVO> vouchers;

    private HomeVoucherListAdapter voucherAdapter;

    public VoucherConfirmCards(Context context) {
        this(context, null);
    }

    public VoucherConfirmCards(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_card_voucher_confirm, this, true);
        this.mContext = context;

        // 加载待接受的凭证
        loadVouchers();

    }

    // 加载凭证
    private void loadVouchers() {
        vouchers = new ArrayList<>();
        voucherAdapter = new HomeVoucherListAdapter(mContext, vouchers);
        this.setAdapter(voucherAdapter);

        // 监听点击事件
        this.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(mContext, AcceptVoucherActivity.class);
            // position indexes vouchers directly, the same list the adapter was built with. The
            // cast on the next line needs an Activity context.
            intent.putExtra("voucher", vouchers.get(position));
            ((Activity) mContext).startActivityForResult(intent, ACCEPT_VOUCHER_REQUEST_CODE);
        });

        LoadingDialog dialog = null;
        if (showLoading) {
            dialog = new LoadingDialog(mContext);
            dialog.setContentText("加载中...");
            dialog.show();
        }

        // The lambda below cannot capture dialog, because dialog is reassigned above, so it needs
        // this effectively final copy.
        LoadingDialog finalDialog = dialog;
        new TransactionController(mContext).loadVouchers(objects -> {
            // Only the first element of the result array is used, cast to a VoucherVO list. A null
            // or empty array, or a null first element, hides the view. In both cases the dialog is
            // dismissed afterwards if it is still showing.
            if (objects != null && objects.length > 0 && objects[0] != null) {
                setVisibility(VISIBLE);
                vouchers.addAll((List<VoucherVO>) objects[0]);
                voucherAdapter.notifyDataSetChanged();
            } else {
                setVisibility(GONE);
            }

            if (finalDialog != null && finalDialog.isShowing()) {
                finalDialog.dismiss();
            }
        });
    }

    /**
     * 删除凭证
     */
    public void removeVoucher(String txPlatformID) {
        // Matches by txPlatformID and removes only the first match. The break right after remove
        // keeps the for-each loop from going on over the changed list. An unknown ID removes
        // nothing, but an already-empty list is still hidden.
        for (VoucherVO vo : vouchers) {
            if (vo.txPlatformID.equals(txPlatformID)) {
                vouchers.remove(vo);
                voucherAdapter.notifyDataSetChanged();
                break;
            }
        }

        // 如果没有数据了 就隐藏
        if (vouchers.size() == 0) {
            setVisibility(GONE);
        }
    }

}
