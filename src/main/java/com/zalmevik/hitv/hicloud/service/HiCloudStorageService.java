/*
 * Declares the abstract cloud storage API: file and directory listing, search, counts, details and
 * disk usage; creating, copying, moving and deleting entries; metadata updates, download URLs and
 * upload metadata; and a rubbish area with recovery and clearing. getService returns the instance
 * built by StorageServiceImpl.getInstance for the SDK info, and every operation takes its request
 * as a HashMap.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DirInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DiskUsageInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DownUrlInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfos;
import com.zalmevik.hitv.hicloud.bean.storage.FileDetailInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileList;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploadMetaInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploaderInfo;
import com.zalmevik.hitv.hicloud.service.impl.StorageServiceImpl;

import java.util.HashMap;

/**
 * This class is an abstract class for Hicloud's Storage
 */
public abstract class HiCloudStorageService extends BaseService {

    /**
     * This is the constructor function which is used internally. Third party
     * clients will use getService() instead of calling this function.
     *
     * @param hiSDKInfo
     */
    protected HiCloudStorageService(HiSDKInfo hiSDKInfo) {
        // Passes the SDK info unchanged to BaseService.
        super(hiSDKInfo);
    }

    /**
     * This is an interface needs to be called firstly. It will return an
     * instance of the service all storage interface depends on.
     *
     * @return HiCloudStorageService
     */
    public static HiCloudStorageService getService(HiSDKInfo hiSDKInfo) {
        return StorageServiceImpl.getInstance(hiSDKInfo);
    }

    public abstract FileList getFileList(HashMap param);

    public abstract FileList searchFileList(HashMap param);

    public abstract DiskUsageInfo getDiskUsageInfo(HashMap param);

    public abstract FileCountInfo getFileCount(HashMap param);

    public abstract FileCountInfos getUnReadFileInfo(HashMap param);

    public abstract FileDetailInfo getFileDetail(HashMap param);

    public abstract StatusInfo updateDirMetaData(HashMap param);

    public abstract DownUrlInfo obtainEffectiveUrl(HashMap p);

    public abstract UploadMetaInfo saveUploadMetaInfo(HashMap p);

    /**
     * makeDir, copyDir and copyFile return UpdateInfo, while moves, deletes and metadata updates
     * return StatusInfo, so callers read their results through different types.
     */
    public abstract UpdateInfo makeDir(HashMap p);

    public abstract UpdateInfo copyDir(HashMap p);

    public abstract UpdateInfo copyFile(HashMap p);

    public abstract StatusInfo moveDir(HashMap p);

    public abstract StatusInfo moveFile(HashMap p);

    public abstract StatusInfo deleteDir(HashMap p);

    public abstract StatusInfo deleteFile(HashMap p);

    public abstract StatusInfo updateFileMetaData(HashMap p);

    /**
     * Share counts and unread counts both use the plural FileCountInfos, whereas getFileCount
     * returns a single FileCountInfo.
     */
    public abstract FileCountInfos getShareFileCounts(HashMap param);

    /**
     * The rubbish operations list entries, recover or delete single files, recover or clear
     * directories, and clear or recover everything; all return StatusInfo except this FileList
     * listing.
     */
    public abstract FileList getRubbishFileList(HashMap param);

    public abstract DirInfo getDirDetail(HashMap param);

    public abstract StatusInfo recoveryRubbishFile(HashMap param);

    public abstract StatusInfo deleteRubbishFile(HashMap param);

    public abstract StatusInfo recoveryRubbishDir(HashMap param);

    public abstract StatusInfo clearRubbishDir(HashMap param);

    public abstract StatusInfo clearRubbish(HashMap param);

    public abstract StatusInfo recoveryRubbish(HashMap p);

    public abstract UploaderInfo getUploaderInfo(HashMap param);

}
