/*
 * Keeps the last login name, password and subscriber id in a private SharedPreferences file named
 * "default", behind a lazily created singleton; getConnection must run first, since it is what
 * binds the static preferences used by the other methods.
 */
package com.zalmevik.hitv.hicloud.account.database;

import android.content.Context;
import android.content.SharedPreferences;

public class DatabaseUtil {
    private static DatabaseUtil connect = null;    
	private static SharedPreferences preferences = null;
	
	/**
	 * Synchronized so only one instance and one preferences handle are created; the context
	 * matters only on the first call, and later calls ignore it.
	 */
	public static synchronized DatabaseUtil getConnection(Context context) {
	    if (connect == null) {
	        connect = new DatabaseUtil();
	        preferences = context.getApplicationContext().getSharedPreferences(
	                "default", Context.MODE_PRIVATE);
	    }
        return connect;
    }	
	
	/**
	 * Each key is committed in its own edit, and 0 is returned whatever the commits report.
	 */
	public synchronized long insertLogin(String loginName, String password, int user) {
	    preferences.edit().putString("loginname", loginName).commit();
	    preferences.edit().putString("password", password).commit();
	    preferences.edit().putInt("subscriberid", user).commit();
	    return 0;
	}
	
	public long updatePassword(String loginName, String pin) {
	    preferences.edit().putString("loginname", loginName).commit();
	    preferences.edit().putString("password", pin).commit();
	    return 0;
	}
	
	public String[] getLastLogin() {
	    String result[] = new String[2];
	    result[0] = preferences.getString("loginname", "");
	    result[1] = preferences.getString("password", "");
	    return result;
	}
	
}
