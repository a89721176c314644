package com.zalmevik.hitv.hicloud.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The XML tag under which a bean (its list) or one of its fields is sent to the server: see
 * SDKUtil.formatList and SDKUtil.buildPicInfo.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE})
public @interface ComplexDescription {
    String value();
}
