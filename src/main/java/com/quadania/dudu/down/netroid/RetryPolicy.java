package com.quadania.dudu.down.netroid;

/**
 * Supplies the timeout and retry count, and decides whether another attempt may be made.
 */
public interface RetryPolicy {
	
	/**
	 * 获取当前的超时时间
	 * 
	 * @return
	 */
	public int getCurrentTimeout();
	
	/**
	 * 获取当前请求的重试次数
	 * 
	 * @return
	 */
	public int getCurrentRetryCount();
	
	/**
	 * 为下次重试准备
	 * 
	 * @param error 当前重试时抛出的异常
	 */
	public void retry(NetroidError error) throws NetroidError;
	
	
}
