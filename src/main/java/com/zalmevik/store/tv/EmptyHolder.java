/*
 * Declares an empty final class with no fields or methods.
 */
package com.zalmevik.store.tv;

public final class EmptyHolder {

}
