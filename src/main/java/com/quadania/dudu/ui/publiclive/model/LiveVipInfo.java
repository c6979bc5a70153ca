/*
 * Holds one ranked contributor's user id, name, contribution total, wealth level and star.
 */
package com.quadania.dudu.ui.publiclive.model;

public class LiveVipInfo {
    public int id;
    public String name;
    public long consume;

    public int wealthLevel;
    public int wealthStar;
}
