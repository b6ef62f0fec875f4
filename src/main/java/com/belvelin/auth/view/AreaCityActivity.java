/*
 * Province-then-city picker for the bank named in the "bankName" extra. It first loads that bank's
 * provinces. Picking a province retitles the screen and loads that province's cities. Picking a
 * city returns it as the "areaVO" extra with AuthConstants.RESULT_OK, with its top area name set
 * to the province. Both levels are parsed into the shared allAreas list, which the search box
 * filters and the adapter displays. selectionStep records the current level, and back from the
 * city level reloads provinces instead of finishing.
 */
package com.belvelin.auth.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.AuthResources;
import com.belvelin.auth.adapter.BankAreaCityAdapter;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.element.stickylist.SortVOComparator;
import com.belvelin.auth.utils.AuthConstants;
import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.user.context.UserBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * <p>Description  : AreaCityActivity.</p>
 * 省市列表
 */
public class AreaCityActivity extends UserBaseActivity
        implements View.OnTouchListener, AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener {

    /**
     * Sent with both the province query and the city query.
     */
    private String bankName;

    private ImageButton clearSearch;

    private EditText query;

    private InputMethodManager inputMethodManager;

    private BankAreaCityAdapter cityAdapter;

    private ListView cityListView;
    
    private LayoutInflater inflater;

    /**
     * One list is reused for both levels. parseAreas clears and refills it, so it holds whichever
     * level loaded last.
     */
    private List<AreaVO> allAreas = new ArrayList<AreaVO>();
    
    /**
     * 0 while picking a province and 1 while picking a city. No other value is assigned.
     */
    private int selectionStep = 0;
    
    /**
     * Set at step 0, then sent with the city query and stamped onto the chosen city.
     */
    private String selectedProvince;

    private AreaVO selectedCity;
    // constructor & life cycle methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is dereferenced directly, so the intent must carry extras.
        bankName = getIntent().getExtras().getString("bankName");

        cityListView = (ListView) findViewById(AuthResources.id.city_list_view);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        cityAdapter = new BankAreaCityAdapter(this);
        cityListView.setAdapter(cityAdapter);
        loadProvinces();

        query = (EditText) findViewById(AuthResources.id.query_text);
        query.setHint(AuthResources.string.search);
        clearSearch = (ImageButton) findViewById(AuthResources.id.search_clear);

        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear button shows for any non-empty text, including spaces. Whitespace-only
                // text still restores the full list below.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }

                if (s == null || s.toString().trim().equals("")) {
                    if (allAreas != null) {
                        cityAdapter.updateDataProvider(allAreas);
                    }
                } else {
                    // Filters with the untrimmed text, so surrounding spaces take part in the
                    // match.
                    cityAdapter.updateDataProvider(filterAreas(s.toString(), allAreas));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }


    /**
     * Case-sensitive substring match on area name that keeps list order. For example, "江" keeps
     * "江苏" and "浙江". Blank text returns the same list instance rather than a copy.
     */
    private List<AreaVO> filterAreas(String text, List<AreaVO> areas) {
        List<AreaVO> filterAreas;

        if (text == null || text.trim().equals("")) {
            filterAreas = areas;
        } else {
            filterAreas = new ArrayList<AreaVO>();
            for (int i = 0; i < areas.size(); i++) {
                if (areas.get(i).getAreaName().contains(text)) {
                    filterAreas.add(areas.get(i));
                }
            }
        }

        return filterAreas;
    }

    public void hideSoftKeyboard() {
    	try{
    		// Hides the keyboard only when the soft input mode is not already hidden and a view
    		// has focus. Any exception is swallowed.
    		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
    	}catch(Exception e){
    		
    	}
    }

    @Override
    protected int getContentViewResId() {
        return AuthResources.layout.city_list_view;
    }

    //获取省列表
    public void loadProvinces(){
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // On success the response goes to parseAreas, which replaces the list with provinces.
        ContractServiceApi.getInstance().queryProvinces(bankName,new LoadingCallback<String>(loadingDialog){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                parseAreas(result);

            }
        });
    }

    //获取市列表
    public void loadCities(){
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Relies on selectedProvince, which onAreaSelected sets before calling this.
        ContractServiceApi.getInstance().queryCities(bankName, selectedProvince, new LoadingCallback<String>(loadingDialog){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                parseAreas(result);
            }
        });
    }


    //解析地区列表
    protected void parseAreas(String result){
        // A null from parseRetResponse leaves allAreas and the displayed list unchanged. Each
        // entry in the "result" array is a plain string that becomes an AreaVO with only its name
        // set.
        JSONObject jsonObject = CommonUtil.parseRetResponse(result, this);
        if(jsonObject!=null){
            JSONArray provinces = jsonObject.getJSONArray("result");
            int len = provinces.size();
            allAreas.clear();
            for(int i=0;i<len;i++){
                AreaVO areaVO = new AreaVO();
                areaVO.setAreaName(provinces.getString(i));
                allAreas.add(areaVO);
            }
            // Sorted with SortVOComparator before display, so search results keep the sorted
            // order.
            Collections.sort(allAreas,new SortVOComparator());
            cityAdapter.updateDataProvider(allAreas);
        }
    }
    public void onAreaSelected(AreaVO areaVO){
        // Step 0 changes the title and step before loading. Clearing the query fires the text
        // watcher, which re-shows the province list until the cities arrive.
        if(selectionStep == 0){
            titlebar.setText(AuthResources.string.city_type_label);
            selectedProvince = areaVO.getAreaName();
            selectionStep = 1;
            query.setText("");
            loadCities();
        }else if(selectionStep == 1){
            // Mutates the chosen AreaVO in place, the same object held in allAreas, before
            // returning it.
            selectedCity = areaVO;
            selectedCity.setTopAreaName(selectedProvince);
            Intent intent = new Intent();
            intent.putExtra("areaVO",selectedCity);
            setResult(AuthConstants.RESULT_OK,intent);
            finish();
        }

    }

    @Override
    protected void onBack(){
        // Back at the province level closes the picker without a result. At the city level it
        // steps back instead.
        if(selectionStep == 0){
            finish();
        } else {
            resetToProvinces();
        }
    }

    public void resetToProvinces(){
        // The step is reset before reloading, so the next selection is treated as a province.
        // selectedProvince keeps its old value until it is overwritten.
        selectionStep = 0;
        titlebar.setText(AuthResources.string.province_type_label);
        loadProvinces();
    }

    /**
     * Finishes without setting a result.
     */
    protected void cancelHandler(View view){
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events to the default handling.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // Fades the sticky header as its offset grows: alpha is 1 minus offset divided by
            // header height. For example, offset 10 with height 40 gives 0.75.
            header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
        }
    }
}
