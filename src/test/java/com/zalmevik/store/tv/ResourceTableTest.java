/*
 * Checks that the R classes of the store, its resource module and the account library all give ids
 * that resolve in the single resource table Robolectric loads. A layout inflates and reports its
 * own name, both app_store_name ids give the same string, and the BorderView styleable index
 * points at the borderWith attribute.
 */
package com.zalmevik.store.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids that the given R files hold are the ids of the compiled resource table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceTableTest {

    @Test
    public void givenIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(LayoutInflater.from(context).inflate(com.zalmevik.hitv.hicloud.account.R.layout.bindlogin, null));
        assertEquals("bindlogin", context.getResources().getResourceEntryName(com.zalmevik.hitv.hicloud.account.R.layout.bindlogin));
        assertEquals(context.getString(R.string.app_store_name),
                context.getString(com.zalmevik.cde.store.res.R.string.app_store_name));
        assertEquals("app_store_name", context.getResources().getResourceEntryName(com.zalmevik.cde.store.res.R.string.app_store_name));
        // StyleableIds.BorderView is the attribute array and BorderView_borderWith is an index
        // into it. The entry at that index must equal the attr id.
        assertEquals(com.zalmevik.cde.store.R.attr.borderWith, StyleableIds.BorderView[StyleableIds.BorderView_borderWith]);
        assertEquals("borderWith", context.getResources().getResourceEntryName(StyleableIds.BorderView[StyleableIds.BorderView_borderWith]));
    }
}
