/*
 * Keeps pause and destroy flags for subclasses; onResume clears both flags, and the other
 * callbacks each set one.
 */
package com.quadania.dudu.ui.home.module.sports;

public abstract class BaseModule {

    boolean isPause = false;
    boolean isDestroy = false;


    public void onResume() {
        isPause = false;
        isDestroy = false;
    }

    public void onPause() {
        isPause = true;
    }

    public void onDestroy() {
        isDestroy = true;
    }
}
