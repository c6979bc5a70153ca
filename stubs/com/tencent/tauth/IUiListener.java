// Stand-in for the Tencent QQ sign-in SDK's result listener (com.tencent.tauth).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
