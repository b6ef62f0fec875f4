/*
 * Lists banks for choosing a card type, with a name filter and a click callback for enabled banks.
 * Two lists are kept. dataProvider is the same list handed to ArrayAdapter, so it is what the rows
 * show, while bankVOs is a private copy that the filter searches. publishResults overwrites
 * dataProvider with the matches. The overridden notifyDataSetChanged copies dataProvider back into
 * bankVOs unless the notiyfyByFilter flag marks the call as the filter's own. A caller that edits
 * the list and then notifies therefore refreshes the search base, while filter output never
 * replaces it. Disabled banks get no click handler and show a tip and an optional limit.
 */
package com.belvelin.cashier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelin.cashier.ResourceIds;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.vo.BankVO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CashierBankTypeAdatper extends ArrayAdapter<BankVO> {
	private LayoutInflater inflater;
	private ResultCallback callback;
	private List<BankVO> dataProvider;
	private Context context;
	private BankNameFilter searchFilter;
	/**
	 * True only while publishResults notifies, so that refresh does not copy the filtered rows
	 * into bankVOs.
	 */
	private boolean notiyfyByFilter = false;
	/**
	 * A separate list from vos, so clearing dataProvider in publishResults leaves the search base
	 * intact.
	 */
	private List<BankVO> bankVOs;

	public CashierBankTypeAdatper(Context context, ResultCallback callback,
			List<BankVO> vos) {
		super(context, 0, vos);
		this.context = context;
		this.callback = callback;
		this.dataProvider = vos;

		bankVOs = new ArrayList<BankVO>();
		bankVOs.addAll(vos);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankTypeHolder bankTypeHolder;
		if (convertView == null) {
			bankTypeHolder = new BankTypeHolder();
			convertView = inflater.inflate(
					ResourceIds.LayoutRes.bank_type_item, null);
			bankTypeHolder.logoImage = (ImageView) convertView
					.findViewById(ResourceIds.IdRes.bank_logo_img);
			bankTypeHolder.bankTypeName = (TextView) convertView
					.findViewById(ResourceIds.IdRes.bank_type_name);
			bankTypeHolder.enableTipText = (TextView) convertView
					.findViewById(ResourceIds.IdRes.enable_tip_text);
			bankTypeHolder.maxLimitText = (TextView) convertView
					.findViewById(ResourceIds.IdRes.max_limit_text);
			convertView.setTag(bankTypeHolder);
		} else {
			bankTypeHolder = (BankTypeHolder) convertView.getTag();
		}

		// bind Data
		final BankVO bankVO = getItem(position);
		bankTypeHolder.bankTypeName.setText(bankVO.getBankName());
		ImageLoader.getInstance().displayImage(
				bankVO.getLogoURL(),
				bankTypeHolder.logoImage,
				new DisplayImageOptions.Builder()
						.showImageOnLoading(ResourceIds.ColorRes.transparentcolor)
						.showImageForEmptyUri(
								ResourceIds.ColorRes.transparentcolor)
						.showImageOnFail(ResourceIds.ColorRes.transparentcolor)
						.build());
		// Enabled banks hide the tip and limit and pass themselves to the callback on click.
		// Disabled banks clear the listener, because a recycled row may still carry one, and show
		// the tip plus a formatted limit when one is present.
		if (bankVO.isEnabled()) {
			bankTypeHolder.maxLimitText.setVisibility(View.GONE);
			bankTypeHolder.enableTipText.setVisibility(View.GONE);
			convertView.setOnClickListener(new BankClickListener(bankVO));
		} else {
			convertView.setOnClickListener(null);
			bankTypeHolder.maxLimitText.setVisibility(View.VISIBLE);
			bankTypeHolder.enableTipText.setVisibility(View.VISIBLE);
			bankTypeHolder.enableTipText.setText(context.getResources()
					.getString(ResourceIds.StringRes.not_avai_tip));
			if (bankVO.getMaxLimit() != null) {
				bankTypeHolder.maxLimitText.setText(CommonUtil
						.getFormattedString(context,
								ResourceIds.StringRes.max_limit_text,
								bankVO.getMaxLimit()));
			} else {
				bankTypeHolder.maxLimitText.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Built once and holds bankVOs by reference, so later re-copies into bankVOs made by
		// notifyDataSetChanged are seen by every later search.
		if (searchFilter == null) {
			// filter over the full copy, not over the list being shown
			searchFilter = new BankNameFilter(bankVOs);
		}
		return searchFilter;
	}

	class BankClickListener implements android.view.View.OnClickListener {
		private BankVO bankVO;

		public BankClickListener(BankVO bankVO) {
			this.bankVO = bankVO;
		}

		@Override
		public void onClick(View v) {
			// With no callback a click on an enabled bank does nothing.
			if (callback != null) {
				callback.execute(bankVO);
			}
		}
	}

	class BankTypeHolder {
		ImageView logoImage;
		TextView bankTypeName;
		TextView enableTipText;
		TextView maxLimitText;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// External notifies resync the search base with whatever the caller put in dataProvider;
		// the filter's own notify is excluded.
		if (!notiyfyByFilter) {
		    bankVOs.clear();
		    bankVOs.addAll(dataProvider);
		}
	}

	private class BankNameFilter extends Filter {
		List<BankVO> mOriginalList = null;

		public BankNameFilter(List<BankVO> myList) {
			this.mOriginalList = myList;
		}

		@Override
		protected synchronized FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();

			// A null search base is replaced by an empty list, so a non-empty prefix then matches
			// nothing.
			if (mOriginalList == null) {
				mOriginalList = new ArrayList<BankVO>();
			}

			if (prefix == null || prefix.length() == 0) {
				// The values here are bankVOs itself, not a copy; publishResults can clear
				// dataProvider and add from it only because the two are distinct lists.
				results.values = bankVOs;
				results.count = bankVOs.size();
			} else {
				String prefixString = prefix.toString();

				final int count = mOriginalList.size();
				final ArrayList<BankVO> newValues = new ArrayList<BankVO>();

				for (int i = 0; i < count; i++) {
					final BankVO bankVO = mOriginalList.get(i);
					final String bankName = bankVO.getBankName();

					if (bankName.startsWith(prefixString)) {
						newValues.add(bankVO);
					} else if (bankName.contains(prefixString)) {
						newValues.add(bankVO);
					} else {
						final String[] words = bankName.split(" ");
						final int wordCount = words.length;

						// match against each space-separated word
						for (int k = 0; k < wordCount; k++) {
							if (words[k].startsWith(prefixString)) {
								newValues.add(bankVO);
								break;
							}
						}
					}
				}
				// set new data to return list
				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		/**
		 * Replaces the contents of dataProvider in place, since ArrayAdapter shows that same list.
		 * When nothing matches, notifyDataSetInvalidated is used instead, which does not pass
		 * through the overridden notifyDataSetChanged, so bankVOs is left untouched.
		 */
		@Override
		protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
			// refresh list with filtered data
			dataProvider.clear();
			dataProvider.addAll((List<BankVO>) results.values);
			if (results.count > 0) {
				// notify data changed
				notiyfyByFilter = true;
				notifyDataSetChanged();
				notiyfyByFilter = false;

			} else {
			    notifyDataSetInvalidated();
			}
		}
	}

}
