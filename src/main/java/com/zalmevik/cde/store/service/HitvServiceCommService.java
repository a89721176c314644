/*
 * RemoteService whose reporting calls are gated by a mode fixed at construction. Unless the mode
 * is OVERRIDE, every report goes on to the superclass. In OVERRIDE mode reports are dropped,
 * except that download start and download failure for a DownloadTask go to LogUtil instead.
 * retryNotifyHitvService replays stored NotifyTask entries through these same overrides, so in
 * OVERRIDE mode a replay reaches neither the superclass nor LogUtil.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.log.LogUtil;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.remoteservice.bean.NotifyTask;
import com.zalmevik.hitv.remoteservice.service.RemoteService;
import com.zalmevik.hitv.util.CalculateDate;

import java.util.List;

public class HitvServiceCommService extends RemoteService
{
  public static final int NOTOVERRIDE = 0;
  public static final int OVERRIDE = 1;
  /**
   * Compared only with OVERRIDE; any other value, NOTOVERRIDE included, lets every report pass to
   * the superclass.
   */
  private int overrideMode;

  private int getOverrideMode()
  {
    return this.overrideMode;
  }

  private void setOverrideMode(int overrideMode)
  {
    this.overrideMode = overrideMode;
  }

  public HitvServiceCommService(int overrideMode)
  {
    setOverrideMode(overrideMode);
  }

  /**
   * Copies a DownloadTask's app fields into a new NotifyTask, stamps it with the action type and
   * the time from CalculateDate.today(), then stores it with insertNotifyTask. The action codes
   * are the ones retryNotifyHitvService replays.
   */
  private synchronized void addNotifyTask(DownloadTask task, int actionType)
  {
    NotifyTask notifyTask = new NotifyTask();
    notifyTask.setAppId(task.getAppId());
    notifyTask.setAppName(task.getAppName());
    notifyTask.setAppSize(task.getAppSize());
    notifyTask.setAppPackName(task.getAppPackName());
    notifyTask.setAppVersion(task.getAppVersion());
    notifyTask.setApkVersion(task.getApkVersion());
    notifyTask.setAppIconUrl(task.getAppIconUrl());
    notifyTask.setDeveloper(task.getDeveloper());
    notifyTask.setActionType(actionType);
    if (("" != null) && (!"".equals("")))
      notifyTask.setSubscriberId(Long.parseLong(""));
    else
      notifyTask.setSubscriberId(0L);
    notifyTask.setCreateDate(CalculateDate.today().getTime());
    insertNotifyTask(notifyTask);
  }

  private boolean isOverrideRemoteService()
  {
    return OVERRIDE == this.overrideMode;
  }

  @Override
  public void reportAppInstallFinish(DownloadTask task)
  {
    // In OVERRIDE mode this event is dropped without any logging.
    if (!isOverrideRemoteService())
      super.reportAppInstallFinish(task);
  }

  @Override
  public void reportAppInstallFinish(NotifyTask task)
  {
    if (!isOverrideRemoteService())
      super.reportAppInstallFinish(task);
  }

  @Override
  public void reportAppInstallStart(DownloadTask task)
  {
    if (!isOverrideRemoteService())
      super.reportAppInstallStart(task);
  }

  @Override
  public void reportAppInstallStart(NotifyTask task)
  {
    if (!isOverrideRemoteService())
      super.reportAppInstallStart(task);
  }

  @Override
  public void reportAppUninstalled(Object task)
  {
    if (!isOverrideRemoteService())
      super.reportAppUninstalled(task);
  }

  @Override
  public void reportDownloadCancel(DownloadTask task)
  {
    if (!isOverrideRemoteService())
      super.reportDownloadCancel(task);
  }

  @Override
  public void reportDownloadCancel(NotifyTask task)
  {
    if (!isOverrideRemoteService())
      super.reportDownloadCancel(task);
  }

  @Override
  public void reportDownloadFailed(DownloadTask task)
  {
    // One of two reports that OVERRIDE mode sends to LogUtil rather than dropping; the other is
    // reportDownloadStart for a DownloadTask.
    if (isOverrideRemoteService())
      LogUtil.getInstance().reportDownloadFailed(task);
    else
      super.reportDownloadFailed(task);
  }

  @Override
  public void reportDownloadFinish(DownloadTask task)
  {
    if (!isOverrideRemoteService())
      super.reportDownloadFinish(task);
  }

  @Override
  public void reportDownloadFinish(NotifyTask task)
  {
    if (!isOverrideRemoteService())
      super.reportDownloadFinish(task);
  }

  @Override
  public void reportDownloadPause(DownloadTask task)
  {
    if (!isOverrideRemoteService())
      super.reportDownloadPause(task);
  }

  @Override
  public void reportDownloadPause(NotifyTask task)
  {
    if (!isOverrideRemoteService())
      super.reportDownloadPause(task);
  }

  @Override
  public void reportDownloadResume(DownloadTask task)
  {
    if (!isOverrideRemoteService())
      super.reportDownloadResume(task);
  }

  @Override
  public void reportDownloadResume(NotifyTask task)
  {
    if (!isOverrideRemoteService())
      super.reportDownloadResume(task);
  }

  @Override
  public void reportDownloadStart(DownloadTask task)
  {
    if (isOverrideRemoteService())
      LogUtil.getInstance().reportDownloadStart(task);
    else
      super.reportDownloadStart(task);
  }

  @Override
  public void reportDownloadStart(NotifyTask task)
  {
    // Unlike the DownloadTask overload, this one has no LogUtil branch, so a replayed start is
    // dropped in OVERRIDE mode.
    if (!isOverrideRemoteService())
      super.reportDownloadStart(task);
  }

  @Override
  public void retryNotifyHitvService()
  {
    // Nothing is replayed when the stored list is null or empty.
    List notifyTasks = getNotifyTasks();
    if ((notifyTasks != null) && (notifyTasks.size() > 0))
    {
      for (NotifyTask task : (List<NotifyTask>)notifyTasks)
        switch (task.getActionType())
        {
        // An unknown action type only leaves the switch, and the loop moves on to the next task.
        default:
          break;
        case 0:
          reportDownloadStart(task);
          continue;
        case 1:
          reportDownloadCancel(task);
          continue;
        case 2:
          reportDownloadPause(task);
          continue;
        case 3:
          reportDownloadResume(task);
          continue;
        case 4:
          reportDownloadFinish(task);
          continue;
        case 5:
          reportAppInstallStart(task);
          continue;
        case 6:
          reportAppInstallFinish(task);
          continue;
        case 7:
          reportAppUninstalled(task);
        }
    }
  }
}
