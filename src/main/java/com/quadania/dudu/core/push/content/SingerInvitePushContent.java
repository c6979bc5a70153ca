/*
 * Payload of a singer invite push, filled by Gson. The SerializedName keys give the JSON field
 * names, and SingerInvitePushProcess reads channelId and singerId from it.
 */
package com.quadania.dudu.core.push.content;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.core.push.IPushContent;

public class SingerInvitePushContent implements IPushContent {

    @SerializedName("ChannelName")
    public String channelName;

    /**
     * Stays 0 when the JSON has no ChannelId key, because Gson keeps the field initializer for
     * absent keys.
     */
    @SerializedName("ChannelId")
    public int channelId = 0;

    @SerializedName("ChannelShowId")
    public int channelShowId;

    @SerializedName("SingerId")
    public int singerId;

    @SerializedName("SingerName")
    public String singerName;

    @Override
    public String toString() {
        return "SingerInvitePushContent [channelShowId=" + channelShowId
                + ", channelId=" + channelId + ", channelName=" + channelName
                + ", singerId=" + singerId
                + ", singerName=" + singerName + "]";
    }
}
