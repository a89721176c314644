package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.MessageServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.List;

/**
 * This class is an abstract class for Message service.
 */
public abstract class MessageService extends HiCloudBaseService {

    /**
     * This is the constructor function which is used internally. Third party clients will not use it directly.
     *
     * @param hiSDKInfo The info of hicloud.
     */
    protected MessageService(HiSDKInfo hiSDKInfo) {
        // Message service passes its SDK info to HiCloudBaseService.
        super(hiSDKInfo);
    }

    /**
     * Sets the default domain name when none is configured.
     */
    @Override
    protected void initDefaults() {
        // Only the domain gets a default here. Unlike LauncherService, this override builds no
        // default parameter string and does not call super.initDefaults.
        if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
            getHiSDKInfo().setDomainName("portal.example");
        }
    }

    /**
     * This is an interface needs to be called firstly. It will return an
     * instance of the service all message interface depends on.
     *
     * @return MessageService
     */
    public static MessageService getService(HiSDKInfo hiSDKInfo) {
        // Instances come from MessageServiceImpl.getInstance; the constructor is protected.
        return MessageServiceImpl.getInstance(hiSDKInfo);
    }


    public abstract String getMessage(int page, int type, List list);

    /**
     * Make sure this interface will be discarded.
     *
     * @param act
     * @return
     */
    @Deprecated
    public abstract String getMessage(int act);

    public abstract String getChannel();

    public abstract String getMessageConfig();

    public abstract String getAppMessageLicence();

    /**
     * Deprecated, with no replacement declared in this class.
     */
    @Deprecated
    public abstract String reportMessageFeedBack(List internalDiskID);
}
