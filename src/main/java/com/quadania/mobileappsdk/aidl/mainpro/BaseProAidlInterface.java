/*
 * Fallback web-action binder: handleWebAction accepts every request and does nothing, never
 * invoking the callback, so callers still get a usable binder when no real handler exists.
 */
package com.quadania.mobileappsdk.aidl.mainpro;

import android.content.Context;
import android.support.annotation.Keep;

import com.quadania.mobileappsdk.aidl.IWebAidlCallback;
import com.quadania.mobileappsdk.aidl.IWebAidlInterface;

@Keep
public class BaseProAidlInterface extends IWebAidlInterface.Stub {

  private Context context;

  public BaseProAidlInterface(Context context){
    this.context = context;
  }

  @Override public void handleWebAction(int actionCode, String callbackName, String params,
      IWebAidlCallback webAidlCallback) {

  }
}
