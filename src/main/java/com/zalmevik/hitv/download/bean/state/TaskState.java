/*
 * Each subclass supplies the value it stores as. toString joins the class name and that value, so
 * a Failed state prints as Failed(2).
 */
package com.zalmevik.hitv.download.bean.state;

import java.io.Serializable;

/**
 * 下载任务状态，stateValue 为存入数据库 DOWNLOADSTATUS 列的值
 */
public abstract class TaskState implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract int getStateValue();

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + getStateValue() + ")";
	}
}
