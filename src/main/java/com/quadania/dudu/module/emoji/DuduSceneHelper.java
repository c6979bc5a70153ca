/*
 * Resolves scene (prize) ids into config entries, names, still-image URLs and effect-image URLs
 * held in the AppConfig from DataCache. Still images and effect images are loaded through
 * ImageLoader and delivered to a callback with the scene id. Only the still image falls back to a
 * bundled drawable when no URL exists. Helpers report cache existence and cache locations for both
 * kinds of image. The singleton captures the AppConfig reference once, at construction, and uses
 * it for every lookup.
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

public class DuduSceneHelper {
	public static final int DEFAULT_SCENE_IMAGE_RES = R.drawable.emoji_gift;
	public static final String DEFAULT_SCENE_NAME = "神秘礼物";

	private static DuduSceneHelper instance;

	public static DuduSceneHelper getInstance() {
		if (instance == null) {
			instance = new DuduSceneHelper();
		}
		return instance;
	}

	/**
	 * Read once when the singleton is built; later lookups all go through this reference.
	 */
	AppConfig appConfig = DataCache.getInstance().getAppConfig();

	private DuduSceneHelper() {
	}

	private void deleteMatchImage() {
		appConfig.deleteSceneItem(30);
		appConfig.deleteSceneItem(31);
		deleteFile(getSceneImageUrl(30));
		deleteFile(getSceneImageUrl(31));
	}

	/**
	 * Only an existing, nonzero-length file at the cache path for the URL is deleted; empty URLs
	 * and zero-length files are left alone.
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

	public SceneJsonObj.SceneListItem getSceneItem(int sceneId) {
		return appConfig.getSceneItem(sceneId);
	}

	public String getSceneName(int sceneId) {
		SceneJsonObj.SceneListItem sceneItem = getSceneItem(sceneId);
		// Falls back to the fixed default name when the scene id has no config entry.
		return sceneItem != null ? sceneItem.prizeName : DEFAULT_SCENE_NAME;
	}

	public String getSceneImageUrl(int sceneId) {
		SceneJsonObj.SceneListItem sceneItem = appConfig.getSceneItem(sceneId);
		return sceneItem == null ? null : sceneItem.prizeImage;
	}

	public String getSceneEffectImageUrl(int sceneId) {
		// Returns the effectGif field, or null when the scene id is unknown.
		SceneJsonObj.SceneListItem sceneItem = appConfig.getSceneItem(sceneId);
		return sceneItem == null ? null : sceneItem.effectGif;
	}

	public interface OnSceneImageCallback {
		public void onCallback(int sceneId, Bitmap bitmap);
	}

	public void onLoadSceneImage(final int sceneId, final OnSceneImageCallback callback) {
		onLoadSceneImage(sceneId, callback, DEFAULT_SCENE_IMAGE_RES);
	}

	/**
	 * A non-empty URL loads asynchronously through ImageLoader. A missing or empty URL invokes the
	 * callback at once on the calling thread with the decoded DEFAULT_SCENE_IMAGE_RES. A null
	 * callback skips both deliveries.
	 */
	public void onLoadSceneImage(final int sceneId, final OnSceneImageCallback callback, final int defaultResId) {
		McLog.m(this, "onLoadSceneImage:" + sceneId);
		String imageUrl = getSceneImageUrl(sceneId);
		McLog.i("%s-->%s", sceneId, imageUrl);
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoaderItem item = new ImageLoaderItem(imageUrl, sceneId);
			ImageLoader.getInstance().loadImage(item, new OnImageLoadCallback() {
				@Override
				public void onCallback(ImageLoaderItem item, Bitmap source) {
					if (callback != null) {
						callback.onCallback(sceneId, source);
					}
				}
			});
		} else {
			// 设置默认照片
			if (callback != null) {
				callback.onCallback(sceneId,
						BitmapFactory.decodeResource(AppContext.getInstance().getResources(), DEFAULT_SCENE_IMAGE_RES));
			}
		}
	}

	/**
	 * Unlike onLoadSceneImage, there is no fallback here: when the effect URL is null or empty,
	 * the callback is never invoked.
	 */
	public void onLoadSceneEffectImage(final int sceneId, final OnSceneImageCallback callback) {
		String imageUrl = getSceneEffectImageUrl(sceneId);
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoaderItem item = new ImageLoaderItem(imageUrl, sceneId);
			ImageLoader.getInstance().loadImage(item, new OnImageLoadCallback() {
				@Override
				public void onCallback(ImageLoaderItem item, Bitmap source) {
					if (callback != null) {
						callback.onCallback(sceneId, source);
					}
				}
			});
		}
	}

	public boolean isSceneImageExists(int sceneId) {
		McLog.e("======isSceneImageExists=======" + sceneId);
		return ImageCacheUtils.isImageExists(getSceneImageUrl(sceneId));
	}

	public String getSceneImagePath(int sceneId) {
		McLog.e("======getSceneImagePath=======" + sceneId);
		return ImageCacheUtils.urlToFileName(getSceneImageUrl(sceneId));
	}

	public boolean isSceneEffectImageExists(int sceneId) {
		McLog.e("======isSceneEffectImageExists=======" + sceneId);
		// The cache is checked for the effect URL with an underscore appended. A null URL becomes
		// the string "null_" through concatenation, not a null argument.
		return ImageCacheUtils.isImageExists(getSceneEffectImageUrl(sceneId) + "_");
	}

	public String getSceneEffectImagePath(int sceneId) {
		McLog.e("======getSceneEffectImagePath=======" + sceneId);
		// Returns a full path from urlToFilePath, whereas getSceneImagePath returns only a file
		// name.
		return ImageCacheUtils.urlToFilePath(getSceneEffectImageUrl(sceneId));
	}
}
