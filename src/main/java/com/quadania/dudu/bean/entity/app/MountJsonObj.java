/*
 * Gson model of the mount JSON; AppConfig prefixes imageUrl to each mountImage, keys items by
 * mountId and passes mountImagemd5 to the image loader.
 */
package com.quadania.dudu.bean.entity.app;

import java.util.List;

public class MountJsonObj {
    public int version;
    public String imageUrl;

    public List<MountListItem> mountList;

    public static class MountListItem{
        public int mountId;
        public String mountName;
        public int mountTimes;
        public String mountImage;
        public String mountImagemd5;
    }
}
