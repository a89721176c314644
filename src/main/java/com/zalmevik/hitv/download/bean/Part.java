/*
 * Holds one byte range of a task's download and how much of it has been downloaded. Only
 * currentLength can change after construction, and DownloadTask sums it over its parts.
 */
package com.zalmevik.hitv.download.bean;

import java.io.Serializable;

/**
 * 下载任务的一个分块：从 begin 开始、长度为 length 的字节区间，currentLength 为已下载的字节数
 */
public class Part implements Serializable {

	private static final long serialVersionUID = 1L;

	private long begin;
	private long length;
	private long currentLength;
	private long taskId;
	private int threadId;

	public Part(long begin, long length, long currentLength, long taskId, int threadId) {
		this.begin = begin;
		this.length = length;
		this.currentLength = currentLength;
		this.taskId = taskId;
		this.threadId = threadId;
	}

	public long getBegin() {
		return begin;
	}

	public long getLength() {
		return length;
	}

	public long getCurrentLength() {
		return currentLength;
	}

	public void setCurrentLength(long currentLength) {
		this.currentLength = currentLength;
	}

	public long getTaskId() {
		return taskId;
	}

	public String getPartName() {
		// Joins taskId and threadId with an underscore: task 12, thread 3 gives "12_3".
		return taskId + "_" + threadId;
	}
}
