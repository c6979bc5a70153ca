package com.quadania.dudu.down.netroid;

/**
 *	请求超时错误
 */

public class TimeoutError extends NetroidError {
	
}
