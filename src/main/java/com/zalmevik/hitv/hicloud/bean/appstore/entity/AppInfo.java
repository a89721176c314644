/*
 * Describes one store application as a serializable bean: identity and naming, price, package name
 * and version code, release and download details, sizes, counters, a keyword match span,
 * install-state flags and several list-valued attributes. Scalar accessors read and write their
 * fields directly, while each list getter creates an empty ArrayList on first read when its field
 * is null. The ComplexDescription annotations attach the name appinfos to the class and the names
 * pkname and version to two fields.
 */
package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import com.zalmevik.hitv.hicloud.annotation.ComplexDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields are package-private, so code in this package can bypass the accessors, including the lazy
 * list creation and the playMode clamp. The screenshot, genre and scan-info setters take any List
 * and keep an ArrayList copy of it.
 */
@ComplexDescription("appinfos")
public class AppInfo implements Serializable {

	private static final long serialVersionUID = 4908228657847289542L;
	long id;
	int grade;
	String name;
	String pictureUrl;
	long price = 0;
	int priceItemId;
	int storeType;
	/**
	 * The annotated names differ from the field names: packageName is tagged pkname, and
	 * versionCode, not the String field named version, is tagged version.
	 */
	@ComplexDescription("pkname")
	String packageName;
	@ComplexDescription("version")
	int versionCode;
	String releasenote;
	int upgradeType;
	String orderdStatus;
	String developer;
	boolean passwordFlag = false;
	boolean paymentFlag = false;
	String downloadUrl;
	long commentsNumber;
	String description;
	String version;
	int contentRating = 0;
	/**
	 * Keeps whatever setPlayMode stores, negative values included. getPlayMode rewrites any value
	 * at or below zero to 0 when it is read.
	 */
	int playMode ;

	long downloadNumber;
	String lastUpdateDate;
	int rankType;
	/**
	 * The keyword span defaults to 0 and 0. Neither setter checks that the values are non-negative
	 * or that the start does not exceed the end.
	 */
	int keywordStartPos = 0;
	int keywordEndPos = 0;
	ArrayList genres;
	long packageSize;
	long memorySize;
	long installedSize;
	String command;
	String storeName;
	String engineVersion;
	/**
	 * permissions and deviceCode are stored by reference through ArrayList-typed setters, while
	 * screenShots, genres and appScanInfos are copied from any List.
	 */
	ArrayList permissions;
	ArrayList deviceCode;
	ArrayList screenShots;
	ArrayList appScanInfos;

	boolean updateFlag = false;
	boolean runFlag = false;
	boolean uninstallFlag = false;
	boolean manageFlag = false;

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Never returns null: a null field is replaced by a new empty list that is stored, so elements
	 * a caller adds to the returned list remain in this object.
	 */
	public ArrayList getScreenShots() {
		if (screenShots == null) {
			screenShots = new ArrayList();
		}
		return screenShots;
	}

	/**
	 * A non-null argument is copied shallowly, so later changes to the caller's list are not seen
	 * here, though the elements are shared. Null is stored as is and becomes an empty list on the
	 * next getScreenShots call.
	 */
	public void setScreenShots(List screenShots) {
		this.screenShots = screenShots == null ? null : new ArrayList(screenShots);
	}

	public String getEngineVersion() {
		return engineVersion;
	}

	public void setEngineVersion(String engineVersion) {
		this.engineVersion = engineVersion;
	}

	public boolean isPasswordFlag() {
		return passwordFlag;
	}

	public void setPasswordFlag(boolean passwordFlag) {
		this.passwordFlag = passwordFlag;
	}

	public String getOrderdStatus() {
		return orderdStatus;
	}

	public void setOrderdStatus(String orderdStatus) {
		this.orderdStatus = orderdStatus;
	}

	public long getPackageSize() {

		return packageSize;
	}

	public void setPackageSize(long packageSize) {
		this.packageSize = packageSize;
	}

	public long getMemorySize() {
		return memorySize;
	}

	public void setMemorySize(long memorySize) {
		this.memorySize = memorySize;
	}

	public long getInstalledSize() {
		return installedSize;
	}

	public void setInstalledSize(long installedSize) {
		this.installedSize = installedSize;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public boolean isPaymentFlag() {
		return paymentFlag;
	}

	public void setPaymentFlag(boolean paymentFlag) {
		this.paymentFlag = paymentFlag;
	}

	/**
	 * Uses the same lazy creation as getScreenShots, and the returned list is the stored one.
	 */
	public ArrayList getGenres() {
		if (genres == null) {
			genres = new ArrayList();
		}
		return genres;
	}

	/**
	 * Copies shallowly like setScreenShots. Null stays null until the getter runs.
	 */
	public void setGenres(List genres) {
		this.genres = genres == null ? null : new ArrayList(genres);
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getDeveloper() {
		return developer;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public long getCommentsNumber() {
		return commentsNumber;
	}

	public void setCommentsNumber(long commentsNumber) {
		this.commentsNumber = commentsNumber;
	}

	public long getDownloadNumber() {
		return downloadNumber;
	}

	public void setDownloadNumber(long downloadNumber) {
		this.downloadNumber = downloadNumber;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public int getPriceItemId() {
		return priceItemId;
	}

	public void setPriceItemId(int priceItemId) {
		this.priceItemId = priceItemId;
	}

	public int getStoreType() {
		return storeType;
	}

	public void setStoreType(int storeType) {
		this.storeType = storeType;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getReleasenote() {
		return releasenote;
	}

	public void setReleasenote(String releasenote) {
		this.releasenote = releasenote;
	}

	public int getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(int upgradeType) {
		this.upgradeType = upgradeType;
	}

	/**
	 * Reading can change state: a stored -3 is overwritten with 0 and 0 is returned, while a
	 * stored 2 is returned unchanged. A negative value set earlier is therefore lost after the
	 * first read.
	 */
	public int getPlayMode() {
		if(this.playMode <= 0)
		{
			this.playMode = 0;
		}
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	/**
	 * Lazily creates the list as the other list getters do, so it never returns null.
	 */
	public ArrayList getAppScanInfos() {
		if (appScanInfos == null) {
			appScanInfos = new ArrayList();
		}
		return appScanInfos;
	}

	public void setAppScanInfos(List appScanInfos) {
		this.appScanInfos = appScanInfos == null ? null : new ArrayList(appScanInfos);
	}

	public int getContentRating() {
		return contentRating;
	}

	public void setContentRating(int contentRating) {
		this.contentRating = contentRating;
	}

	/**
	 * Lazily creates the list like the other list getters.
	 */
	public ArrayList getPermissions() {
		if (permissions == null) {
			permissions = new ArrayList();
		}
		return permissions;
	}

	/**
	 * Keeps the caller's ArrayList itself, so later changes on either side are shared. A null
	 * argument is stored and replaced by a new empty list on the next getPermissions call.
	 */
	public void setPermissions(ArrayList permissions) {
		this.permissions = permissions;
	}

	public int getKeywordStartPos() {
		return keywordStartPos;
	}

	public void setKeywordStartPos(int keywordStartPos) {
		this.keywordStartPos = keywordStartPos;
	}

	public int getKeywordEndPos() {
		return keywordEndPos;
	}

	public void setKeywordEndPos(int keywordEndPos) {
		this.keywordEndPos = keywordEndPos;
	}

	public boolean isUpdateFlag() {
		return updateFlag;
	}

	public void setUpdateFlag(boolean updateFlag) {
		this.updateFlag = updateFlag;
	}

	public boolean isRunFlag() {
		return runFlag;
	}

	public void setRunFlag(boolean runFlag) {
		this.runFlag = runFlag;
	}

	public boolean isUninstallFlag() {
		return uninstallFlag;
	}

	public void setUninstallFlag(boolean uninstallFlag) {
		this.uninstallFlag = uninstallFlag;
	}

	public boolean isManageFlag() {
		return manageFlag;
	}

	public void setManageFlag(boolean manageFlag) {
		this.manageFlag = manageFlag;
	}

	public int getRankType() {
		return rankType;
	}

	public void setRankType(int rankType) {
		this.rankType = rankType;
	}

	public ArrayList getDeviceCode() {
		if(deviceCode == null)
		{
			deviceCode =new ArrayList();
		}
		return deviceCode;
	}

	/**
	 * Stores the given list by reference, as setPermissions does. Null becomes an empty list on
	 * the next getDeviceCode read.
	 */
	public void setDeviceCode(ArrayList deviceCode) {
		this.deviceCode = deviceCode;
	}

}
