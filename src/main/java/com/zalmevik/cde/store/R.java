package com.zalmevik.cde.store;

public final class R {
}
