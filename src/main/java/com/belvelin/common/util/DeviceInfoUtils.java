/*
 * Reports a device IP address and a device identifier. The IP comes from the Wi-Fi connection when
 * it has an address. Otherwise it is the first non-loopback, non-link-local address found on any
 * network interface, which may be IPv4 or IPv6. The identifier is the build serial, falling back
 * to the telephony device id, which is set inside a permission request callback.
 */
package com.belvelin.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belvelin.common.callback.ResultCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfoUtils {

    /**
     * 获取设备IP地址
     */
    public static String getLocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ipAddressStr;
        // Wifi that is on but not connected has address 0, so the interfaces are asked instead.
        if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getIpAddress() != 0) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            ipAddressStr = intToIpString(ipAddress);
        } else {
            ipAddressStr = getIpFromInterfaces();
        }
        return ipAddressStr;
    }

    private static String intToIpString(int ip) {
        // The Wi-Fi address holds the first octet in its low byte, so 0x0100A8C0 becomes
        // 192.168.0.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    private static String getIpFromInterfaces() {
        try {
            // Returns the first match in enumeration order, or null when nothing matches or the
            // interface list cannot be read.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return null;
    }

    public static String getDeviceId(final Context context) {
        // A one-element array lets the anonymous callback assign the result, because captured
        // locals must be effectively final.
        final String[] deviceId = {""};

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            deviceId[0] = Build.SERIAL;
        }
        if (TextUtils.isEmpty(deviceId[0])) {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            CommonUtil.requestPermission(context, Manifest.permission.READ_PHONE_STATE, RequestCodes.PERMISSION_CODE_PHONE_STATE, new ResultCallback() {
                @Override
                @SuppressLint("MissingPermission")
                public void execute(Object... params) {
                    deviceId[0] = telephonyManager.getDeviceId();
                }
            });
        }

        // The telephony id appears here only if the callback has already run when
        // requestPermission returns; otherwise this is still the empty string.
        return deviceId[0];
    }
}
