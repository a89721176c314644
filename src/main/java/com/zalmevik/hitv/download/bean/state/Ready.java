/*
 * Marks a task as ready; its stored state value is 8.
 */
package com.zalmevik.hitv.download.bean.state;

public class Ready extends TaskState {

	private static final long serialVersionUID = 1L;

	@Override
	public int getStateValue() {
		return 8;
	}
}
