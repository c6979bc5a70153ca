/*
 * Customizes the ShareSDK authorization page by hiding its logo after the base setup runs.
 */
package com.quadania.dudu.third.share;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MobShareAdapter extends AuthorizeAdapter {
     @Override
     public void onCreate() {
          super.onCreate();
          // 隐藏logo
          hideShareSDKLogo();
     }
}
