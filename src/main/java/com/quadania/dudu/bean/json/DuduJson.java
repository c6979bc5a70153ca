package com.quadania.dudu.bean.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The JSON envelope of a DuDuNet command: major and minor command, the userParam that pairs an
 * answer with its request, and the command's data.
 */
public class DuduJson implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName(value = "MajorCmd")
    public int majorCmd;

    @SerializedName(value = "MinorCmd")
    public int minorCmd;

    @SerializedName(value = "UserParam")
    public String userParam;

    @SerializedName(value = "Data")
    public JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public String getDataText() {
        return data == null ? null : data.toString();
    }

    public void setDataObj(Object obj) {
        data = new Gson().toJsonTree(obj);
    }

    public void setDataStr(String json) {
        data = JsonParser.parseString(json);
    }
}
