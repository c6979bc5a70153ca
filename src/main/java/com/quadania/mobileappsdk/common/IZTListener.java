package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

/**
 * SDK result listener: type is the message number (1 login, 3 pay, 8 init, 81 extra), errcode 0 is success.
 */
public interface IZTListener {
    void onFinished(int type, int errcode, JSONObject extinfo);
}
