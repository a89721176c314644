/*
 * Supplies the store's broadcast action strings and the app-manager back target through
 * ReceiverAdapterInterface. Most methods return fixed strings. getQuitAppAction is built from the
 * package name, and getAppManagerBackAction builds a new object on each call.
 */
package com.zalmevik.store.tv;

import com.zalmevik.cde.store.broadcast.ReceiverAdapterInterface;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.store.tv.activity.AppManageActivity;
import com.zalmevik.store.tv.activity.StartUpActivity;

class StoreReceiverAdapter implements ReceiverAdapterInterface {
	
	final HiAppStore appStore;
	
	StoreReceiverAdapter(HiAppStore hiAppStore){
		appStore = hiAppStore;
	}
	
	@Override
	public String getQuitAppAction() {
		// No separator is added: package "com.a" gives "com.zalmevik.store.tv.QUIT_APPcom.a", so
		// each package gets its own action.
		return "com.zalmevik.store.tv.QUIT_APP" + appStore.getPackageName();
	}

	@Override
	public String getNewCustomerAction() {
		return "com.zalmevik.hitv.hicloud.account.NEW_CUSTOMER";
	}

	@Override
	public String getLogoutAction() {
		return "com.zalmevik.hitv.hicloud.account.LOGOUT";
	}

	@Override
	public String getCustomerInfoChangeAction() {
		return "com.zalmevik.hitv.hicloud.account.UPDATE_PIC";
	}

	@Override
	public AppManagerBackObject getAppManagerBackAction() {
		 // Pairs the login action constant with AppManageActivity as the manager class and
		 // StartUpActivity as the start class.
		 AppManagerBackObject managerBackObject = new AppManagerBackObject();
		 managerBackObject.backAction = CDEConst.APPMANAGE_LOGINACTION;
		 managerBackObject.mAppManagerClass=AppManageActivity.class;
		 managerBackObject.mStartClass=StartUpActivity.class;
		return managerBackObject;
	}

	@Override
	public String getAppDetailBackAction() {
		return "com.zalmevik.hitv.hicloud.account.appdetail.SIGNON";
	}

}
