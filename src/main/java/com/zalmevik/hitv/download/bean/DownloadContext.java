/*
 * Holds the in-memory set of download tasks, keyed by task id in a concurrent map, and answers
 * queries over it by state, app id and version, package name, and upgrade-only tasks (download
 * type 1). Task states are shared singleton objects compared through their integer value: 0
 * downloading, 1 paused, 2 failed and 6 finished, as mapped by getTaskStateByStateValue. Most
 * queries walk the map's entry set and build a new list, so the returned list is unaffected by
 * later map changes, though the walk itself may or may not see concurrent changes. It also turns a
 * '#'-separated batch of app records into a per-record installing flag.
 */
package com.zalmevik.hitv.download.bean;

import com.zalmevik.hitv.download.bean.state.Downloading;
import com.zalmevik.hitv.download.bean.state.Failed;
import com.zalmevik.hitv.download.bean.state.Finished;
import com.zalmevik.hitv.download.bean.state.Pause;
import com.zalmevik.hitv.download.bean.state.Ready;
import com.zalmevik.hitv.download.bean.state.TaskState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载环境
 * 
 * 
 */
public class DownloadContext implements Serializable{
  
	private static final long serialVersionUID = 1001668043133633463L;
	/**
	 * Tasks hold one of these shared state objects, and queries compare states by getStateValue()
	 * rather than by identity, so any state instance with the same value still matches.
	 */
	public static Ready READY = new Ready();
	public static Downloading DOWNLOADING = new Downloading();
	public static Failed FAILED = new Failed();
	public static Finished FINISHED = new Finished();
	public static Pause PAUSE = new Pause();
	public static String DOWNLOADFINISHEDBROADCAST = "com.zalmevik.hitv.appstore.client.action.DOWNLOADFINISHEDBROADCAST";
	public static final int MAX_THREAD_COUNT = 5; //最大可同时下载任务数量
	
	//下载内存缓存，key为任务id，taskId，value为任务实体
	public ConcurrentHashMap downloadTasks = new ConcurrentHashMap();

	/**
	 * Any value other than 0, 1, 2 or 6 leaves state null, so callers must handle a null return.
	 */
	public static TaskState getTaskStateByStateValue(int stateValue) {
		TaskState state = null;
		switch (stateValue) {
		case 0:
			state = DownloadContext.DOWNLOADING;
			break;
		case 1:
			state = DownloadContext.PAUSE;
			break;
		case 2:
			state = DownloadContext.FAILED;
			break;
		case 6:
			state = DownloadContext.FINISHED;
			break;
		// 状态为DownloadContext.READY的任务不会通过此方法获得
		}
		return state;
	}
	
	public List getFailedTasks() {
		
		return getDownloadTasksByState(DownloadContext.FAILED);
	}
	
	/**
	 * 获取下载中的任务列表
	 * 
	 * @return
	 */
	public List getDownloadingTasks() {
		
		return getDownloadTasksByState(DownloadContext.DOWNLOADING);
	}
	
	/**
	 * 获取下载中的升级任务列表
	 * 
	 * @return
	 */
	public List getUpgradeDownloadingTasks() {
		
		return getUpgradeDownloadTasksByState(DownloadContext.DOWNLOADING);
	}
	
	/**
	 * 获取下载暂停的任务
	 * 
	 * @return
	 */
	public List getPauseTasks() {
		
		return getDownloadTasksByState(DownloadContext.PAUSE);
	}
	
	/**
	 * 获取已经下载完成的任务
	 * 
	 * @return
	 */
	public List getFinishedTasks() {
		
		return getDownloadTasksByState(DownloadContext.FINISHED);
	}
	
	/**
	 * 获取下载完成的升级任务
	 * 
	 * @return
	 */
	public List getUpgradeFinishedTasks() {
		
		return getUpgradeDownloadTasksByState(DownloadContext.FINISHED);
	}
	
	/**
	 * 批量获取【应用安装状态】方法
	 * 
	 * @return 返回形式为：batchNum,appId,appVer,installing#batchNum,appId,appVer,installing#......
	 * 							installing:0/1(0：未安装,1:安装中或已安装)
	 */
	public String queryAppInstallingStatusBatch(String ids){
		//123,456,v1.0.1.0.0.456485#121,479,v1.0.1.0.0.4523#109,123,v1.0.5.0.0.768#......
		
		String[] stringArr;
		String[] tempStringArr;
		String batchNum;
		String appVersion;
		long appId;
		//存放返回的结果
		StringBuffer stringBuffer;
		// Null or empty input returns an empty string. Otherwise each '#'-separated record needs
		// at least three comma fields and a second field that parses as a long, or split/parse
		// throws. Example: "123,456,v1#121,479,v2", with only app 479 at v2 in memory, yields
		// "123,456,v1,0#121,479,v2,1".
		if (ids != null && !(ids.equals(""))){
			stringArr = ids.split("#");
			stringBuffer = new StringBuffer();
			for(int i = 0; i< stringArr.length; i++){
				//tempString=123,456,v1.0.1.0.0.456485
				tempStringArr = stringArr[i].split(",");
				batchNum=tempStringArr[0];
				System.out.print("batchNum:"+tempStringArr[0]+";");
				// The id is re-appended from the parsed long, so a field like "0456" comes back as
				// "456"; fields after the third are ignored.
				appId=Long.parseLong(tempStringArr[1]);
				System.out.print("appId:" +tempStringArr[1]+";");
				appVersion=tempStringArr[2];
				System.out.print("appVersion:" + tempStringArr[2]);
				System.out.println("---------------------------");
				stringBuffer.append(batchNum+","+appId+","+appVersion+",");
				
				// A record counts as installing (1) whenever any in-memory task matches its app id
				// and version, whatever that task's state.
				if (getInstallingDownloadTaskByAppIdAndAppVer(appId,appVersion)){
					stringBuffer.append("1");
					System.out.println("installing:" +"1");
				}else{
					stringBuffer.append("0");
					System.out.println("installing:" +"0");
				}
				
				// The separator goes only between records, so the result has no trailing '#'.
				if (i<(stringArr.length-1)){
					stringBuffer.append("#");
				}
			}
			return stringBuffer.toString();
		}else{
			System.out.println("queryAppInstallingStatusBatch's ids param is null or Empty!");
			return "";
		}
	}
	
	/**
	 * 获取第一个下载中的任务，并返回赛道索引
	 * 
	 * @return
	 */
	public DownloadingInfo getFirstDownloadingTask() {
		// index counts all downloading tasks, not the position of the chosen one.
		int index = 0;
		DownloadTask firstDownloadingTask = null;

		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				if (task.getState().getStateValue() == 0) {
					// The earliest createDate wins; on a tie the strict < keeps whichever came
					// first in map iteration order, which is not fixed.
					if ((firstDownloadingTask == null) || task.getCreateDate() < firstDownloadingTask.getCreateDate()) {
						firstDownloadingTask = task;
					}
					index++;
				}
			}
		}

		// Reports the count minus one, floored at 0. Three downloading tasks give (first, 2), one
		// gives (first, 0), and none give (null, 0), so an index of 0 alone does not distinguish
		// an empty result from a single task.
		return new DownloadingInfo(firstDownloadingTask,
				(index - 1) >= 0 ? (index - 1) : 0);
	}
	
	public List getAllTasks() {
		
		List allTasks = new ArrayList();

		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				allTasks.add((DownloadTask) entry.getValue());
			}
		}

		return allTasks;
	}
	
	/**
	 * 获取非下载完成的任务
	 * 
	 * @return
	 */
	public List getUnfinishedTasks() {
		
		List unfinishedTasks = new ArrayList();

		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				// Anything not finished (6) is included, which is broader than
				// isDownloadTaskUnfinished: a task whose state value lies outside 0, 1, 2 and 6
				// appears here but fails that check.
				if (task.getState().getStateValue() != 6) {
					unfinishedTasks.add(task);
				}
			}
		}

		return unfinishedTasks;
	}
	
	/**
	 * 获取未完成的升级任务集合
	 * 
	 * @return
	 */
	public List getUnfinishedUpgradeTasks() {
		
		List unfinishedTasks = new ArrayList();

		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				// Download type 1 marks upgrade tasks, the same filter
				// getUpgradeDownloadTasksByState applies.
				if (task.getState().getStateValue() != 6 && task.getDownloadType() == 1) {
					unfinishedTasks.add(task);
				}
			}
		}

		return unfinishedTasks;
	}
	
	/**
	 * 获取所有暂停或失败任务列表
	 * 
	 * @return
	 */
	public List getPauseAndFailedTasks() {
		
		List pauseAndFailedTasks = new ArrayList();

		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				if (task.getState().getStateValue() == 1
						|| task.getState().getStateValue() == 2) {
					pauseAndFailedTasks.add(task);
				}
			}
		}

		return pauseAndFailedTasks;
	}

	public void addDownloadTask(DownloadTask task) {
		
		// Adding a task whose id is already present replaces the earlier entry.
		downloadTasks.put(task.getTaskId(),task);
	}
	
	public void removeDownloadTask(long taskId) {
		
		// Removing an id that is not present leaves the map unchanged.
		downloadTasks.remove(taskId);
	}

	/**
	 * 根据任务状态获取任务列表
	 * 
	 * @param state
	 * @return
	 */
	private List getDownloadTasksByState(TaskState state) {
		
		List tasks = new ArrayList();

		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				if (state.getStateValue() == task.getState().getStateValue()) {
					tasks.add(task);
				}
			}
		}

		return tasks;
	}
	
	/**
	 * 根据任务状态获取升级任务列表
	 * 
	 * @param state
	 * @return
	 */
	private List getUpgradeDownloadTasksByState(TaskState state) {
		
		List tasks = new ArrayList();

		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				if (state.getStateValue() == task.getState().getStateValue() && task.getDownloadType() == 1) {
					tasks.add(task);
				}
			}
		}

		return tasks;
	}
	
	/**
	 * 根据任务id查询任务实体
	 * 
	 * @param taskId
	 * @return
	 */
	public DownloadTask getDownloadTaskByTaskId(long taskId) {
		
		// Returns null when no task is stored under this id.
		return (DownloadTask) downloadTasks.get(taskId);
	}
	
	/**
	 * 根据应用id查询所有有关任务实体集合
	 * 
	 * @param appId
	 * @return
	 */
	public List getDownloadTaskByAppId(long appId) {
		
		List tasks = new ArrayList();

		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				if (task.getAppId() == appId) {
					tasks.add(task);
				}
			}
		}

		return tasks;
	}
	
	/**
	 * 根据应用id,应用版本查询任务实体
	 * 
	 * @param appId
	 * @param appVersion
	 * @return
	 */
	public DownloadTask getDownloadTaskByAppIdAndAppVer(long appId, String appVersion) {
		
		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				// Returns the first match in iteration order, or null. Every task in the map must
				// have a non-null app version, since equals is called on it.
				if (task.getAppId() == appId && task.getAppVersion().equals(appVersion)) {
					return task;
				}
			}
		}

		return null;
	}
	
	/**
	 * 根据应用id,应用版本查询应用是否安装中(根据downloadTaskList)
	 * 
	 * @param appId
	 * @param appVersion
	 * @return
	 */
	public boolean getInstallingDownloadTaskByAppIdAndAppVer(long appId, String appVersion) {
	
		boolean isInstalling=false;
		
		System.out.println("downloadTasks");
		if (downloadTasks != null && downloadTasks.size() > 0) {
			System.out.println("downloadTasks !=null && downloadTasks.size = "+downloadTasks.size());
			
			Iterator iterator = downloadTasks.entrySet().iterator();
			System.out.println("***************************");
			System.out.println("!!!!!!!Target appId:" + appId+",Target appVer:"+appVersion);
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask downloadTask = (DownloadTask) entry.getValue();
				System.out.println("installing downloadTask id:" + downloadTask.getAppId()+" name:"+downloadTask.getAppName()+" version:"+downloadTask.getAppVersion());
				
				// Uses the same match rule as getDownloadTaskByAppIdAndAppVer, reduced to a flag;
				// break stops at the first match.
				if (downloadTask.getAppId() == appId && downloadTask.getAppVersion().equals(appVersion)) {
					isInstalling = true;
					System.out.println("Bingo!!!!!!!!!");
					break;
				}
			}
			System.out.println("***************************");
		}else{
			System.out.println("**********downloadTasks is null or size is 0!!!");
		}

		return isInstalling;
	}
	
	/**
	 * 根据应用id查询版本最高的任务实体
	 * 
	 * @param appId
	 * @return
	 */
	public DownloadTask getLatestDownloadTaskByAppId(long appId) {
		
		DownloadTask latestTask = null;
		
		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				// Only tasks of this app compete, and a version comparing equal keeps the task
				// found earlier.
				if (task.getAppId() == appId) {
					if (latestTask == null) {
						latestTask = task;
					} else {
						// Dot-separated parts are compared numerically when both are digits,
						// so "1.10" beats "1.9".
						if (compareVersions(task.getAppVersion(), latestTask.getAppVersion()) > 0) {
							latestTask = task;
						}
					}
				}
			}
		}

		return latestTask;
	}
	
	/**
	 * Compares dot-separated parts pairwise. Numeric parts drop leading zeros (the lookahead keeps
	 * one digit, so "000" becomes "0"), then the longer string is larger, otherwise lexical order
	 * decides; this works for digit runs too long for int or long. Non-numeric pairs use plain
	 * String order, so "a" beats "2". If all shared parts tie, the version with more parts wins:
	 * "1.2.0" beats "1.2".
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < pa.length && i < pb.length; i++) {
			int c;
			if (pa[i].matches("\\d+") && pb[i].matches("\\d+")) {
				String x = pa[i].replaceFirst("^0+(?=.)", "");
				String y = pb[i].replaceFirst("^0+(?=.)", "");
				c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
			} else {
				c = pa[i].compareTo(pb[i]);
			}
			if (c != 0) {
				return c;
			}
		}
		return pa.length - pb.length;
	}
	
	/**
	 * 根据应用包名,应用版本查询任务实体
	 * 
	 * @param packName
	 * @param appVersion
	 * @return
	 */
	public DownloadTask getDownloadTaskByAppPackNameAndAppVer(String packName, String appVersion) {
		
		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				// Every task must have a non-null package name; the first match in iteration order
				// is returned, or null.
				if (task.getAppPackName().equals(packName) && task.getAppVersion().equals(appVersion)) {
					return task;
				}
			}
		}

		return null;
	}
	
	/**
	 * 判断任务是否属于未完成任务
	 * 
	 * @param task
	 * @return
	 */
	public boolean isDownloadTaskUnfinished(DownloadTask task) {
		
		// Only states 0, 1 and 2 count; finished (6) and any other value do not.
		return (task.getState().getStateValue() == 0 || task.getState()
				.getStateValue() == 1 || task.getState().getStateValue() == 2);
	}
	
	/** 
	 * 判断当前下载任务里，是否存在正在下载的任务
	 */
	public boolean isDownloadingTaskExist() {
		
		if (downloadTasks != null && downloadTasks.size() > 0) {
			Iterator iterator = downloadTasks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Entry) iterator.next();
				DownloadTask task = (DownloadTask) entry.getValue();
				// Returns on the first downloading task found, without scanning the rest.
				if (task.getState().getStateValue() == 0) {
					return true;
				}
			}
		}

		return false;
	}
	
	
}
