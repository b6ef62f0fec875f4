package com.belvelin.qxapp.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.element.timepicker.TimePicker;

import java.util.List;

/**
 * 省市区选择框
 */
public class AreaPicker {

    /**
     * Loads the areas, then shows the three wheels at the bottom of the screen, positioned on the
     * given province, city and district (the first entries where they are null). The listener is
     * told of the selection right away and after every wheel change; touching outside closes it.
     */
    public static void showAreaPicker(final Context context, final AreaVO province, final AreaVO city,
                                      final AreaVO district, final TimePicker.OnAreaPickerListener listener) {
        AreaLoader.loadProvinces(context, new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                final List<AreaVO> provinces = (List<AreaVO>) objects[0];
                if (provinces.size() == 0) {
                    return;
                }
                String provinceCode = provinces.get(AreaLoader.findIndexByCode(provinces,
                        province == null ? null : province.getAreaCode())).getAreaCode();
                AreaLoader.loadCitiesAndDistricts(context, provinceCode, city == null ? null : city.getAreaCode(),
                        new ResultCallback() {
                            @Override
                            public void execute(Object... objects) {
                                TimePicker picker = new TimePicker(context);
                                picker.setDefaultValues(provinces, (List<AreaVO>) objects[0], (List<AreaVO>) objects[1]);
                                picker.setDefaultValueIndex(province, city, district);
                                picker.setOnAreaPickerListener(listener);

                                Dialog dialog = new Dialog(context, R.style.dialog_style);
                                dialog.setContentView(picker, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                dialog.setCanceledOnTouchOutside(true);
                                Window window = dialog.getWindow();
                                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                window.setGravity(Gravity.BOTTOM);
                                dialog.show();
                            }
                        });
            }
        });
    }
}
