/*
 * Gson model of the scene JSON that AppConfig caches and parses: a version, an imageUrl base
 * shared by all items, and lists of prize, package and public-scene items whose image fields hold
 * names relative to imageUrl.
 */
package com.quadania.dudu.bean.entity.app;

import java.util.List;

public class SceneJsonObj {
    public int version;
    public String imageUrl;
    public List<SceneListItem> prizeList;
    public List<PackageListItem> packageList;

    public List<PublicSceneItem> pSceneList;

    public static class SceneItem{
        public int sceneId;

        public String sceneName;

        public String sceneImage;

        public int flag;

        public boolean visible;

        public boolean effect;

        public String effectGif;

        public int max;

        public int sort;

        public boolean isNeedSort(){
            return sort == 0 ? false : true;
        }
    }

    public static class SceneListItem{

        public int prizeId;

        public String prizeName;

        public String prizeImage;

        public int flag;

        public boolean visible;

        public boolean effect;

        public String effectGif;

        public int max;

        public int sort;

        /**
         * Defaults to "" and keeps that value when the JSON omits the field, since Gson builds the
         * item through its no-arg constructor; AppConfig passes it to ImageLoaderItem.
         */
        public String zip = "";

        public String zipmd5 = "";

        /**
         * Returns true for any non-zero sort, negatives included; only 0 gives false, and the
         * other isNeedSort methods here work the same way.
         */
        public boolean isNeedSort(){
            return sort == 0 ? false : true;
        }
    }

    public static class PublicSceneItem {
        public int sceneId;
        public String sceneName;
        public String sceneImage;
        public int max;
        public boolean visible;
        public int sort;
        public String zip = "";
        public String zipmd5 = "";

    }

    public static class PackageListItem {
        public int packageId;
        public String packageName;
        public String packageImage;
        public int sort;
        public int type;

        public boolean isNeedSort() {
            return sort == 0 ? false : true;
        }

    }
}
