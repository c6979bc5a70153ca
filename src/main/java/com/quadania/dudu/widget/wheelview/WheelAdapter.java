package com.quadania.dudu.widget.wheelview;

/**
 * 数据适配器
 */
public interface WheelAdapter {
	/**
	 * 第几项
	 */
	String getItem(int index);

	/**
	 * 总计
	 */
	int getItemsCount();
	/**
	 * 返回所有数据中最长字符串的长度
	 */
	int getMaximumLength();
}
