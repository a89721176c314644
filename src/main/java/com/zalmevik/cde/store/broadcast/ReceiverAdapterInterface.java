package com.zalmevik.cde.store.broadcast;

/**
 * 
 * @ClassName ReceiverAdapterInterface
 * @Description 广播适配接口
 *
 */
public interface ReceiverAdapterInterface {
	
	/** 获取AppDetailBack Activity过来的回调 */
	String getAppDetailBackAction();
	
	/** 获取AppManager Activity过来的回调 */
	AppManagerBackObject getAppManagerBackAction();
	
	/** 获取客户信息改变, */
	String getCustomerInfoChangeAction();
	
	/** 获取登出回调 */
	String getLogoutAction();
	
	/** 获取新用户登录回调 */
	String getNewCustomerAction();
	
	/** 获取退出 */
	String getQuitAppAction();
	
	/**
	 * 该类存放AppManager（已下载应用）回调到市场时需要传过来的参数
	 */
	public static class AppManagerBackObject {
		public String backAction;
		/** 回调显示已下载Activity */
		public Class mAppManagerClass;
		/** 未进入市场时启动的Activity */
		public Class mStartClass;
		
	}
	
}
