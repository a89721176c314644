/*
 * Response bean adding a count, a cp code and a raw category list to the fields inherited from
 * BaseInfo.
 */
package com.zalmevik.hitv.hicloud.bean.launcher;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取栏目列表响应的实体<br>
 */
public class CategoryList extends BaseInfo implements Serializable {

	/**
	 * Set independently of CategoryInfos, so nothing keeps it equal to the list size.
	 */
	private int count;
	private String cpCode;
	private List CategoryInfos;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCpCode() {
		return cpCode;
	}

	public void setCpCode(String cpCode) {
		this.cpCode = cpCode;
	}

	public List getCategoryInfos() {
		return CategoryInfos;
	}

	public void setCategoryInfos(List categoryInfos) {
		CategoryInfos = categoryInfos;
	}

}
