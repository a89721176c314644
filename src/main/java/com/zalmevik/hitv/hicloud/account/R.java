package com.zalmevik.hitv.hicloud.account;

public final class R {
}
