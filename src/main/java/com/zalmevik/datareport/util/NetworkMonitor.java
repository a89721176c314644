/*
 * Gives one lazily created, process-wide view of connectivity built from the ConnectivityManager
 * and WifiManager of DataReportApplication's context.
 */
package com.zalmevik.datareport.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zalmevik.datareport.DataReportApplication;

public class NetworkMonitor {
	private static volatile NetworkMonitor instance;
	
	private ConnectivityManager connectivityManager;
	private WifiManager wifiManager;
	
	
	private NetworkMonitor(ConnectivityManager connectivityManager, WifiManager wifiManager) {
		this.connectivityManager = connectivityManager;
		this.wifiManager = wifiManager;
	}
	
	
	/**
	 * Double-checked locking on a volatile field, so only one instance is built even when threads
	 * race on the first call.
	 */
	public static NetworkMonitor getInstance(){
		if(instance == null){
			synchronized(NetworkMonitor.class){
				if(instance == null){
					ConnectivityManager connectivityManager = (ConnectivityManager)DataReportApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
					WifiManager wifiManager = (WifiManager) DataReportApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
					instance = new NetworkMonitor(connectivityManager, wifiManager);
				}
			}
		}
		return instance;
	}
	
	public boolean isNetworkAvailable() {
        // isWifiEnabled reports whether the radio is on, not whether it is connected, so a device
        // with Wi-Fi switched on counts as available; one on mobile data alone with Wi-Fi off does
        // not.
        return isWiredConnected() || isWifiEnabled();
    }

    // any connected active network that is not a mobile one
    public boolean isWiredConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A null active network, a mobile one, or one not yet connected all give false.
        return activeNetwork != null && activeNetwork.getType() != ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnected();
    }
    public boolean isWifiEnabled() {
        return (wifiManager != null && wifiManager.isWifiEnabled());
    }
}
