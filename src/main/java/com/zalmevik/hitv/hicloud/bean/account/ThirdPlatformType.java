package com.zalmevik.hitv.hicloud.bean.account;

/**
 * Kind of third-party platform list to ask for; its ordinal is sent as listType. No caller names
 * a kind yet.
 */
public enum ThirdPlatformType {
}
