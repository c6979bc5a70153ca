/*
 * Lazily created singleton that looks up live-scene entries in the AppConfig held by DataCache,
 * falling back to a fixed name when an id is unknown. It also keeps an in-memory price table that
 * callers refill through clearPriceList and then addLiveScenePrice, and read through
 * getLiveScenePrice.
 */
package com.quadania.dudu.module.emoji;

import android.util.SparseIntArray;

import com.quadania.dudu.bean.entity.app.AppConfig;
import com.quadania.dudu.bean.entity.app.SceneJsonObj;
import com.quadania.dudu.core.data.DataCache;

public class DuduLiveSceneHelper {
	public static final String DEFAULT_LIVE_SCENE_NAME = "神秘礼物";
	private static DuduLiveSceneHelper instance;
	private SparseIntArray priceMap = new SparseIntArray();

	/**
	 * The instance is created on the first call and reused afterwards, so the price table persists
	 * across callers.
	 */
	public static DuduLiveSceneHelper getInstance() {
		if (instance == null) {
			instance = new DuduLiveSceneHelper();
		}
		return instance;
	}

	/**
	 * Captures the AppConfig reference once, when the singleton is constructed; if DataCache later
	 * hands out a different object, this helper still reads the old one.
	 */
	AppConfig appConfig = DataCache.getInstance().getAppConfig();

	private DuduLiveSceneHelper() {
	}

	public SceneJsonObj.PublicSceneItem getLiveSceneItem(int livesceneid) {
		return appConfig.getPublicSceneItem(livesceneid);
	}

	public String getLiveSceneName(int livesceneid) {
		SceneJsonObj.PublicSceneItem liveSceneItem = getLiveSceneItem(livesceneid);
		return liveSceneItem != null ? liveSceneItem.sceneName : DEFAULT_LIVE_SCENE_NAME;
	}

	public String getLiveSceneImageUrl(int livesceneid) {
		SceneJsonObj.PublicSceneItem liveSceneItem = appConfig.getPublicSceneItem(livesceneid);
		return liveSceneItem == null ? null : liveSceneItem.sceneImage;
	}

	public void clearPriceList() {
		this.priceMap.clear();
	}


	public void addLiveScenePrice(int livesceneid, int price) {
		priceMap.put(livesceneid, price);
	}

	/**
	 * An id that was never added, or was removed by clearPriceList, returns 0.
	 */
	public int getLiveScenePrice(int livesceneid) {
		return priceMap.get(livesceneid);
	}

}
