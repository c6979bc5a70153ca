/*
 * Selects whether a request's reply callback is posted to the UI thread or run inline.
 */
package com.quadania.dudu.core.jni;

public enum CallbackType {
    /**
     * 在UI线程回调
     */
    UI,
    /**
     * 在Socket线程回调，使用此runner必须注意不可进行界面操作
     */
    Thread;
}
