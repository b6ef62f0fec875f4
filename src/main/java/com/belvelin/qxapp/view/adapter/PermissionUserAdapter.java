/*
 * Shows each authorised user as a row with name, roles text and a status label, reusing recycled
 * rows. Roles text and status styling come from PermissionHelper.
 */
package com.belvelin.qxapp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.belvelin.user.support.PermissionHelper;
import com.belvelin.user.vo.PermissionUserVO;

import java.util.List;

/**
 * 授权用户适配器
 */
public class PermissionUserAdapter extends ArrayAdapter<PermissionUserVO>{
    private Context mContext;
    private List<PermissionUserVO> mDataList;
    private LayoutInflater inflater;

    public PermissionUserAdapter(Context context, List<PermissionUserVO> dataList){
        super(context, 0, dataList);
        mContext = context;
        mDataList = dataList;
        // Built from the given context, not the application context.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(convertView != null){
            view = convertView;
        }else{
            view = inflater.inflate(R.layout.permission_user_list_item, null);
        }

        TextView tvName = (TextView)view.findViewById(R.id.tvName);
        TextView tvRoles = (TextView)view.findViewById(R.id.tvRoles);
        TextView tvStatus = (TextView)view.findViewById(R.id.tvStatus);


        PermissionUserVO vo = mDataList.get(position);
        // A null entry leaves the recycled row's previous texts and status style untouched.
        if(vo!=null){
            if(vo.getName() != null){
                tvName.setText(vo.getName());
            }else{
                tvName.setText("");
            }

            String roles = PermissionHelper.getRolesText(vo);
            // Null or empty roles blank the line instead of formatting roles_message with nothing
            // in it.
            if(roles!=null && !roles.equals("")){
                tvRoles.setText(mContext.getString(R.string.roles_message, roles));
            }else{
                tvRoles.setText("");
            }



            // The status label's look is left to PermissionHelper, based on the user's state
            // value.
            PermissionHelper.applyStatusStyle(tvStatus, vo.getState());
        }

        return view;
    }
}
