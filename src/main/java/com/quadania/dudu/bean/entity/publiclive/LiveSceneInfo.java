/*
 * Carries a versioned list of live scenes plus one image URL; each nested scene item holds an id,
 * image, name, sort order and visibility flag.
 */
package com.quadania.dudu.bean.entity.publiclive;

import java.util.List;

public class LiveSceneInfo {
	public int version;
	public List<LiveSceneItem> sceneList;
	
	public String imageUrl;
	
	public static class LiveSceneItem {
		public int sceneId;
		public String sceneImage;
		public String sceneName;
		public int sort;
		public boolean visible;
	}
}
