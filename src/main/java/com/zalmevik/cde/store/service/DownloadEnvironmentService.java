package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.environment.EnvironmentService;

public class DownloadEnvironmentService extends EnvironmentService
{
  /**
   * Returns a fixed size by device type: 50 MiB for 006/007, 30 MiB for 003 and unknown types, 5
   * MiB for 002.
   */
  @Override
  public long getAppDownloadDirLeftSize()
  {
    String str = CDEConst.DEVICETYPE;
    long l1;
    if ((str.equals("006")) || (str.equals("007")))
      l1 = 52428800L;
    else if (str.equals("003"))
      l1 = 31457280L;
    else if (str.equals("002"))
      l1 = 5242880L;
    else
      l1 = 31457280L;
    return l1;
  }

  @Override
  public long getAppDownloadDirMaxSize()
  {
    // 2 GiB. This exceeds Integer.MAX_VALUE, so it must stay a long literal.
    return 2147483648L;
  }

  @Override
  public long getAppDownloadStorageLeftSize()
  {
    // Same table as getAppDownloadDirLeftSize. Both methods must be changed together.
    String str = CDEConst.DEVICETYPE;
    long l1;
    if ((str.equals("006")) || (str.equals("007")))
      l1 = 52428800L;
    else if (str.equals("003"))
      l1 = 31457280L;
    else if (str.equals("002"))
      l1 = 5242880L;
    else
      l1 = 31457280L;
    return l1;
  }

  @Override
  public long getAvailableStorageSizeForAppDownload()
  {
    // Storage mode 1 reads getAvailableExternalMemorySize and mode 3 reads "/data/data/". Any
    // other mode reports 0 bytes.
    int i = AndroidUtil.getDeviceStorageMode(CDEConst.DEVICETYPE);
    long l1;
    switch (i)
    {
    case 1:
      l1 = getAvailableExternalMemorySize();
      break;
    case 3:
      l1 = getAvailableMemorySize("/data/data/");
      break;
    default:
      l1 = 0L;
      break;
    }
    return l1;
  }

  @Override
  public boolean isDownloadToDataFiles()
  {
    // Must stay consistent with case 3 in getAvailableStorageSizeForAppDownload.
    return AndroidUtil.getDeviceStorageMode(CDEConst.DEVICETYPE) == 3;
  }
}
