/*
 * Holds one store category as plain fields read and written through paired getters and setters,
 * with no checks or derived values; it is Serializable with a fixed serialVersionUID.
 */
package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * A category (type "1") or topic/album (type "2") of the store.
 */
public class AppCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private long categoryId;
	private String categoryName;
	private String categoryIcon;
	private String categoryPromotionPic;
	/**
	 * Kept as a String, so compare the type with "1" or "2" by equals, not as a number.
	 */
	private String categoryType;
	/**
	 * Primitive fields default to false and 0 until set, so an unset flag or count cannot be told
	 * apart from a real zero.
	 */
	private boolean hasChild;
	private int appCount;
	/**
	 * listMode is stored untouched; no range of values is checked here.
	 */
	private int listMode;

	public long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCategoryIcon() {
		return categoryIcon;
	}

	public void setCategoryIcon(String categoryIcon) {
		this.categoryIcon = categoryIcon;
	}

	public String getCategoryPromotionPic() {
		return categoryPromotionPic;
	}

	public void setCategoryPromotionPic(String categoryPromotionPic) {
		this.categoryPromotionPic = categoryPromotionPic;
	}

	public String getCategoryType() {
		return categoryType;
	}

	public void setCategoryType(String categoryType) {
		this.categoryType = categoryType;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public int getAppCount() {
		return appCount;
	}

	public void setAppCount(int appCount) {
		this.appCount = appCount;
	}

	public int getListMode() {
		return listMode;
	}

	public void setListMode(int listMode) {
		this.listMode = listMode;
	}
}
