/*
 * Lifecycle hooks (resume, pause, destroy) that module contracts such as RecorderModuleContract
 * inherit.
 */
package com.quadania.dudu.ui.publiclive.contract.module;

public interface BaseModuleContract {
    void onResume();

    void onPause();

    void onDestroy();

}
