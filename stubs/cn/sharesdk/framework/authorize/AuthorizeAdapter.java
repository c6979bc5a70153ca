// Stand-in for ShareSDK's authorize page adapter (social sign-in/share service, not available here).
package cn.sharesdk.framework.authorize;

public class AuthorizeAdapter {

    boolean logoHidden;

    public void onCreate() {
    }

    public void hideShareSDKLogo() {
        logoHidden = true;
    }
}
