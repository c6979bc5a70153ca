/*
 * Names three integer red packet type codes: 0, 1 and 2.
 */
package com.quadania.dudu.ui.game.redpacket;

public final class RedpacketConstant {

    public static final int TYPE_NORMAL = 0 ;
    public static final int TYPE_LUCK = 1 ;
    public static final int TYPE_FANS = 2 ;

}
