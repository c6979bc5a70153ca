/*
 * Puts each submitted Runnable onto the main-thread Handler owned by the MainThreadPoster it was
 * built with.
 */
package com.selvalio.ulive.internal.utils.mainthread;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {
    final MainThreadPoster owner;

    MainThreadExecutor(MainThreadPoster mainThreadPoster) {
        this.owner = mainThreadPoster;
    }

    @Override
    public final void execute(Runnable r) {
        this.owner.mainHandler.post(r);
    }
}
