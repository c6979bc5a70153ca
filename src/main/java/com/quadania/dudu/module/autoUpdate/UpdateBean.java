/*
 * Holds the parsed answer of the update check: a numeric code plus a nested version record with
 * file name, version text, size, forced flag, two descriptions, checksum and download URL. Gson
 * fills both levels by matching JSON keys to field names when UpdateBeanLoader parses the
 * decrypted response. The loader keeps the whole bean as its cache but hands only the nested
 * record to callers. Both toString methods print every field for logging.
 */
package com.quadania.dudu.module.autoUpdate;

import java.io.Serializable;

public class UpdateBean {
    /**
     * Prints versionConfig through its own toString, so one log line shows the whole response.
     */
    @Override
    public String toString() {
        return "UpdateBean{" +
                "code=" + code +
                ", versionConfig=" + versionConfig +
                '}';
    }

    /**
     * Stored but never checked by UpdateBeanLoader, which accepts a response on the presence of
     * versionConfig alone.
     */
    private int code;
    /**
     * Null when the JSON lacks this object; the loader then skips the callback and refetches on
     * its next call.
     */
    private VersionConfigEntity versionConfig;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public VersionConfigEntity getVersionConfig() {
        return versionConfig;
    }

    public void setVersionConfig(VersionConfigEntity versionConfig) {
        this.versionConfig = versionConfig;
    }

    /**
     * This is the record passed to UdpateBeanLoaderCallback.onSuccess. Every field except
     * forcedflag is text, so version and size arrive as strings and any numeric comparison is up
     * to the receiver.
     */
    public class VersionConfigEntity implements Serializable {
        @Override
        public String toString() {
            return "VersionConfigEntity{" +
                    "filename='" + filename + '\'' +
                    ", ver='" + ver + '\'' +
                    ", apksize='" + apksize + '\'' +
                    ", forcedflag=" + forcedflag +
                    ", description='" + description + '\'' +
                    ", description2='" + description2 + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }

        private String filename;
        private String ver;
        private String apksize;
        /**
         * Read as an int, so a response without this key leaves it 0.
         */
        private int forcedflag = 0;
        private String description;
        private String description2;
        private String md5;
        private String url;

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public String getApksize() {
            return apksize;
        }

        public void setApksize(String apksize) {
            this.apksize = apksize;
        }

        public int getForcedflag() {
            return forcedflag;
        }

        public void setForcedflag(int forcedflag) {
            this.forcedflag = forcedflag;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription2() {
            return description2;
        }

        public void setDescription2(String description2) {
            this.description2 = description2;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

    }
}
