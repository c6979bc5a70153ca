package com.quadania.dudu.ui;

import android.os.Message;

/**
 * What the home screen offers its tabs and lists.
 */
public interface IMain {

    enum MainState {
        Display, BackToMain, Jump
    }

    /** True when a user is logged in; otherwise the login screen is shown. */
    boolean checkLogin();

    void sendMessage(Message msg);

    void sendMessageDelay(Message msg, long delay);

    void doSignIn();
}
