package com.quadania.dudu.ui.home.flackes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quadania.dudu.R;

/**
 * 飘落鲜花的图片，首次使用时解码
 */
class FlowerRes {
	static Bitmap flower;

	static void init(Context context) {
		if (flower == null) {
			flower = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_3);
		}
	}
}
