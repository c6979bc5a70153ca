package com.quadania.dudu.bean.entity.channel;

/**
 * Answer of the channel-type request: code 0 on success, data.type the channel's type.
 */
public class ChannelType {

    private int code;
    private String error;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int type;

        public int getType() {
            return type;
        }
    }

    @Override
    public String toString() {
        return "ChannelType [code=" + code + ", error=" + error + ", type=" + (data == null ? null : data.type) + "]";
    }
}
