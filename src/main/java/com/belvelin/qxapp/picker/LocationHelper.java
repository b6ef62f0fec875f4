package com.belvelin.qxapp.picker;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.network.HttpCallback;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 定位（百度定位SDK）及上报用户位置
 */
public class LocationHelper {

    private static LocationHelper instance;

    private Context mContext;
    private LocationClient locationClient;
    private BDLocationListener listener;

    private LocationHelper(Context context) {
        mContext = context.getApplicationContext();
        locationClient = new LocationClient(mContext);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 系统定位服务（GPS或网络定位）是否开启
     */
    public boolean isLocationServiceEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null
                && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Starts locating; the fixes go to this listener, which replaces the one of an earlier start.
     */
    public void startLocation(BDLocationListener listener) {
        if (this.listener != null) {
            locationClient.unRegisterLocationListener(this.listener);
        }
        this.listener = listener;
        locationClient.registerLocationListener(listener);
        locationClient.start();
    }

    public void stopLocation() {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
            listener = null;
        }
        locationClient.stop();
    }

    /**
     * 上报当前用户的位置，stageName 为上报场景（如 mobile_app_start、mobile_app_finance）。没有登录用户时不上报
     */
    public void uploadLocation(double latitude, double longitude, String stageName, HttpCallback<String> callback) {
        UserVO user = UserSession.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        QxApi.reportGps(QXBaseApplication.appType, getIpAddress(), user.getCellphone(), latitude, longitude,
                stageName, callback);
    }

    /**
     * 本机的第一个非回环 IPv4 地址，没有时为 null
     */
    private static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }
}
