/*
 * Singleton manager for activities that attaches the first-charge component when it is built. It
 * answers whether first charge is enabled by asking the rewards module.
 */
package com.quadania.newdudu.manager.exercise;

import com.quadania.dudu.ui.reward.Rewards;
import com.quadania.newdudu.manager.BaseManager;

/**
 * 活动的管理类
 */

public class ExerciseManager extends BaseManager {

    private ExerciseManager() {
        // Runs once, when the holder creates the single instance, so exactly one component is
        // attached.
        addComponents(new FirstChargeComponent());
    }

    private static class InstanceHolder {
        public static ExerciseManager instance = new ExerciseManager();
    }

    public static ExerciseManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    protected void onRegister() {

    }

    //是否开启首充
    public boolean isFirstChargeEnable(){
        return Rewards.isFirstChargeOpen();
    }
}
