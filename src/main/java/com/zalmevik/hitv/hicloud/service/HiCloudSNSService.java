/*
 * Declares the abstract social service: sharing pictures, web pages, apps and video links;
 * listing, searching, deleting and collecting blogs; handling comments and forwards; and reading
 * or saving profile pictures. getService gets the instance from BlogUploader.getInstance, so that
 * class must produce a HiCloudSNSService. Most operations take a HashMap of request fields and
 * return a reply bean, while a few video calls take positional arguments and return a raw String.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.sns.BlogList;
import com.zalmevik.hitv.hicloud.bean.sns.CommentList;
import com.zalmevik.hitv.hicloud.bean.sns.DelBlogCommentResult;
import com.zalmevik.hitv.hicloud.bean.sns.DesignCommentList;
import com.zalmevik.hitv.hicloud.bean.sns.FileFormatException;
import com.zalmevik.hitv.hicloud.bean.sns.ForwardBlogResult;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileInfo;
import com.zalmevik.hitv.hicloud.bean.sns.ProfileList;
import com.zalmevik.hitv.hicloud.bean.sns.ShareResultInfo;
import com.zalmevik.hitv.hicloud.bean.sns.SpecifiedBlogCount;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.service.impl.BlogUploader;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

/**
 * This class is an abstract class for hiCloud's sns system.
 *
 */
public abstract class HiCloudSNSService extends BaseService {

    /**
     * This is the constructor function which is used internally. Third party
     * clients will use getService() instead of calling this function.
     *
     * @param hiSDKIno
     */
    protected HiCloudSNSService(HiSDKInfo hiSDKIno) {
        // Passes the SDK info unchanged to BaseService.
        super(hiSDKIno);
    }

    /**
     * This is an interface needs to be called firstly. It will return an
     * instance of the service all SNS interface depends on.
     *
     * @return HiCloudSNSService
     */
    public static HiCloudSNSService getService(HiSDKInfo hiSDKInfo) {
        return BlogUploader.getInstance(hiSDKInfo);
    }

    /**
     * This is the only method here that declares checked exceptions, FileFormatException and
     * FileNotFoundException, so callers of the positional picture share must handle them; the
     * HashMap overload declares none.
     */
    public abstract ShareResultInfo sharePic(String blogText, String data, List list) throws FileFormatException,
            FileNotFoundException;

    public abstract ShareResultInfo sharePic(HashMap param);

    public abstract ShareResultInfo shareWeb(HashMap param);

    public abstract ShareResultInfo shareApp(HashMap param);

    /**
     * Positional video share with a link, text, video name, filter list, description and video id;
     * the HashMap form below returns the same ShareResultInfo.
     */
    public abstract ShareResultInfo shareVideoLink(String link, String blogText, String videoName, List filter,
                                                   String videoDesc, String vid);

    public abstract ShareResultInfo shareVideoLink(HashMap param);

    /**
     * These four video calls return a String instead of a bean, leaving interpretation of the
     * response to the caller.
     */
    public abstract String upVideo(int pageNumber, String areaId, String topic, String subject);

    public abstract String getFriendsSharedVideo(int pageNumber, int pageCount);

    public abstract String getRecommendVideo(int pageNumber, int pageCount);

    public abstract String getVideoHits(int areaId, String eventTime, String type, String id);

    public abstract BlogList getCollectionBlogList(HashMap param);

    public abstract BlogList getBlogList(HashMap param);

    public abstract BlogList getHotBlogList(HashMap param);

    public abstract BlogList searchBlogList(HashMap param);

    /**
     * Delete, cancel and batch cancel all return StatusInfo and take their request as a single
     * map.
     */
    public abstract StatusInfo deleteBlog(HashMap param);

    public abstract StatusInfo cancelBlog(HashMap param);

    public abstract StatusInfo batchCancelBlog(HashMap param);

    public abstract CommentList getCommentList(HashMap param);

    public abstract DesignCommentList getDesignCommentList(HashMap param);

    public abstract DelBlogCommentResult delBlogComment(HashMap param);

    public abstract ForwardBlogResult forwardBlog(HashMap param);

    public abstract StatusInfo markBlogViewTimes(HashMap param);

    /**
     * Collecting a blog returns UpdateInfo rather than the StatusInfo returned by the neighbouring
     * repost and view-count calls.
     */
    public abstract UpdateInfo collectBlog(HashMap param);

    public abstract StatusInfo repostBlog(HashMap param);

    public abstract SpecifiedBlogCount getSpecifiedBlogCount(HashMap param);

    // profile method
    public abstract ProfileList getUserProfilePictureList(HashMap param);

    public abstract ProfileInfo getUserProfileConf(HashMap param);

    public abstract StatusInfo saveUserProfilePicture(HashMap param);

}
