package com.quadania.dudu.ui.game.gifroll.model;

/**
 * Des： 游戏监听器，主要用于定义游戏刷新，游戏进程，游戏共用的通知
 */
public interface IGameListener {

}
