/*
 * Response envelope with a status code, error text and a SportsAnalyServiceInfo payload.
 */
package com.quadania.dudu.ui.home.module.sports.bean;

import com.quadania.dudu.ui.home.module.sports.SportsAnalyServiceInfo;

public class SportsAnalyServiceObj {
    public int code;
    public String error;
    public SportsAnalyServiceInfo data;
}
