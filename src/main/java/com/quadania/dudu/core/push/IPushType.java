package com.quadania.dudu.core.push;

/**
 * Push type codes start at 100; they match MessageType and prefix tags such as "101_42".
 */
public interface IPushType {

	static final int BASE_TYPE = 100;
	static final int TYPE_ALIAS = BASE_TYPE + 0;
	static final int TYPE_SINGER_INVITE = BASE_TYPE + 1;
	static final int TYPE_GROUP_IM = BASE_TYPE + 2;
	static final int TYPE_LONG_NOT_USE = BASE_TYPE + 3;

}
