package com.belvelin.qxapp.picker;

import android.content.Context;

import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.api.QxApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载省、市、区列表。失败时不回调，由全局错误处理提示
 */
public class AreaLoader {

    /**
     * The callback gets the provinces in objects[0].
     */
    public static void loadProvinces(Context context, final ResultCallback callback) {
        QxApi.listProvinces(new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.execute(orEmpty(new AreaVO(result, true).getList()));
            }

            @Override
            public boolean onFailure(RequestError error) {
                return false;
            }
        });
    }

    /**
     * Loads the cities of the province, then the districts of the city with cityCode (the first
     * city when it is null or not found). The callback gets the cities in objects[0] and the
     * districts in objects[1].
     */
    public static void loadCitiesAndDistricts(final Context context, String provinceCode, final String cityCode,
                                              final ResultCallback callback) {
        QxApi.listCities(provinceCode, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                final List<AreaVO> cities = orEmpty(new AreaVO(result, true, true).getList());
                if (cities.size() == 0) {
                    callback.execute(cities, new ArrayList<AreaVO>());
                    return;
                }
                AreaVO city = cities.get(findIndexByCode(cities, cityCode));
                loadDistricts(context, city.getAreaCode(), new ResultCallback() {
                    @Override
                    public void execute(Object... objects) {
                        callback.execute(cities, objects[0]);
                    }
                });
            }

            @Override
            public boolean onFailure(RequestError error) {
                return false;
            }
        });
    }

    /**
     * The callback gets the districts of the city in objects[0].
     */
    public static void loadDistricts(Context context, String cityCode, final ResultCallback callback) {
        QxApi.listDistricts(cityCode, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.execute(orEmpty(new AreaVO(result, true, true, true).getList()));
            }

            @Override
            public boolean onFailure(RequestError error) {
                return false;
            }
        });
    }

    /**
     * A reply that is not a list gives no areas.
     */
    private static List<AreaVO> orEmpty(List<AreaVO> areas) {
        return areas == null ? new ArrayList<AreaVO>() : areas;
    }

    /**
     * Index of the first area with the code; 0 when the code is null or not in the list.
     */
    public static int findIndexByCode(List<AreaVO> areas, String code) {
        if (code == null) {
            return 0;
        }
        for (int i = 0; i < areas.size(); i++) {
            if (code.equals(areas.get(i).getAreaCode())) {
                return i;
            }
        }
        return 0;
    }
}
