/*
 * Describes a package given by a presenter: the presenter's internal id, show id, name, wealth
 * level and star, the package id and count, and a stamp id. Gson maps each Java field to a
 * capitalized JSON key, for example presenterId from PresenterId, so renaming a field leaves the
 * JSON unchanged, but editing an annotation changes the key that is read.
 */
package com.quadania.dudu.bean.json.resp.inner;

import com.google.gson.annotations.SerializedName;
import com.quadania.dudu.bean.json.resp.BaseJsonRespObj;

public class NotifyPresentPackageRespObj extends BaseJsonRespObj
{

    private static final long serialVersionUID = 1L;
    
    @SerializedName("PresenterId")
    public int presenterId;
    @SerializedName("PresenterShowId")
    public int presenterShowId;
    @SerializedName("PresenterName")
    public String presenterName;
    @SerializedName("PresenterWealthLevel")
    public int presenterWealthLevel;
    @SerializedName("PresenterWealthStar")
    public int presenterWealthStar;
    @SerializedName("PackageId")
    public int packageId;
    @SerializedName("PackageNum")
    public int packageNum;
    
    @SerializedName("StampID")
    public int stampID;

	@Override
    public String toString()
    {
	    return "NotifyPresentPackageRespObj [presenterId=" + presenterId + ",presenterShowId=" + presenterShowId + ",presenterName="
	            + presenterName + ",presenterWealthLevel=" + presenterWealthLevel + ",presenterWealthStar=" + presenterWealthStar
	            + ",packageId=" + packageId + ",packageNum=" + packageNum + ",stampID=" + stampID + "]";
    }
	
	

}
