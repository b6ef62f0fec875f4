/*
 * Binds each company address to a row of company_address_item, showing the name, one joined
 * address line and a default marker. Rows are reused when the list passes a recycled view, and all
 * text is read from the list given at construction.
 */
package com.belvelin.qxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.AddressVO;

import java.util.List;

/**
 * 公司地址项
 */
public class CompanyAddressAdapter extends ArrayAdapter<AddressVO> {
    private Context mContext;
    private List<AddressVO> mDataList;


    public CompanyAddressAdapter(Context context, List<AddressVO> dataList){
        super(context, 0, dataList);
        mContext = context;
        // Keeps the same list object that ArrayAdapter holds, so getView reads the same rows the
        // base adapter counts.
        mDataList = dataList;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(convertView != null){
            view = convertView;
        }else{
            // Inflated with no parent, so the row root's layout_ attributes are not applied
            // against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.company_address_item, null);
        }

        TextView name = (TextView)view.findViewById(R.id.name);
        TextView address = (TextView)view.findViewById(R.id.address);
        TextView flag = (TextView)view.findViewById(R.id.default_flag);

        AddressVO vo = mDataList.get(position);
        // A null entry leaves the recycled row's previous texts and marker in place.
        if(vo!=null){

            if(vo.getName() != null){
                name.setText(vo.getName());
            }else{
                name.setText("");
            }

            // Parts are joined with no separator and null parts are skipped; for example, province
            // A, city B, no district and street D give "ABD".
            String fullAddress = "";
            if(vo.getProvince()!=null && vo.getProvince().getAreaName()!=null){
                fullAddress = fullAddress + vo.getProvince().getAreaName();
            }
            if(vo.getCity()!=null && vo.getCity().getAreaName()!=null){
                fullAddress = fullAddress + vo.getCity().getAreaName();
            }
            if(vo.getDistrict()!=null && vo.getDistrict().getAreaName()!=null){
                fullAddress = fullAddress + vo.getDistrict().getAreaName();
            }
            if(vo.getAddress()!=null){
                fullAddress = fullAddress + vo.getAddress();
            }
            address.setText(fullAddress);

            if(vo.isDefault()){
                flag.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the marker's space, so rows line up whether or not they are the
                // default.
                flag.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }


}
