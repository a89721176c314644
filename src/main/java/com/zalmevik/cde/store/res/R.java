package com.zalmevik.cde.store.res;

/**
 * 资源文件
 */
public final class R {
}
