/*
 * Pairs a reminder's prompt text with its award as two String fields, each null until set, with no
 * logic between them.
 */
package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * A prize reminder: its text and the award.
 */
public class RewardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String prompt;
	private String award;

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}
}
