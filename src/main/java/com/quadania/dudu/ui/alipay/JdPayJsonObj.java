/*
 * Holds the JSON reply of the payment-order request that JdPayWebActivity reads through Gson: code
 * decides success, data carries the gateway address and the form parameters posted to it, and msg
 * carries the reply text.
 */
package com.quadania.dudu.ui.alipay;

public class JdPayJsonObj {

	/**
	 * 支付请求结果
	 */
	public int code;
	/**
	 * 支付网关
	 */
	public JdPayData data;
	/**
	 * 支付请求后返回信息
	 */
	public String msg;

	/**
	 * 京东支付请求网关
	 */
	public static class JdPayData {
		
		/**
		 * 支付网关
		 */
		public String gateway;
		/**
		 * 请求京东支付参数
		 */
		public JdPayParameter parameter;
		
	}

	/**
	 * 请求京东支付参数
	 */
	public static class JdPayParameter {
		
		/**
		 * 币种编码
		 */
		public String currency;
		/**
		 * 失败回调URL
		 */
		public String failCallbackUrl;
		/**
		 * 商户编号
		 */
		public String merchantNum;
		/**
		 * 商户签名
		 */
		public String merchantSign;
		/**
		 * 通知URL
		 */
		public String notifyUrl;
		/**
		 * 成功回调URL
		 */
		public String successCallbackUrl;
		/**
		 * 交易金额
		 */
		public String tradeAmount;
		/**
		 * 交易名称
		 */
		public String tradeName;
		/**
		 * 交易流水号
		 */
		public String tradeNum;
		/**
		 * 交易时间
		 */
		public String tradeTime;
		/**
		 * 接口版本
		 */
		public String version;
	}


}
