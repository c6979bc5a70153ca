/*
 * Counts down the sign-in cooldown one second at a time, keeping the remaining seconds in shared
 * preferences under "key_signin_time" so the value survives restarts. startCd schedules a
 * self-reposting tick on a Handler; each tick re-reads the stored value, decrements it, saves it
 * and reports it to the one registered callback. setCd writes a new value and cancels the pending
 * tick.
 */
package com.quadania.dudu.ui.module;

import android.content.SharedPreferences;
import android.os.Handler;

import com.quadania.dudu.core.data.DuduSharePreferences;

public class SignInTimeModule {

    static SignInTimeModule instance;
    //倒计时秒数
    int cd;
    /**
     * Bound to the looper of the thread that builds the instance, so getInstance must first run on
     * a thread with a looper.
     */
    Handler handler = new Handler();
    //回调
    OnTimeOverCallback onTimeOverCallback;
    //本地存储
    SharedPreferences sp;
    //runable，方便删除
    Runnable runnable;
    //是否已开启
    boolean isRunning = false;

    public static SignInTimeModule getInstance() {
        if (instance == null) {
            synchronized (SignInTimeModule.class) {
                if (instance == null) {
                    instance = new SignInTimeModule();
                }
            }
        }
        return instance;
    }

    //初始化
    public SignInTimeModule() {
        sp = DuduSharePreferences.getAppSp();
    }

    //设置剩余时间
    public void setCd(int cDTime) {
        // commit writes synchronously; removing the runnable stops the countdown until startCd is
        // called again.
        sp.edit().putInt("key_signin_time", cDTime).commit();
        handler.removeCallbacks(runnable);
    }

    //拿到剩余时间
    public int getCd() {
        cd = sp.getInt("key_signin_time", 0);
        return cd;
    }

    //开启cd
    public void startCd() {

        // Call at most once per countdown or after setCd, since only setCd removes a pending
        // runnable.
        runnable = new Runnable() {
            @Override
            public void run() {
                // Re-reading each tick lets a value written by setCd apply on the next tick. A
                // stored 3 reports 2, 1 and 0, then one more 0 from the branch below.
                cd = sp.getInt("key_signin_time", 0);
                if (cd > 0) {
                    cd--;
                    isRunning = true;
                    sp.edit().putInt("key_signin_time", cd).commit();
                    if (onTimeOverCallback != null) {
                        onTimeOverCallback.onTimeChange(cd);
                    }
                    handler.postDelayed(this, 1000);
                } else {
                    //冷却时间减为0，本地缓存为0
                    cd = 0;

                    sp.edit().putInt("key_signin_time", cd).commit();
                    // isRunning makes the final report fire once after a running countdown;
                    // starting at 0 reports nothing.
                    if (onTimeOverCallback != null && isRunning) {
                        isRunning = false;
                        onTimeOverCallback.onTimeChange(cd);
                    }
                    handler.removeCallbacks(this);
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    public void setOnTimeOverCallback(OnTimeOverCallback onTimeOverCallback) {
        this.onTimeOverCallback = onTimeOverCallback;
    }

    public interface OnTimeOverCallback {
        /**
         * 计时中
         *
         * @param cd
         */
        void onTimeChange(int cd);
    }
}
