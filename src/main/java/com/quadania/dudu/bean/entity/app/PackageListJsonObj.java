/*
 * Gson model of a versioned package list whose items name their image relative to the shared
 * imageUrl; toString prints the whole list for logging.
 */
package com.quadania.dudu.bean.entity.app;

import java.util.Arrays;

public class PackageListJsonObj {

    public int version;

    public String imageUrl;

    public PackageListJsonObjItem[] lists;

    public static class PackageListJsonObjItem {

        public int packageId;

        public String packageName;

        public String packageImage;

        public int sort;

        /**
         * Returns true for any non-zero sort, e.g. 3 or -1; only 0 gives false.
         */
        public boolean isNeedSort(){
            return sort == 0 ? false : true;
        }

        @Override
        public String toString() {

            return "PackageListJsonObjItem [packageId=" + packageId + ", packageName="
                + packageName + ", packageImage=" + packageImage + ",sort=" + sort + "]";
        }
    }

    @Override
    public String toString() {

        return "PackageListJsonObj [version=" + version + ", imageUrl=" + imageUrl + ", lists="
            + Arrays.toString(lists) + "]";
    }

}
