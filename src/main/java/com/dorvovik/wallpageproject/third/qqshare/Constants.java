/*
 * Holds the QQ app ID and key; TencentLogin passes APP_ID to Tencent.createInstance.
 */
package com.dorvovik.wallpageproject.third.qqshare;

public interface Constants {
	
	/**
	 * APP_ID 替换为你的应用从官方网站申请到的合法appID
	 */
	public static final String APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * APP_KEY 替换为你的应用从官方网站申请到的合法appKey
	 */
	public static final String APP_KEY = "YOUR_QQ_APP_KEY";


}
