/*
 * Background work for the start-up page. It lists the cached startup pictures into cachedPictures,
 * picks one at random and decodes it as startBitmap, falling back to the bundled start picture
 * when the cache is empty or decoding gives null. It then posts ImageDisplayRunnable to the UI
 * handler to show the bitmap, reports the device's identifiers to the store service, and clears
 * the web cache. PictureSyncThread later reads the cachedPictures set here to prune files.
 */
package com.zalmevik.store.tv.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.DeviceInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

import java.io.File;
import java.util.Random;

class StartUpImageLoader extends Thread {

    /** Enclosing instance to deal with. */
    final StartUpActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    StartUpImageLoader(StartUpActivity inInstance) {
        super();
        activity = inInstance;
    }

    @Override
    public void run() {
        // 工作线程1
        // Get the listed valid pictures,and randomly select an available
        // picture to display.
        activity.cachedPictures = activity.listLocalPictures(activity.adPicCachePath);

        // 选出可用的新图片
        if (null != activity.cachedPictures && activity.cachedPictures.size() > 0) {
            Random rand = new Random();
            // nextInt(size) gives 0 to size-1, so with 4 cached files each index from 0 to 3 is
            // equally likely. The size check above keeps nextInt from getting 0.
            int index = rand.nextInt(activity.cachedPictures.size());
            String picUrl = (String) activity.cachedPictures.get(index);
            Uri.fromFile(new File(picUrl));

            HiLog.d(activity.logTag, "有效图片数目" + activity.cachedPictures.size());

            activity.startBitmap = BitmapFactory.decodeFile(picUrl);
        } else {
            activity.startBitmap =
                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.startpic);
            HiLog.d("加载 使用默认图片");
        }
        // Catches a cached file that fails to decode, since decodeFile then returns null.
        if (null == activity.startBitmap) {
            /* get the default image */
            activity.startBitmap =
                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.startpic);
            HiLog.d("加载 默认使用默认图片");
        }
        // startBitmap must be set before this post, because the runnable reads it on the UI
        // thread.
        activity.uiHandler.post(new ImageDisplayRunnable(this));

        // 把本机的信息上报到服务器
        // report DeviceInfo here...
        DeviceInfo deviceInfo = new DeviceInfo();
        // Fills the report with identifiers read through AndroidUtil, plus the constant device id.
        deviceInfo.setAndroidid(AndroidUtil.getPhoneAndroidId(activity.appContext));
        deviceInfo.setDeviceId(CDEConst.DEVICEID);
        deviceInfo.setImei(AndroidUtil.getPhoneDeviceId(activity.appContext));
        deviceInfo.setImsi(AndroidUtil.getPhoneSubcriberId(activity.appContext));
        deviceInfo.setMac(AndroidUtil.getMacAddress(activity.appContext));
        deviceInfo.setModel(AndroidUtil.getPhoneModel());
        deviceInfo.setSerial(AndroidUtil.getPhoneSerialNo());

        // The report is made after the image post, so showing the image does not wait for it.
        AppStoreServiceHandler.getInstance(activity.getApplication()).reportDeviceInfo(deviceInfo);

        // The web cache is cleared last on this thread, after the report call returns.
        activity.clearWebCache();
    }

}
