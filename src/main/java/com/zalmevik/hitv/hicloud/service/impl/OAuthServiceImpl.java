/*
 * Performs the OAuth2 token requests and builds the browser sign-on URL. The three grant methods
 * share one path: read client_secret from the caller's map, return null if it is absent, replace
 * it with its CipherUtil encryption, set grant_type, sign the map, POST it to oauth2/access_token
 * and parse the reply with OAuthParser. refreshToken follows the same path without the secret
 * step. getWebSignonUrl only builds a string and sends nothing. In every method that parses, an
 * IOException from OAuthParser yields null.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.account.OAuthInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.OAuthParser;
import com.zalmevik.hitv.hicloud.service.OAuthService;
import com.zalmevik.hitv.hicloud.util.CipherUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OAuthServiceImpl extends OAuthService {
	private static volatile OAuthService INSTANCE = null;
	/**
	 * Key and salt handed to CipherUtil.encrypt for every client_secret.
	 */
	private static String SECRET_KEY = "YOUR_SECRET_KEY";
	private static String SECRET_SALT = "YOUR_SECRET_SALT";

	/**
	 * 获取OAuthService的实例
	 */
	public static OAuthService getInstance(HiSDKInfo hiSDKInfo) {
		if (INSTANCE == null) {
			synchronized (AccountServiceImpl.class) {
				if (INSTANCE == null) {
					INSTANCE = new OAuthServiceImpl(hiSDKInfo);
				}
			}
		}
		else {
			INSTANCE.refresh(hiSDKInfo);
		}
		return INSTANCE;
	}

	protected OAuthServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	@Override
	public OAuthInfo grantAuthorizationCode(HashMap params) {
		// The caller's map is modified: afterwards client_secret holds the encrypted value, so
		// passing the same map again would encrypt the already encrypted secret.
		String appsecret = (String) params.get("client_secret");
		// With no secret, no request is sent and null is returned.
		if (appsecret == null) {
			return null;
		}
		params.put("client_secret", new CipherUtil().encrypt(appsecret, SECRET_KEY, SECRET_SALT));
		params.put("grant_type", "authorization_code");
		// Signing follows the last put so that grant_type and the encrypted secret are both
		// covered.
		signParams(params);
		String data = HiCloudHttpClient.post(buildUrl("oauth2/access_token", true), "UTF-8", params, false);

		OAuthInfo oAuthInfo = null;
		try {
			oAuthInfo = OAuthParser.parseOAuthInfo(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return oAuthInfo;
	}

	@Override
	public OAuthInfo grantPassword(HashMap params) {
		String appsecret = (String) params.get("client_secret");
		if (appsecret == null) {
			return null;
		}
		params.put("client_secret", new CipherUtil().encrypt(appsecret, SECRET_KEY, SECRET_SALT));
		params.put("grant_type", "password");
		signParams(params);
		String data = HiCloudHttpClient.post(buildUrl("oauth2/access_token", true), "UTF-8", params, false);

		OAuthInfo oAuthInfo = null;
		try {
			oAuthInfo = OAuthParser.parseOAuthInfo(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return oAuthInfo;
	}

	@Override
	public OAuthInfo grantClient(HashMap params) {
		String appsecret = (String) params.get("client_secret");
		if (appsecret == null) {
			return null;
		}
		params.put("client_secret", new CipherUtil().encrypt(appsecret, SECRET_KEY, SECRET_SALT));
		params.put("grant_type", "client_credentials");
		signParams(params);
		// Unlike the code and password grants, this one calls buildUrl with false.
		String data = HiCloudHttpClient.post(buildUrl("oauth2/access_token", false), "UTF-8", params, false);

		OAuthInfo oAuthInfo = null;
		try {
			oAuthInfo = OAuthParser.parseOAuthInfo(data);
		}catch (IOException e) {
			e.printStackTrace();
		}
		return oAuthInfo;
	}

	@Override
	public String getWebSignonUrl(HashMap params) {
		// An absent or empty response_type defaults to code; all other entries stay as the caller
		// set them.
		if (TextUtils.isEmpty((CharSequence) params.get("response_type"))) {
			params.put("response_type", "code");
		}
		StringBuilder builder = new StringBuilder("https://");
		if(TextUtils.isEmpty(getHiSDKInfo().getDomainName())) {
			builder.append("api.tvcloud.example");
		}
		else {
			// Any port is cut off, so a domain of api.tvcloud.example:8443 gives the host
			// api.tvcloud.example.
			builder.append(getHiSDKInfo().getDomainName().split(":")[0]);
		}
		builder.append("/").append("authorize").append("?");
		builder.append("version").append("=").append(getHiSDKInfo().getVersion()).append("&");
		
		String value;
		// Entries follow HashMap order, and each value must be a String or null because of the
		// cast. Every pair is followed by '&', so the finished URL ends with one.
		for(Map.Entry<String, String> param : ((Set<Map.Entry<String, String>>)params.entrySet())) {
			value = param.getValue();
			try {
				// A null value becomes empty; if encoding throws, the raw value is appended
				// instead.
				value = value == null ? "" : URLEncoder.encode(value, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			builder.append(param.getKey()).append("=").append(value).append("&");
		}

		return builder.toString();
	}

	@Override
	public OAuthInfo refreshToken(HashMap params) {
		// There is no client_secret step here: the map is signed with grant_type refresh_token and
		// posted to oauth2/refresh_token.
		params.put("grant_type", "refresh_token");
		signParams(params);
		String data = HiCloudHttpClient.post(buildUrl("oauth2/refresh_token", true), "UTF-8", params, false);

		OAuthInfo oAuthInfo = null;
		try {
			oAuthInfo = OAuthParser.parseOAuthInfo(data);
		}catch (IOException e) {
			e.printStackTrace();
		}
		return oAuthInfo;
	}
}
