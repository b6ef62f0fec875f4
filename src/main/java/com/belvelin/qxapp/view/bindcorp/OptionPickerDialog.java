/*
 * Shows a bottom-anchored, full-width dialog with a single-choice list built from a string array,
 * and reports the confirmed choice. Each string is wrapped in a QXBaseVO whose id is shown as the
 * row text. Tapping a row leaves only that entry checked and refreshes the list. The confirm
 * button passes the checked entry to the listener and closes the dialog. Each call builds a new
 * list, so no earlier choice is pre-selected.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelin.common.vo.QXBaseVO;
import com.belvelin.qxapp.R;

import java.util.ArrayList;
import java.util.List;

public class OptionPickerDialog {
    /**
     * The listener receives the chosen QXBaseVO; dataArray must be non-null for the loop below.
     */
    public static void showOptionDialog(Context context, String [] dataArray, String title,  OnOptionConfirmListener onConfirmListener) {
        Dialog dialog = new Dialog(context, R.style.dialog_style);
        dialog.setContentView(R.layout.dialog_select_complain_event);
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        TextView titleT = (TextView) dialog.findViewById(R.id.tv_title);
        titleT.setText(title);
        List<QXBaseVO> datas = new ArrayList<>();
        for (String service : dataArray)
            datas.add(new QXBaseVO(service));
        // Confirming with nothing checked does nothing and leaves the dialog open; otherwise the
        // first checked entry is reported, and it is the only one because of how rows are checked.
        dialog.findViewById(R.id.tv_confirm).setOnClickListener((View v) -> {
            for (QXBaseVO vo : datas) {
                if (vo.isChecked) {
                    onConfirmListener.onConfirm(vo);
                    dialog.dismiss();
                    return;
                }
            }
        });
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        BaseAdapter mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public Object getItem(int i) {
                return datas.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Rows are reused, and both branches below set the icon and the selected state, so
                // a reused row never keeps the previous row's mark.
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.complain_event_item, viewGroup, false);
                }
                TextView tag = (TextView) view.findViewById(R.id.tv_event);
                tag.setText(datas.get(i).id);
                if (datas.get(i).isChecked) {
                    view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tv_event).setSelected(true);
                } else {
                    view.findViewById(R.id.icon).setVisibility(View.GONE);
                    view.findViewById(R.id.tv_event).setSelected(false);
                }
                return view;
            }

        };
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the row that is already checked changes nothing; tapping any other row
                // clears all marks first, so at most one entry is ever checked.
                if (!datas.get(i).isChecked) {
                    for (QXBaseVO vo : datas)
                        vo.isChecked = false;
                    datas.get(i).isChecked = true;
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        listView.setAdapter(mAdapter);
        Window window = dialog.getWindow();
        // Full screen width and content height, pinned to the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public interface OnOptionConfirmListener {
        void onConfirm(QXBaseVO vo);
    }
}
