/*
 * Shows bank cards in a single-choice list built on BaseAdapter, with a view holder kept in each
 * row's tag so recycled rows skip the findViewById lookups. The selection lives on the BankCardVO
 * objects themselves: selectItem moves the selected flag to a new position and refreshes, and
 * getView shows the check icon from that flag. Logos load asynchronously with a transparent image
 * while loading, for an empty URI and on failure.
 */
package com.belvelin.cashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.cashier.ResourceIds;
import com.belvelin.cashier.vo.BankCardVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CashierBankCardAdatper extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BankCardVO> dataProvier;

	public CashierBankCardAdatper(Context context, List<BankCardVO> data) {
		this.context = context;
		dataProvier = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Moves the flag only when some card is already selected: the first selected card found is
	 * cleared, the card at position is set, and the list refreshes. If no card is selected, or
	 * position is already the selected one, nothing changes.
	 */
	public void selectItem(int position) {
		int size = dataProvier.size();
		for (int i = 0; i < size; i++) {
			if (dataProvier.get(i).isSelected()) {
				if (i != position) {
					dataProvier.get(i).setSelected(false);
					dataProvier.get(position).setSelected(true);
					notifyDataSetChanged();
				}
				break;
			}
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return dataProvier == null ? 0 : dataProvier.size();
	}

	@Override
	public BankCardVO getItem(int position) {
		return dataProvier.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CashierBankCardHolder bankItemHolder;
		if (convertView == null) {
			bankItemHolder = new CashierBankCardHolder();
			convertView = inflater.inflate(
					ResourceIds.LayoutRes.repay_bank_item, null);
			bankItemHolder.logoImage = (ImageView) convertView
					.findViewById(ResourceIds.IdRes.bank_logo_img);
			bankItemHolder.bankTypeText = (TextView) convertView
					.findViewById(ResourceIds.IdRes.bank_type_text);
			bankItemHolder.cardNoText = (TextView) convertView
					.findViewById(ResourceIds.IdRes.bank_card_no_text);
			bankItemHolder.selectedIcon = (TextView) convertView
					.findViewById(ResourceIds.IdRes.selected_status_icon);
			// The else branch reads this holder back for recycled rows, so it must be set before
			// the view is reused.
			convertView.setTag(bankItemHolder);
		} else {
			bankItemHolder = (CashierBankCardHolder) convertView.getTag();
		}

		// 绑定数据
		BankCardVO bankCardVO = getItem(position);
		// Visibility is set both ways on each bind so a recycled row never keeps the previous
		// card's check icon.
		bankItemHolder.selectedIcon
				.setVisibility(bankCardVO.isSelected() ? View.VISIBLE
						: View.GONE);
		bankItemHolder.bankTypeText.setText(bankCardVO.getBankName());
		bankItemHolder.cardNoText.setText(bankCardVO.getShortBankCardNo());
		ImageLoader.getInstance().displayImage(
				bankCardVO.getLogoURL(),
				bankItemHolder.logoImage,
				new DisplayImageOptions.Builder()
						.showImageOnLoading(ResourceIds.ColorRes.transparentcolor)
						.showImageForEmptyUri(
								ResourceIds.ColorRes.transparentcolor)
						.showImageOnFail(ResourceIds.ColorRes.transparentcolor)
						.build());
		return convertView;
	}

	/**
	 * Caches the child views of one row; only the four views looked up in getView are filled.
	 */
	class CashierBankCardHolder {
		ImageView logoImage;
		TextView bankTypeText;
		TextView cardNoText;
		LinearLayout container;
		TextView selectedIcon;
        TextView extraText;
	}
}
