/*
 * Gson model whose singer_img and channel_headimg members stay raw JsonObject trees instead of
 * typed fields; toString prints both.
 */
package com.quadania.dudu.bean.entity.app;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ImageJsonObj {

    @SerializedName("singer_img")
    public JsonObject singerImg;

    @SerializedName("channel_headimg")
    public JsonObject channelImage;

    @Override
    public String toString() {

        return "ImageJsonObj [singerImg=" + singerImg + ", channelImage=" + channelImage + "]";
    }

}
