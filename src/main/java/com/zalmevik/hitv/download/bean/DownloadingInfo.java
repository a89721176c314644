/*
 * An immutable pair of a task and an int index, both final and set only here.
 */
package com.zalmevik.hitv.download.bean;

/**
 * 第一个下载中的任务及其赛道索引
 */
public class DownloadingInfo {

	public final DownloadTask task;
	public final int index;

	public DownloadingInfo(DownloadTask task, int index) {
		this.task = task;
		this.index = index;
	}
}
