/*
 * Holds one char, firstSpell, for objects that need a first-letter key.
 */
package com.quadania.dudu.bean.json;

public class ISortObj {

    // 首字母
    public char firstSpell;

}
