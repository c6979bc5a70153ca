/*
 * Fields for a description, two hide button flags, two logo flags and a showAnima list.
 */
package com.quadania.dudu.ui.home.module.sports;

import java.util.List;

public class SportsAnalyServiceInfo {

    String description;
    int hideBtn1;
    int hideBtn2;
    int logoClickable;
    int logoVisiable;
    List showAnima;


}
