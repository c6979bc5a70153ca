/*
 * WeChat Pay settings; APP_ID is the id AppRegister and WXPayEntryActivity pass to the SDK.
 */
package com.quadania.dudu.third.payment.weixinpay;

public class Constants {
	public static final String APP_ID = "YOUR_WX_APP_ID"; //微信申请应用后得到的APP_ID
	public static final String MCH_ID="YOUR_WX_MCH_ID";//商户号
	public static final String API_KEY="YOUR_WX_API_KEY";//API密钥
}
