/*
 * A base AsyncTask whose callbacks add nothing to the parent's and whose background step returns
 * null. It carries a raw HashMap, set through setMap, for subclasses to read.
 */
package com.zalmevik.cde.store.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

public class PageTask extends AsyncTask<Object, Integer, Object>{
	
    protected HashMap map;

    public HashMap getMap() {
        return map;
    }

    public void setMap(HashMap map) {
        this.map = map;
    }

    public PageTask(Context context) {
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
    };
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    protected void onProgressUpdate(Integer... values) {
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        // This null result reaches onPostExecute, which here ignores its argument.
        return null;
    }
}
