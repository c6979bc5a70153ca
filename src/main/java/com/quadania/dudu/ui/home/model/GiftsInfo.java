/*
 * Holds a gift id paired with a group count, both set once by the constructor.
 */
package com.quadania.dudu.ui.home.model;

public class GiftsInfo {


    public int giftId; //礼物id
    public int groupNum;

    public GiftsInfo(int id, int num) {
        giftId = id;
        groupNum = num;
    }
}
