/*
 * A Handler subclass that adds no behaviour of its own.
 */
package com.zalmevik.store.tv.view;

import android.os.Handler;

final class EmptyHandler extends Handler {
}
