/*
 * Singleton manager that owns one racing, one guess and one rolling game component. It attaches
 * all three in its constructor and exposes each through a getter, so callers can read that
 * component's cached state.
 */
package com.quadania.newdudu.manager.game;

import com.quadania.newdudu.manager.BaseManager;

/**
 * 游戏管理类
 */
public class GameManager extends BaseManager {

    /**
     * Java runs field initialisers before the constructor body, so the three components passed
     * here are already created and not null.
     */
    private GameManager() {
        // 添加游戏的Component类
        addComponents(racingGameComponent, guessGameComponent, rollingGameComponent);
    }

    private static class InstanceHolder {
        public static GameManager instance = new GameManager();
    }

    public static GameManager getInstance() {
        return InstanceHolder.instance;
    }

    private RacingGameComponent racingGameComponent = new RacingGameComponent();
    private GuessGameComponent guessGameComponent = new GuessGameComponent();
    private RollingGameComponent rollingGameComponent = new RollingGameComponent();

    public RacingGameComponent getRacingGameComponent() {
        return racingGameComponent;
    }

    public GuessGameComponent getGuessGameComponent() {
        return guessGameComponent;
    }

    public RollingGameComponent getRollingGameComponent() {
        return rollingGameComponent;
    }

    @Override
    protected void onRegister() {

    }
}
