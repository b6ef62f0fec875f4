/*
 * A three-level cascading area picker: the year, month and day wheels show provinces, cities and
 * districts through adapters over lists filled by setDefaultValues. One scroll listener serves all
 * three wheels. When the province or city wheel stops on a new index, the listener reloads the
 * levels below through AreaLoader and notifies from the loader callback. Otherwise it notifies at
 * once. lastYearIndex and lastMonthIndex hold the indexes seen at the last notification or default
 * selection, which is how a real change is detected. Lookups work as expected when
 * setDefaultValues runs before setDefaultValueIndex and setOnAreaPickerListener.
 */
package com.belvelin.qxapp.view.element.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.picker.AreaLoader;
import com.belvelin.qxapp.view.element.timepicker.adapter.AreaPickerAdapter;
import com.belvelin.qxapp.view.element.timepicker.base.BaseLayout;
import com.belvelin.qxapp.view.element.timepicker.scroll.ScrollableView;

import java.util.ArrayList;
import java.util.List;

/*  选项菜单View*/
public class TimePicker extends BaseLayout {
    /**
     * Despite their names, these wheels show the province, city and district levels, in that
     * order.
     */
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private AreaPickerAdapter provinceAdapter;
    private AreaPickerAdapter cityAdapter;
    private AreaPickerAdapter districtAdapter;
    private List<AreaVO> provinces;
    private List<AreaVO> cities;
    private List<AreaVO> districts;

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePicker(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.time_picker_main_layout;
    }

    /**
     * When a wheel stops on the index it held at the last notification or default selection,
     * listeners are only notified. Otherwise the wheels below it are reloaded, and the notification is sent from the
     * loader callback after the new data is in.
     */
    private ScrollableView.ScrollListener createScrollListener() {
        return new ScrollableView.ScrollListener() {
            @Override
            public void onScrollFinished(View view) {
                // The index of whichever wheel stopped, compared below with the index recorded at
                // the last notification.
                int currentIndex = ((WheelView)view).getCurrentValue();

                if(view.getId() == R.id.wheel_view_year) {
                    // The province is unchanged, so lower wheels keep their data and only the
                    // listener is told.
                    if(TimePicker.this.lastYearIndex == currentIndex) {
                        notifyAreaChanged(LEVEL_PROVINCE);
                    } else {
                        AreaVO province = provinces.get(yearWheel.getCurrentValue());

                        String code = province.getAreaCode();

                        // The callback receives the city list in objects[0] and the district list
                        // in objects[1].
                        AreaLoader.loadCitiesAndDistricts(
                                mContext,
                                code,
                                null,
                                new ResultCallback() {
                                    @Override
                                    public void execute(Object... objects) {

                                        List<AreaVO> cityList = (List<AreaVO>) objects[0];
                                        List<AreaVO> districtList = (List<AreaVO>) objects[1];

                                        cityAdapter.replaceData(cityList);
                                        // Both lower wheels go back to their first item, so
                                        // neither keeps an index from the previous province's
                                        // list.
                                        cityAdapter.selectFirst();

                                        districtAdapter.replaceData(districtList);
                                        districtAdapter.selectFirst();

                                        // Notified only after both lists are replaced, so the
                                        // listener sees the new province's cities and districts.
                                        notifyAreaChanged(LEVEL_PROVINCE);
                                    }
                                });

                    }
                } else if(view.getId() == R.id.wheel_view_month) {
                    if(TimePicker.this.lastMonthIndex == currentIndex) {
                        notifyAreaChanged(LEVEL_CITY);
                    } else {
                        AreaVO city = cities.get(monthWheel.getCurrentValue());

                        String code = city.getAreaCode();

                        // A city change reloads only the districts; the province wheel is left
                        // alone.
                        AreaLoader.loadDistricts(
                                mContext,
                                code,
                                new ResultCallback() {
                                    @Override
                                    public void execute(Object... objects) {

                                        List<AreaVO> districtList = (List<AreaVO>) objects[0];

                                        districtAdapter.replaceData(districtList);
                                        districtAdapter.selectFirst();

                                        notifyAreaChanged(LEVEL_CITY);
                                    }
                                });

                    }
                } else {
                    // Any other wheel is the district wheel, which has no lower level, so it
                    // notifies at once.
                    notifyAreaChanged(LEVEL_DISTRICT);
                }
            }
        };
    }

    @Override
    protected void onInit() {
        initViews();

        // 处理逻辑相同，共用一个监听器
        ScrollableView.ScrollListener listener = createScrollListener();
        yearWheel.setScrollListener(listener);
        monthWheel.setScrollListener(listener);
        dayWheel.setScrollListener(listener);

    }

    private void initViews(){
        // Guards keep lists created earlier; in practice each is created here and later only
        // refilled.
        if(provinces==null){
            provinces = new ArrayList<>();
        }
        if(cities==null){
            cities = new ArrayList<>();
        }
        if(districts==null){
            districts = new ArrayList<>();
        }
        provinceAdapter = new AreaPickerAdapter(provinces);
        cityAdapter = new AreaPickerAdapter(cities);
        districtAdapter = new AreaPickerAdapter(districts);

        yearWheel = (WheelView) findViewById(R.id.wheel_view_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_view_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_view_day);
    }

    /**
     * Tells the listener which level triggered the notification; LEVEL_NONE means it came from
     * setting the listener.
     */
    public static final int LEVEL_NONE = -1;
    public static final int LEVEL_PROVINCE = 0;
    public static final int LEVEL_CITY = 1;
    public static final int LEVEL_DISTRICT = 2;

    private OnAreaPickerListener onAreaPickerListener;
    private int lastYearIndex;
    private int lastMonthIndex;

    public void setOnAreaPickerListener(OnAreaPickerListener onAreaPickerListener){
        this.onAreaPickerListener = onAreaPickerListener;

        // The new listener gets the current selection at once, provided all three lists are
        // loaded.
        notifyAreaChanged(LEVEL_NONE);
    }

    /**
     * Records the wheel indexes first, even without a listener or data, so the next stop compares
     * against this moment. It notifies only when all three lists are non-empty; wheels at 2, 0 and
     * 3 report provinces.get(2), cities.get(0) and districts.get(3).
     */
    private void notifyAreaChanged(int level){
        lastYearIndex = yearWheel.getCurrentValue();
        lastMonthIndex = monthWheel.getCurrentValue();

        if(onAreaPickerListener!=null&&provinces.size()>0&&cities.size()>0&&districts.size()>0){
            onAreaPickerListener.onAreaSelected(level, provinces.get(yearWheel.getCurrentValue()), cities.get(monthWheel.getCurrentValue()), districts.get(dayWheel.getCurrentValue()));
        }
    }

    /**
     * Only positions the wheels and sends no notification. Province and city are skipped when
     * their lists are empty, while district is only null-checked. The recorded indexes are then
     * reset, so the next scroll that leaves a wheel in place does not count as a change.
     */
    public void setDefaultValueIndex(AreaVO province, AreaVO city, AreaVO district){
        if(province!=null&&provinces!=null&&provinces.size()>0){
            yearWheel.setCurrentValue(AreaLoader.findIndexByCode(provinces, province.getAreaCode()));
        }
        if(city!=null&&cities!=null&&cities.size()>0){
            monthWheel.setCurrentValue(AreaLoader.findIndexByCode(cities, city.getAreaCode()));
        }
        if(district!=null){
            dayWheel.setCurrentValue(AreaLoader.findIndexByCode(districts, district.getAreaCode()));
        }
        lastYearIndex = yearWheel.getCurrentValue();
        lastMonthIndex = monthWheel.getCurrentValue();
    }

    /**
     * Copies into the existing lists, then attaches the adapters; a null argument throws
     * NullPointerException in addAll.
     */
    public void setDefaultValues(List<AreaVO> proList, List<AreaVO> cList, List<AreaVO> disList){
        provinces.clear();
        provinces.addAll(proList);
        cities.clear();
        cities.addAll(cList);
        districts.clear();
        districts.addAll(disList);
        yearWheel.setAdapter(provinceAdapter);
        monthWheel.setAdapter(cityAdapter);
        dayWheel.setAdapter(districtAdapter);
    }


    /**
     * Receives the triggering level and the items at the three wheels' current indexes.
     */
    public interface OnAreaPickerListener {
        void onAreaSelected(int level, AreaVO province, AreaVO city, AreaVO district);
    }
}
