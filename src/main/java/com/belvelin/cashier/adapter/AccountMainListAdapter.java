/*
 * Binds a list of account value objects to the rows of an ArrayAdapter-backed list. Each row shows
 * either a fixed label for accounts whose type code is "1", or the last four characters of the
 * abbreviated bank account id plus the bank type, then the available balance and a bank logo
 * loaded asynchronously by Universal Image Loader. The hasArrow flag set at construction chooses
 * between a trailing arrow on every row and a selected marker shown only on the row whose account
 * id equals the stored selectedId.
 */
package com.belvelin.cashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelin.cashier.ResourceIds;
import com.belvelin.cashier.vo.AccountVO;
import com.belvelin.common.util.MoneyTextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AccountMainListAdapter extends ArrayAdapter<AccountVO> {
	private Context mContext;
	private List<AccountVO> mData;
	private boolean mHasArrow;
	private String mSelectedId;

	/**
	 * Defaults to a trailing arrow on every row and no selected id, so the selected marker is
	 * never shown.
	 */
	public AccountMainListAdapter(Context context, List<AccountVO> objects) {
		this(context, objects, true, null);
	}

	public AccountMainListAdapter(Context context, List<AccountVO> objects,
			boolean hasArrow, String selectedId) {
		super(context, 0, objects);
		mContext = context;
		mData = objects;
		mHasArrow = hasArrow;
		mSelectedId = selectedId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// assign the view we are converting to a local variable
		View v = convertView;

		// first check to see if the view is null. if so, we have to inflate it.
		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			v = inflater.inflate(
					ResourceIds.LayoutRes.account_main_list_item, parent, false);
		}

		// A position past the end of mData skips all binding and returns the view as it was
		// inflated or recycled.
		if (position < mData.size()) {
			AccountVO vo = mData.get(position);

			final ImageView imgIcon = (ImageView) v
					.findViewById(ResourceIds.IdRes.imgAccountIcon);
			TextView tvAccountNo = (TextView) v
					.findViewById(ResourceIds.IdRes.tvAccountNo);
			TextView tvBalance = (TextView) v
					.findViewById(ResourceIds.IdRes.tvAccountBalance);
			TextView tvBank = (TextView) v
					.findViewById(ResourceIds.IdRes.tvAccountBank);
			final TextView tvSelected = (TextView) v
					.findViewById(ResourceIds.IdRes.tvSelected);
			final TextView tvArrow = (TextView) v
					.findViewById(ResourceIds.IdRes.tvArrow);

			if (vo.getAccountType() != null
					&& vo.getAccountType().equals("1")) {
				tvAccountNo.setText("云帆账户");
				tvBank.setVisibility(View.GONE);
			} else {
				if (vo.getAbbrBankAcctId() != null) {
					String acc = vo.getAbbrBankAcctId();
					// Keeps only the last four characters, so "6222021234" is shown as "尾号1234";
					// an id of four or fewer characters is shown whole.
					if (acc.length() > 4) {
						acc = acc.substring(acc.length() - 4);
					}
					tvAccountNo.setText("尾号" + acc);
				} else {
					tvAccountNo.setText("");
				}

				if (vo.getBankType() != null) {
					tvBank.setText(vo.getBankType());
				} else {
					tvBank.setText("");
				}
				// Visibility is restored here because a recycled row may come from a type "1"
				// account, which hid the bank text.
				tvBank.setVisibility(View.VISIBLE);
			}

			MoneyTextUtil.setMoneyText(mContext, tvBalance,
					vo.getAvailableBalance());

			// 异步加载银行图标
			if (vo.getBankLogoUrl() != null && !vo.getBankLogoUrl().equals("")) {
				ImageLoader.getInstance().displayImage(vo.getBankLogoUrl(),
						imgIcon);
			} else {
				// Cancelling first stops a load started for an earlier row of this reused
				// ImageView from putting that row's logo back after it is cleared.
				ImageLoader.getInstance().cancelDisplayTask(imgIcon);
				imgIcon.setImageDrawable(null);
			}

			if (mHasArrow) {
				tvArrow.setVisibility(View.VISIBLE);
				tvSelected.setVisibility(View.GONE);
			} else {
				tvArrow.setVisibility(View.GONE);
				// With a null selectedId no row matches, since equals(null) is false.
				if (vo.getAccountId() != null
						&& vo.getAccountId().equals(mSelectedId)) {
					tvSelected.setVisibility(View.VISIBLE);
				} else {
					tvSelected.setVisibility(View.GONE);
				}
			}
		}

		return v;

	}
}
