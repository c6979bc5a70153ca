/*
 * Root manager with one instance, created lazily through a nested holder class. Java class
 * initialization builds that instance once, on the first getInstance call, and does so
 * thread-safely. Its constructor hands eight sub-managers to BaseManager as child components.
 * register then assembles them in the listed order, and unregister unassembles them in that same
 * order.
 */
package com.quadania.newdudu.manager;

import com.quadania.newdudu.manager.channel.ChannelManager;
import com.quadania.newdudu.manager.config.ConfigManager;
import com.quadania.newdudu.manager.exercise.ExerciseManager;
import com.quadania.newdudu.manager.game.GameManager;
import com.quadania.newdudu.manager.im.ImManager;
import com.quadania.newdudu.manager.inner.InnerManager;
import com.quadania.newdudu.manager.pay.PayManager;
import com.quadania.newdudu.manager.user.UserManager;

public class AppManager extends BaseManager {
    private static final String TAG = "AppManager";

    private static class InstanceHolder {
        public static AppManager instance = new AppManager();
    }

    public static AppManager getInstance() {
        return InstanceHolder.instance;
    }

    private AppManager() {
        // The argument order here is the order BaseManager later uses to assemble and unassemble
        // these children.
        addComponents(
                UserManager.getInstance(),
                ChannelManager.getInstance(),
                InnerManager.getInstance(),
                ExerciseManager.getInstance(),
                ConfigManager.getInstance(),
                GameManager.getInstance(),
                ImManager.getInstance(),
                PayManager.getInstance()
        );
    }

    /**
     * Does nothing, so register is complete once every child has been assembled.
     */
    @Override
    public void onRegister() {

    }

}
