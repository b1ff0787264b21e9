/*
 * Reports whether the device has an available active network, reading ConnectivityManager through
 * the application context.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkDetector {

    public static boolean detect(Activity context) {//判断网络是否连接的方法
        boolean netstate = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is missing or there is no active network info.
        if (null != manager) {
            NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();//获得网络连接信息
            if (null != netWorkInfo && netWorkInfo.isAvailable()) {
                netstate = true;
            }
        }
        return netstate;
    }
}
