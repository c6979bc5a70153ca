/*
 * Envelope that reqNewConfig fills with Gson; only its data reaches the callback.
 */
package com.quadania.dudu.ui.home.module.sports.bean;

import com.quadania.dudu.ui.home.module.sports.SportsStaticConfig;

public class SportsStaticConfigObj {
    public int code;
    public String error;
    public SportsStaticConfig data;
}
