/*
 * EnvironmentService that sets download space limits by device type and measures available space
 * from the device's storage mode.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.environment.EnvironmentService;

public class DownloadEnvironmentService extends EnvironmentService
{
  @Override
  public long getAppDownloadDirLeftSize()
  {
    String deviceType = CDEConst.DEVICETYPE;
    long leftSize;
    // Left size by device type: 50 MiB (52428800 bytes) for 006 and 007, 5 MiB for 002, and 30 MiB
    // for 003 and any other type.
    if ((deviceType.equals("006")) || (deviceType.equals("007")))
      leftSize = 52428800L;
    else if (deviceType.equals("003"))
      leftSize = 31457280L;
    else if (deviceType.equals("002"))
      leftSize = 5242880L;
    else
      leftSize = 31457280L;
    return leftSize;
  }

  @Override
  public long getAppDownloadDirMaxSize()
  {
    // Fixed cap of 2 GiB, that is 2^31 bytes.
    return 2147483648L;
  }

  @Override
  public long getAppDownloadStorageLeftSize()
  {
    // The same size by device type as the download directory.
    return getAppDownloadDirLeftSize();
  }

  @Override
  public long getAvailableStorageSizeForAppDownload()
  {
    int storageMode = AndroidUtil.getDeviceStorageMode(CDEConst.DEVICETYPE);
    long availableSize;
    // Mode 1 measures external storage and mode 3 the /data/data/ path; any other mode reports 0
    // bytes available.
    switch (storageMode)
    {
    case 1:
      availableSize = getAvailableExternalMemorySize();
      break;
    case 3:
      availableSize = getAvailableMemorySize("/data/data/");
      break;
    default:
      availableSize = 0L;
      break;
    }
    return availableSize;
  }

  @Override
  public boolean isDownloadToDataFiles()
  {
    return AndroidUtil.getDeviceStorageMode(CDEConst.DEVICETYPE) == 3;
  }
}
