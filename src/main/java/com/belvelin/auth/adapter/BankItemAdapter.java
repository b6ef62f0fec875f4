/*
 * Shows banks as rows with a name and a logo loaded through Universal Image Loader, inside a
 * BankListActivity used as a picker. refresh replaces the backing list and redraws, and getView
 * recycles rows through a holder kept in the view tag. Tapping a row returns the chosen BankVO
 * under the extra "bankVO" with AuthConstants.RESULT_OK and finishes the activity, so the picker
 * closes after one choice. A tap is ignored when ClickDebouncer reports a rapid click.
 */
package com.belvelin.auth.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;
import com.belvelin.auth.utils.AuthConstants;
import com.belvelin.auth.view.BankListActivity;
import com.belvelin.common.util.ClickDebouncer;
import com.belvelin.common.vo.BankVO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BankItemAdapter extends BaseAdapter {

    private List<BankVO> dataProvider;
    private LayoutInflater inflater;
    private BankListActivity context;
    /**
     * Read only when a row is first inflated, so setBranch must be called before rows are created;
     * recycled rows keep whatever logo visibility they got then.
     */
    private boolean isBranch = false;//是否是支行列表

    public BankItemAdapter(BankListActivity context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refresh(List<BankVO> dataProvider) {
        this.dataProvider = dataProvider;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataProvider == null ? 0 : dataProvider.size();
    }

    @Override
    public BankVO getItem(int position) {
        return dataProvider.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder bankItemHodler = null;
        if (convertView == null) {
            bankItemHodler = new BankViewHolder();
            // Inflated with a null parent, so the row gets no layout params from the list.
            convertView = inflater.inflate(AuthResources.layout.bank_item_view, null);
            bankItemHodler.bankNameText = (TextView) convertView.findViewById(AuthResources.id.bank_name_text);
            bankItemHodler.bankLogoImg = (ImageView) convertView.findViewById(AuthResources.id.bank_logo_img);
            if (isBranch) {
                bankItemHodler.bankLogoImg.setVisibility(View.GONE);
            }
            convertView.setTag(bankItemHodler);
        } else {
            bankItemHodler = (BankViewHolder) convertView.getTag();
        }

        BankVO bankVO = getItem(position);
        bankItemHodler.bankNameText.setText(bankVO.getBankName());
        // The logo is still requested in branch mode; only the image view is hidden.
        ImageLoader.getInstance().displayImage(getItem(position).getLogoURL(), bankItemHodler.bankLogoImg);

        convertView.setOnClickListener(new BankClickListener(bankVO));
        return convertView;
    }

    public boolean isBranch() {
        return isBranch;
    }

    public void setBranch(boolean branch) {
        isBranch = branch;
    }

    class BankViewHolder {
        TextView bankNameText;
        ImageView bankLogoImg;
    }

    class BankClickListener implements View.OnClickListener {

        private BankVO bank;

        public BankClickListener(BankVO bankVO) {
            this.bank = bankVO;
        }

        @Override
        public void onClick(View v) {
            // Drops a tap that follows another too closely, so a double tap cannot set the result
            // or finish the activity twice.
            if (ClickDebouncer.isRapidClick()) {
                return;
            }
            Intent intent = new Intent();
            // This compiles only because BankVO is Serializable or Parcelable, and the receiver
            // reads it back under the same "bankVO" key.
            intent.putExtra("bankVO", bank);
            context.setResult(AuthConstants.RESULT_OK, intent);
            context.finish();
        }
    }

}
