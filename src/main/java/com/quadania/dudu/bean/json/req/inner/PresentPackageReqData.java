/*
 * Sends a package ID, a package count and a user type under PackageId, PackageNum and dwUserType
 * with the command pair 103, 50.
 */
package com.quadania.dudu.bean.json.req.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.req.BaseJsonReqData;

public class PresentPackageReqData extends BaseJsonReqData {
    private static final long serialVersionUID = 1L;

    @SerializedName("PackageId")
    public int PackageId;

    @SerializedName("PackageNum")
    public int PackageNum;

    @SerializedName("dwUserType")
    public int dwUserType;

    /**
     * The second parameter, num, becomes PackageNum. The three ints are positional, so new
     * PresentPackageReqData(9, 2, 1) yields PackageId 9, PackageNum 2 and dwUserType 1.
     */
    public PresentPackageReqData(int packageId, int num, int dwUserType) {
        super();
        PackageId = packageId;
        PackageNum = num;
        this.dwUserType = dwUserType;
    }

    @Override
    protected int[] getCmds() {
        return new int[] { 103, 50 };
    }

    @Override
    public String toString() {
        return "PresentPackageReqData [PackageId=" + PackageId + ", PackageNum=" + PackageNum + ", dwUserType=" + dwUserType + "]";
    }
}
