package com.belvelin.qxapp.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.context.TestApp;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.Screen;
import com.belvelin.qxapp.Session;
import com.belvelin.qxapp.view.company.CompanyAddressAddActivity;
import com.belvelin.qxapp.view.element.timepicker.WheelView;
import com.belvelin.qxapp.vo.AddressVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandinServer;

/**
 * The address form's area picker against the stand-in's areas (P1 江苏: C11 南京 (玄武, 鼓楼), C12 苏州 (姑苏);
 * P2 浙江: C21 杭州 (西湖)): the province on the first wheel loads its cities and the first city's districts,
 * the city on the second wheel its districts, and the form shows the three names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AreaPickerTest {

    private static final String[] AREA_PATHS = {"provinces", "cities", "dists"};

    @Before
    public void signIn() throws Exception {
        Session.signIn();
    }

    @Test
    public void choosingAProvinceLoadsItsCitiesAndChoosingACityItsDistricts() throws Exception {
        Activity form = Robolectric.buildActivity(CompanyAddressAddActivity.class).setup().get();
        TextView area = form.findViewById(R.id.tvArea);
        View picker = pick(form, area, "江苏南京玄武");

        turn(picker, R.id.wheel_view_month, 1);
        assertTrue(Screen.runUntil(picker, () -> area.getText().toString().equals("江苏苏州姑苏")));
        turn(picker, R.id.wheel_view_year, 1);
        assertTrue(Screen.runUntil(picker, () -> area.getText().toString().equals("浙江杭州西湖")));
        turn(picker, R.id.wheel_view_year, 0);
        assertTrue(Screen.runUntil(picker, () -> area.getText().toString().equals("江苏南京玄武")));
        StringBuilder asked = new StringBuilder();
        for (String request : StandinServer.requests()) {
            for (String path : AREA_PATHS) {
                asked.append(request.endsWith("/api/common/v1/" + path + "/list") ? path + " " : "");
            }
        }
        // a city change reloads only the districts
        assertEquals("provinces cities dists dists cities dists cities dists ", asked.toString());
    }

    @Test
    public void editingAnAddressOpensThePickerOnItsAreaAndAnUnknownCodeOnTheFirstEntry() throws Exception {
        AddressVO address = new AddressVO();
        address.setProvince(area("P1", "江苏"));
        address.setCity(area("C12", "苏州"));
        address.setDistrict(area("D121", "姑苏"));
        assertEquals("江苏苏州姑苏", selected(pick(edit(address), "江苏苏州姑苏")));

        address.setCity(area("C99", "旧城"));
        address.setDistrict(area("D999", "旧区"));
        assertEquals("江苏南京玄武", selected(pick(edit(address), "江苏南京玄武")));
    }

    /** The form as CompanyAddressDetailActivity opens it for an address. */
    private static Activity edit(AddressVO address) {
        return Robolectric.buildActivity(CompanyAddressAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CompanyAddressAddActivity.class).putExtra("company_address_edit", address)).setup().get();
    }

    private static View pick(Activity form, String expected) throws InterruptedException {
        return pick(form, form.findViewById(R.id.tvArea), expected);
    }

    /** Taps the area row; returns the picker once it shows and the form shows the expected area. */
    private static View pick(Activity form, TextView area, String expected) throws InterruptedException {
        form.findViewById(R.id.layoutArea).performClick();
        assertTrue(Screen.runUntil(form.getWindow().getDecorView(), () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && area.getText().toString().equals(expected)));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Drags the wheel with a finger until the entry at index is in the middle, and lets go. */
    private static void turn(View picker, int wheelId, int index) {
        WheelView wheel = picker.findViewById(wheelId);
        int dy = wheel.getCurrentItemIndex() < index ? -4 : 4;
        Screen.drag(wheel, dy, () -> wheel.getCurrentItemIndex() == index);
    }

    private static String selected(View picker) {
        return ((WheelView) picker.findViewById(R.id.wheel_view_year)).getCurrentItemString()
                + ((WheelView) picker.findViewById(R.id.wheel_view_month)).getCurrentItemString()
                + ((WheelView) picker.findViewById(R.id.wheel_view_day)).getCurrentItemString();
    }

    private static AreaVO area(String code, String name) {
        AreaVO area = new AreaVO();
        area.setAreaCode(code);
        area.setAreaName(name);
        return area;
    }
}
