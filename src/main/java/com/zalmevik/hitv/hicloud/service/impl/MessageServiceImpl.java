/*
 * Builds message-service requests that carry the account token. Every method passes its parameters
 * through addAccessToken, which stamps the token from HiSDKInfo and signs the map before anything
 * is sent. Licence, config, channel and the deprecated one-argument getMessage go out as GET with
 * the signed parameters in the URL. The newer getMessage and reportMessageFeedBack POST them to a
 * bare action URL. Response text is returned unparsed.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.service.MessageService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.List;

public class MessageServiceImpl extends MessageService {
	private static volatile MessageService INSTANCE = null;

	/**
	 * 获取MessageService的实例
	 */
	public static MessageService getInstance(HiSDKInfo hiSDKInfo) {
		if (INSTANCE == null) {
			synchronized (MessageServiceImpl.class) {
				if (INSTANCE == null) {
					INSTANCE = new MessageServiceImpl(hiSDKInfo);
				}
			}
		}
		else {
			INSTANCE.refresh(hiSDKInfo);
		}
		return INSTANCE;
	}

	protected MessageServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

    // Adds the access token and signs the parameters.
    private HashMap addAccessToken(HashMap params) {
        // A null input gets a fresh map, and a caller's map is changed in place, overwriting any
        // accessToken it already had. Signing comes last, so every entry put before this call is
        // signed and anything added afterwards is not.
        if (params == null) {
            params = new HashMap();
        }
        params.put("accessToken", this.getHiSDKInfo().getToken());
        signParams(params);
        return params;
    }

	@Override
	public String getAppMessageLicence() {
		String url = buildActionUrl("message/get_appmsg_licence", addAccessToken(new HashMap()));
		return HiCloudHttpClient.get(url, "UTF-8");
	}

	@Override
	public String getMessageConfig() {
		String url = buildActionUrl("message/get_msg_configs", addAccessToken(new HashMap()));
		return HiCloudHttpClient.get(url, "UTF-8");
	}

	@Override
	@Deprecated
	public String getMessage(int pageSize) {
		HashMap params = new HashMap();
		params.put("pageSize", String.valueOf(pageSize));
		// The return value is unused because the map is changed in place. This call must come
		// after pageSize is put so that pageSize is covered by the signature.
		addAccessToken(params);
		String url = buildActionUrl("message/get_msg", params);
		return HiCloudHttpClient.get(url, "UTF-8");
	}

	@Override
	@Deprecated
	public String reportMessageFeedBack(List msgList) {
		HashMap params = new HashMap();
		// Each message in msgList is flattened through these three properties by SDKUtil.join.
		String[] arrProperties = {"id", "property", "channel"};
		params.put("msgList", SDKUtil.join(msgList, arrProperties));
		addAccessToken(params);
		// The parameters travel in the POST body, so buildUrl takes only the action name.
		String url = buildUrl("message/report_msg_feedback");
		return HiCloudHttpClient.post(url, "UTF-8", params);
	}

	/**
	 * Unlike the deprecated overload, this one adds realtimeFlag and the joined msgList and sends
	 * everything by POST rather than GET.
	 */
	@Override
	public String getMessage(int pageSize, int realtimeFlag, List msgList) {
		HashMap params = new HashMap();
		params.put("pageSize", String.valueOf(pageSize));
		params.put("realtimeFlag", String.valueOf(realtimeFlag));
		String[] arrProperties = {"id", "property", "channel"};
		params.put("msgList", SDKUtil.join(msgList, arrProperties));
		addAccessToken(params);
		String url = buildUrl("message/get_msg");
		return HiCloudHttpClient.post(url, "UTF-8", params);
	}

    @Override
    public String getChannel() {
        String url = buildActionUrl("message/get_msg_channel", addAccessToken(new HashMap()));
        return HiCloudHttpClient.get(url, "UTF-8");
    }
}
