/*
 * Empty marker interface extended by the garden, gift-roll and red-packet listener interfaces.
 */
package com.quadania.dudu.ui.game.listener;

public interface IGameListener {

}
