/*
 * Shows each phone contact as a row with its name and an invite button. Tapping invite stores that
 * row's number, asks LoanApi.getInviteUrl for the invite text, and passes the number and the
 * returned "smsMessage" to the "msgShare" share service. The adapter reads the caller's own list,
 * so changes show after notifyDataSetChanged.
 */
package com.belvelin.qxapp.view.voucherpay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.share.Share;
import com.belvelin.common.share.ShareFactory;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.vo.PhoneContactVO;

import java.util.List;

public class PhoneContactListAdapter extends BaseAdapter {
	private Context mContext;
	private List<PhoneContactVO> mDataList;

	public PhoneContactListAdapter(Context context, List<PhoneContactVO> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public PhoneContactVO getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A new row is inflated only when there is no recycled view to reuse.
			view = LayoutInflater.from(mContext).inflate(R.layout.phone_contact_list_item, null);
		}

		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		TextView tvInvite = (TextView) view.findViewById(R.id.tvInvite);

		PhoneContactVO item = getItem(position);//联系人
		if (item != null) {
			tvName.setText(item.getName());

			// The tag is reset on every bind, so a recycled button always carries the number of
			// the row it currently shows.
			tvInvite.setTag(item.getCellphone());
			tvInvite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击邀请
					mPhoneNum = (String) v.getTag();
					loadData();
				}
			});
		}

		return view;
	}

	/**
	 * Holds the number of the last tapped row. The success callback reads it when the reply
	 * arrives, not when the request is sent.
	 */
	private String mPhoneNum;

	private void loadData() {
		LoadingDialog dialog = new LoadingDialog(mContext);
		dialog.show();
		// The loading dialog is handed to the callback along with the number to invite.
		LoanApi.getInstance().getInviteUrl(mPhoneNum, new LoadingCallback<String>(dialog) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);

				JSONObject object = CommonUtil.parseRetResponse(s, mContext);
				// The SMS is composed only if the parsed reply has a "result" object; otherwise
				// nothing is shared.
				if (object != null && object.containsKey("result")) {
					JSONObject result = object.getJSONObject("result");

					String content = result.getString("smsMessage");

					Share shareService = ShareFactory.createShareByType("msgShare");
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("smsToNum", mPhoneNum);//邀请的用户手机号
					jsonObject.put("smsBody", content);//邀请短信内容
					shareService.share(mContext, jsonObject, null);
				}
			}

			@Override
			public void handleFailure(Throwable t, int errorNo, String strMsg) {
				super.handleFailure(t, errorNo, strMsg);
			}
		});
	}
}
