package com.quadania.dudu.ui.home.flackes;

import android.graphics.Bitmap;

/**
 * 一朵飘落的花
 */
public class Flower {
	float x, y;
	float rotation;
	float speed;
	float rotationSpeed;
	int width, height;
	Bitmap bitmap;
	boolean isDead;

	static Flower createFlake(float xRange, Bitmap original) {
		Flower f = new Flower();
		f.width = (int) (20 + (float) Math.random() * 30);
		f.height = f.width * original.getHeight() / Math.max(1, original.getWidth());
		f.x = (float) Math.random() * (xRange - f.width);
		f.y = -f.height;
		f.speed = 50 + (float) Math.random() * 150;
		f.rotation = (float) Math.random() * 180 - 90;
		f.rotationSpeed = (float) Math.random() * 90 - 45;
		f.bitmap = Bitmap.createScaledBitmap(original, f.width, Math.max(1, f.height), true);
		return f;
	}
}
