/*
 * Callback contract for garden events. Only onFriendFlowerRiped and onFriendField carry data: a
 * friend id and an upgrade flag.
 */
package com.quadania.dudu.ui.game.listener;

public interface IGardenListener extends IGameListener {

    void onFlowerRipe();

    void onPickFlower();

    void onStealFlower();

    void onGardenClose();

    void onUpgradeGarden();

    void onMyFileInfo();

    void onFriendFlowerRiped(long friendId);

    void onFriendField(boolean upgrade);

    void onGardenRecord();

    void onMyFriendList();
}
