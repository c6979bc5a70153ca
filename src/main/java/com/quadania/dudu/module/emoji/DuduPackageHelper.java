/*
 * Resolves package (gift) ids into config entries, names, types and image URLs held in the
 * AppConfig from DataCache. It loads package images through ImageLoader and hands each result to a
 * per-call callback keyed by package id. When no URL is configured, a bundled drawable is decoded
 * and delivered instead. It also answers whether a package image is already in the image cache,
 * and under which file name. The singleton captures the AppConfig reference once, at construction.
 */
package com.quadania.dudu.module.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quadania.dudu.R;
import com.quadania.dudu.app.AppContext;
import com.quadania.dudu.bean.entity.app.AppConfig;
import com.quadania.dudu.bean.entity.app.SceneJsonObj;
import com.quadania.dudu.core.data.DataCache;
import com.quadania.dudu.core.image.ImageCacheUtils;
import com.quadania.dudu.core.image.ImageLoader;
import com.quadania.dudu.core.image.ImageLoaderItem;
import com.quadania.dudu.core.image.OnImageLoadCallback;

import java.io.File;

import org.liushui.mycommons.android.log.McLog;

public class DuduPackageHelper {
	public static final int DEFAULT_PACKAGE_IMAGE_RES = R.drawable.emoji_gift;
	public static final String DEFAULT_PACKAGE_NAME = "神秘礼物";

	private static DuduPackageHelper instance;

	public static DuduPackageHelper getInstance() {
		if (instance == null) {
			instance = new DuduPackageHelper();
		}
		return instance;
	}

	AppConfig appConfig = DataCache.getInstance().getAppConfig();

	private DuduPackageHelper() {
	}

	private void deleteMatchImage() {
		appConfig.deletePackageItem(30);
		appConfig.deletePackageItem(31);
		deleteFile(getPackageImageUrl(30));
		deleteFile(getPackageImageUrl(31));
	}

	/**
	 * Empty or null URLs are ignored. The file is deleted only if it exists and has nonzero
	 * length, so a zero-length file is left in place; the delete result is logged but not
	 * returned.
	 */
	private void deleteFile(String imagUrl) {
		if (!TextUtils.isEmpty(imagUrl)) {
			String filepath = ImageCacheUtils.urlToFilePath(imagUrl);
			File f = new File(filepath);
			if (f.exists() && f.length() != 0l) {
				McLog.e("删除图片 url：" + imagUrl);
				boolean result = f.delete();
				McLog.e("删除结果：result:" + result);
			}
		}
	}

	public SceneJsonObj.PackageListItem getPackageItem(int packageId) {
		return appConfig.getPackageItem(packageId);
	}

	public int getPackageType(int packageId) {
		SceneJsonObj.PackageListItem packageItem = getPackageItem(packageId);
		// Defaults to type 1 when the package id has no config entry.
		return packageItem != null ? packageItem.type : 1;
	}

	public String getPackageName(int packageId) {
		SceneJsonObj.PackageListItem packageItem = getPackageItem(packageId);
		return packageItem != null ? packageItem.packageName : DEFAULT_PACKAGE_NAME;
	}

	public String getPackageImageUrl(int packageId) {
		SceneJsonObj.PackageListItem packageItem = appConfig.getPackageItem(packageId);
		return packageItem == null ? null : packageItem.packageImage;
	}

	public interface OnPackageImageCallback {
		public void onCallback(int packageId, Bitmap bitmap);
	}

	public void onLoadPackageImage(final int packageId, final OnPackageImageCallback callback) {
		onLoadPackageImage(packageId, callback, DEFAULT_PACKAGE_IMAGE_RES);
	}

	/**
	 * With a URL, loading is asynchronous and the callback receives whatever bitmap ImageLoader
	 * delivers. Without one, the callback runs synchronously on the calling thread with the
	 * decoded DEFAULT_PACKAGE_IMAGE_RES. A null callback means nothing is reported in either case.
	 */
	public void onLoadPackageImage(final int packageId, final OnPackageImageCallback callback, final int defaultResId) {
		McLog.m(this, "onLoadPackageImage:" + packageId);
		String imageUrl = getPackageImageUrl(packageId);
		McLog.i("%s-->%s", packageId, imageUrl);
		// A null URL (no entry) and an empty packageImage both take the default-image branch.
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoaderItem item = new ImageLoaderItem(imageUrl, packageId);
			ImageLoader.getInstance().loadImage(item, new OnImageLoadCallback() {
				@Override
				public void onCallback(ImageLoaderItem item, Bitmap source) {
					if (callback != null) {
						callback.onCallback(packageId, source);
					}
				}
			});
		} else {
			// 设置默认照片
			if (callback != null) {
				// Decodes a new Bitmap from resources on every call; the result is not cached.
				callback.onCallback(packageId,
						BitmapFactory.decodeResource(AppContext.getInstance().getResources(), DEFAULT_PACKAGE_IMAGE_RES));
			}
		}
	}

	public boolean isPackageImageExists(int packageId) {
		McLog.e("======isPackageImageExists=======" + packageId);
		// Checks the image cache by URL; for an unknown package id the URL passed is null.
		return ImageCacheUtils.isImageExists(getPackageImageUrl(packageId));
	}

	public String getPackageImagePath(int packageId) {
		McLog.e("======getPackageImagePath=======" + packageId);
		// Returns only the cache file name derived from the URL, unlike urlToFilePath used
		// elsewhere for full paths.
		return ImageCacheUtils.urlToFileName(getPackageImageUrl(packageId));
	}
}
