/*
 * Gathers a singer ID, three day counts, a pay model and a pay way into one request body, each a
 * long under its own JSON key, tagged with the command pair 103, 60.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class OpenGuardForSingerID extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @SerializedName("dwSingerID")
    public long dwSingerID;

    @SerializedName("dwKnightDredgeDays")
    public long dwKnightDredgeDays;

    @SerializedName("dwAngelDredgeDays")
    public long dwAngelDredgeDays;

    @SerializedName("dwUpgradeDredgeDays")
    public long dwUpgradeDredgeDays;

    @SerializedName("payModel")
    public long payModel;

    @SerializedName("byPayWay")
    public long byPayWay;

    /**
     * All six parameters are long and are stored in declaration order: singer ID, knight days,
     * angel days, upgrade days, pay model, pay way. Since they share one type, swapping any two
     * still compiles and sends wrong values without error. No ranges are checked, so zero or
     * negative counts pass through.
     */
    public OpenGuardForSingerID(long singerID, long dwKnightDredgeDays, long dwAngelDredgeDays, long dwUpgradeDredgeDays, long payModel,
            long byPayWay) {
        super();
        this.dwSingerID = singerID;
        this.dwKnightDredgeDays = dwKnightDredgeDays;
        this.dwAngelDredgeDays = dwAngelDredgeDays;
        this.dwUpgradeDredgeDays = dwUpgradeDredgeDays;
        this.payModel = payModel;
        this.byPayWay = byPayWay;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 60 };
    }

    @Override
    public String toString() {
        return "ChannelGiftsReqData [dwSingerID=" + dwSingerID + ", dwKnightDredgeDays=" + dwKnightDredgeDays + ", dwAngelDredgeDays="
                + dwAngelDredgeDays + ", dwUpgradeDredgeDays=" + dwUpgradeDredgeDays + ", payModel=" + payModel + ", byPayWay=" + byPayWay
                + "]";
    }

}
