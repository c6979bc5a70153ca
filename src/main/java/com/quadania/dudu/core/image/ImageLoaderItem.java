package com.quadania.dudu.core.image;

/**
 * One image for ImageLoader: its url, the gift/scene/mount id it belongs to and, for animated
 * gifts, the zip with the animation and that zip's md5. The url "mount" marks a mount animation.
 */
public class ImageLoaderItem {
    public String url;
    public int id;
    public String zipUrl;
    public String zipMd5;

    public ImageLoaderItem() {
    }

    public ImageLoaderItem(String url) {
        this.url = url;
    }

    public ImageLoaderItem(String url, int id) {
        this.url = url;
        this.id = id;
    }

    public ImageLoaderItem(String url, int id, String zipUrl, String zipMd5) {
        this.url = url;
        this.id = id;
        this.zipUrl = zipUrl;
        this.zipMd5 = zipMd5;
    }
}
