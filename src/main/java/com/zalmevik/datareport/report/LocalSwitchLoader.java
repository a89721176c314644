/*
 * Background task that saves the in-memory report switch to private shared preferences and then
 * reloads it from there into ReportGlobals.
 */
package com.zalmevik.datareport.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.util.LogUtil2;

final class LocalSwitchLoader implements Runnable {
	
	final Context context;

	LocalSwitchLoader(Context context){
		this.context = context;
	}
	@Override
	public void run() {
		try{
			SharedPreferences pref = context.getSharedPreferences("LocalSwitch", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("reportSwitch", ReportGlobals.reportSwitch);
			// commit writes to disk on the calling thread; startLocalSwitchLoad runs this task on
			// a new thread.
			editor.commit();
			ReportGlobals.reportSwitch = pref.getBoolean("reportSwitch", false);
			LogUtil2.logDebug("DataReport", " get report switch in local ..." + ReportGlobals.reportSwitch);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
