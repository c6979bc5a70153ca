/*
 * Gson model of a versioned scene list whose items carry integer flags, each read through a
 * boolean accessor; toString formats the list and its items for logging.
 */
package com.quadania.dudu.bean.entity.app;

import java.util.Arrays;

public class SceneListJsonObj {

    public int version ;
    public String imageUrl;
    public SceneListJsonObjItem[] lists;

    public static class SceneListJsonObjItem{

        public int sceneId ;

        public String sceneName;

        public String sceneImage;

        public int isFixScene;

        public int isHot;

        public int isEffects;

        public String effectGif;

        public int isTimeLimit;

        public int sort;

        public int isWeekStar;

        public int isSpecial;

        /**
         * Any non-zero value counts as true, e.g. 2 or -1; isEffects, isNeedSort, isWeekStar and
         * isSpecial follow the same rule.
         */
        public boolean isFixScene(){

            return isFixScene == 0 ? false :true;

        }

        public boolean isEffects(){

            return isEffects == 0 ? false :true;

        }

        /**
         * Unlike the other flag accessors, only exactly 1 gives true here, so 2 or -1 give false.
         */
        public boolean isTimeLimit(){

            return isTimeLimit == 1 ? true : false;
        }

        public boolean isNeedSort(){

            return sort == 0 ? false : true;
        }
        public boolean isWeekStar(){
            return isWeekStar == 0 ? false : true;

        }

        public boolean isSpecial() {
            return isSpecial == 0 ? false : true;
        }

        @Override
        public String toString() {

            return "SceneListJsonObjItem [sceneId=" + sceneId + ", sceneName=" + sceneName
                + ", sceneImage=" + sceneImage + ", isFixScene=" + isFixScene + ", isHot="
                + isHot + ", isEffects=" + isEffects + ", effectGif=" + effectGif
                + ", isTimeLimit=" + isTimeLimit + ",sort=" + sort +  ", isWeekStar=" + isWeekStar + "]";
        }
    }

    @Override
    public String toString() {

        // Arrays.toString prints "null" when lists is null and otherwise calls each item's
        // toString.
        return "SceneListJsonObj [version=" + version + ", imageUrl=" + imageUrl + ", lists="
            +  Arrays.toString(lists) + "]";
    }

}
