/*
 * Shows a voucher handed in through the launching Intent and lets the user accept or refuse it.
 * Both paths wrap the voucher's single transaction in a one-element list and pass it to
 * TransactionController.confirmTransactions. Accept sends the voucher comment with 1; refuse sends
 * a reason picked in a dialog with 2. A Const.SUCCESS result returns RESULT_OK with the voucher's
 * txPlatformID and finishes; any other result shows a toast. Refuse reasons come from
 * BlockChainHolder.blockChainProperty.refuseCause through an inner adapter, and each tap unchecks
 * every other reason before checking the new one.
 */
package com.belvelin.qxapp.view.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.iconfont.IconFontSelectorTextView;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.storage.BlockChainHolder;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.common.vo.QXBaseVO;
import com.belvelin.qxapp.R;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.vo.VoucherVO;
import com.dordetro.blockchain.Const;
import com.dordetro.blockchain.Transaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 金券接受/拒绝页
 *
 */
public class AcceptVoucherActivity extends UserBaseActivity {

    private VoucherVO voucher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parcelable "voucher" extra is required: fillViews reads its fields with no null
        // check.
        voucher = (VoucherVO) getIntent().getParcelableExtra("voucher");
        fillViews();
    }

    private void fillViews() {
        // The amount comes from the wrapped transaction's value, converted to double for display.
        MoneyTextUtil.setMoneyText(mContext, (TextView) findViewById(R.id.tv_money_amout), voucher
                .mTransaction.value.doubleValue(), true);
        ((TextView) findViewById(R.id.tv_payer)).setText(String.format("付款人：%s", voucher.payerName));
        ((TextView) findViewById(R.id.tv_tip)).setText(voucher.comment);
        ((TextView) findViewById(R.id.tv_first_payer)).setText(voucher.originalPayerName);
        ((TextView) findViewById(R.id.tv_financing_corp)).setText(voucher.instituteName);
        ((TextView) findViewById(R.id.tv_interest)).setText(voucher.totalRate + "%");
        ((TextView) findViewById(R.id.tv_deadline)).setText(
                new SimpleDateFormat("yyyy/MM/dd").format(new Date(voucher.endTime)));
        // Only a positive overdueDays swaps the title label, while the count always shows the
        // absolute value: 5 shows "逾期天数" and "5天", and -5 keeps the layout's title and also shows
        // "5天".
        if (voucher.overdueDays > 0) {
            ((TextView) findViewById(R.id.tv_title)).setText("逾期天数");
        }
        ((TextView) findViewById(R.id.tv_day)).setText(String.format("%d天", Math.abs(voucher
                .overdueDays)));

        findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before the request and dismissed in the callback on
                // every outcome, including a callback with no result.
                final LoadingDialog mDialog = new LoadingDialog(mContext);
                mDialog.setContentText("处理中...");
                mDialog.show();
                ArrayList<Transaction> transactions = new ArrayList<>(1);
                transactions.add(voucher.mTransaction);
                new TransactionController(mContext).confirmTransactions(transactions, voucher
                        .comment, 1, new ResultCallback() {
                    @Override
                    public void execute(Object... objects) {
                        // The result is read as an Integer from objects[0]. If it is absent,
                        // nothing is toasted and the page stays open; only the loading dialog is
                        // closed.
                        if(objects != null && objects.length > 0 && (objects[0] != null)){
                            int result = (Integer) objects[0];
                            if (result == Const.SUCCESS) {
                                Intent data = new Intent();
                                // txPlatformID goes back to the caller in the result Intent,
                                // together with RESULT_OK.
                                data.putExtra("txPlatformID", voucher.txPlatformID);
                                setResult(RESULT_OK, data);
                                finish();
                            } else {
                                ToastUtils.showToast(mContext, "金券接受失败!", Toast.LENGTH_SHORT);
                            }
                        }
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                });
            }
        });

        findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefuseDialog();
            }
        });
    }

    /**
     * Builds a fresh dialog on each tap, so the checked state starts over with the adapter built
     * here.
     */
    private void showRefuseDialog() {
        final Dialog refuseDialog = new Dialog(mContext, R.style.transparent_dialog);
        refuseDialog.setContentView(R.layout.dialog_refuse_voucher);
        ListView listView = (ListView) refuseDialog.findViewById(R.id.listView);
        final RefuseReasonAdapter myAdapter = new RefuseReasonAdapter(mContext);
        listView.setAdapter(myAdapter);
        refuseDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findCheckedReason returns null when no row is checked, and TextUtils.isEmpty
                // treats that as empty. Confirming with no selection therefore does nothing and
                // leaves the dialog open.
                final String reason = myAdapter.findCheckedReason();
                if (!TextUtils.isEmpty(reason)) {
                    // postAtFrontOfQueue runs the dismissal on a later turn of the main looper,
                    // ahead of other queued messages, rather than inside this click.
                    new Handler().postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            refuseDialog.dismiss();
                        }
                    });
                    final LoadingDialog dialog = new LoadingDialog(mContext);
                    dialog.setContentText("处理中...");
                    dialog.show();
                    ArrayList<Transaction> transactions = new ArrayList<>(1);
                    transactions.add(voucher.mTransaction);
                    // The chosen reason replaces the voucher comment, and 2 is passed where the
                    // accept path passes 1. The callback below mirrors the accept callback.
                    new TransactionController(mContext).confirmTransactions(transactions, reason, 2,
                            new ResultCallback() {
                                @Override
                                public void execute(Object... objects) {
                                    if(objects != null && objects.length > 0 && (objects[0] != null)){
                                        int result = (Integer) objects[0];
                                        if (result == Const.SUCCESS) {
                                            Intent data = new Intent();
                                            data.putExtra("txPlatformID", voucher.txPlatformID);
                                            setResult(RESULT_OK, data);
                                            finish();
                                        } else {
                                            ToastUtils.showToast(mContext, "金券退回失败!",
                                                    Toast.LENGTH_SHORT);
                                        }
                                    }
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
            }
        });
        refuseDialog.show();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_accept_voucher;
    }

    /**
     * Holds one QXBaseVO per refuse reason. The reason text is stored in the id field, and
     * isChecked marks the selection.
     */
    private class RefuseReasonAdapter extends BaseAdapter {

        List<QXBaseVO> reasons;
        LayoutInflater mInflater;

        protected RefuseReasonAdapter(Context context) {
            // A null refuseCause produces an empty list, so the dialog shows no rows and confirm
            // can never yield a reason.
            List<String> refuseCause = BlockChainHolder.blockChainProperty.refuseCause;
            if (refuseCause != null) {
                reasons = new ArrayList<QXBaseVO>(refuseCause.size());
                for (String s : refuseCause) {
                    reasons.add(new QXBaseVO(s));
                }
            } else {
                reasons = new ArrayList<QXBaseVO>(0);
            }
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReasonViewHolder viewHolder;
            // Rows are recycled: a new row caches its child views in a ReasonViewHolder tag, and a
            // recycled row reuses that tag.
            if (convertView == null) {
                viewHolder = new ReasonViewHolder();
                convertView = mInflater.inflate(R.layout.refuse_reason_item, null);
                viewHolder.itemContainer = convertView.findViewById(R.id.item_container);
                viewHolder.checkIcon = (IconFontSelectorTextView) convertView.findViewById(
                        R.id.icon_check);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ReasonViewHolder) convertView.getTag();
            }

            final QXBaseVO filterItemVO = reasons.get(position);
            viewHolder.titleView.setText(filterItemVO.id);

            // Both branches set the background, icon and text colour, so a recycled row never
            // keeps the look of the row it last showed.
            if (filterItemVO.isChecked) {
                viewHolder.itemContainer.setBackgroundResource(
                        R.drawable.round_corner_14_2c80fe_stroke_bg);
                viewHolder.checkIcon.setChecked(true);
                viewHolder.titleView.setTextColor(
                        AcceptVoucherActivity.this.mContext.getResources().getColor(
                                R.color.navigation_color_blue));
            } else {
                viewHolder.itemContainer.setBackgroundResource(
                        R.drawable.round_corner_14_647d93_stroke_bg);
                viewHolder.checkIcon.setChecked(false);
                viewHolder.titleView.setTextColor(Color.parseColor("#647d93"));
            }

            // Tapping a checked item unchecks it; tapping any other item clears all items and
            // checks that one. For example, with A checked, tapping B leaves only B checked, and
            // tapping B again leaves none. notifyDataSetChanged then redraws every row.
            viewHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterItemVO.isChecked) {
                        filterItemVO.isChecked = false;
                    } else {
                        clearChecked();
                        filterItemVO.isChecked = true;
                    }
                    notifyDataSetChanged();
                }
            });

            final ReasonViewHolder holder = viewHolder;
            // The icon consumes all of its touches by returning true, and turns ACTION_UP into a
            // click on the row. Tapping the icon therefore toggles the same way as tapping the
            // row.
            viewHolder.checkIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        holder.itemContainer.performClick();
                    }
                    return true;
                }
            });

            return convertView;
        }

        private void clearChecked() {
            for (QXBaseVO item : reasons) {
                item.isChecked = false;
            }
        }

        class ReasonViewHolder {

            public View itemContainer;
            public IconFontSelectorTextView checkIcon;
            public TextView titleView;
        }

        /**
         * Returns the id of the first checked item in list order; the click rule keeps at most one
         * checked.
         */
        protected String findCheckedReason() {
            for (QXBaseVO item : reasons) {
                if (item.isChecked) {
                    return item.id;
                }
            }
            return null;
        }
    }
}
