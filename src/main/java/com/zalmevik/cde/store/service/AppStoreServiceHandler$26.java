/*
 * Starts a UserImageAsyncTask for HiAppStore.userProfilePic using the application of the static
 * AppStoreServiceHandler.instance, not the handler passed to the constructor.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.common.UserImageAsyncTask;

class AppStoreServiceHandler$26
  implements Runnable
{
  final AppStoreServiceHandler handler;

  AppStoreServiceHandler$26(AppStoreServiceHandler handler)
  {
    this.handler = handler;
  }
  
  public void run()
  {
    new UserImageAsyncTask(AppStoreServiceHandler.instance.application, HiAppStore.userProfilePic).execute(null, null);
  }
}
