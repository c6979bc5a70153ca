/*
 * Holds the single user manager, which assembles the login, info and interact components and
 * answers questions about the current user by delegating to them. It also records when main
 * character info last arrived, so the avatar URL changes after each update.
 */
package com.quadania.newdudu.manager.user;

import com.quadania.dudu.bean.json.resp.login.GetMainCharInfoObj;
import com.quadania.dudu.bean.json.resp.user.ReturnGiantInfoObj;
import com.quadania.dudu.core.Urls;
import com.quadania.newdudu.manager.BaseManager;

import io.reactivex.functions.Consumer;

public class UserManager extends BaseManager {
    private static final String TAG = "UserManager";


    private LoginComponent loginComponent = new LoginComponent();
    private InfoComponent infoComponent = new InfoComponent();
    private InteractComponent interactComponent = new InteractComponent();
    /**
     * Time in milliseconds of the last GetMainCharInfoObj; zero until the first one arrives.
     */
    private long lastUpdateTS = 0;

    /**
     * The instance is built on the first call to getInstance, and class initialisation guarantees
     * it is created only once.
     */
    private static class InstanceHolder {
        public static UserManager instance = new UserManager();
    }


    public static UserManager getInstance() {
        return InstanceHolder.instance;
    }

    private UserManager() {
        addComponents(loginComponent, infoComponent, interactComponent);
        addSubscribe(GetMainCharInfoObj.class, new Consumer<GetMainCharInfoObj>() {
            @Override
            public void accept(GetMainCharInfoObj getMainCharInfoObj) {
                lastUpdateTS = System.currentTimeMillis();
            }
        });
    }

    @Override
    public void onRegister() {

    }

    public LoginComponent getLoginComponent() {
        return loginComponent;
    }

    public InfoComponent getInfoComponent() {
        return infoComponent;
    }

    public boolean checkLogin() {
        return loginComponent.checkLogin();
    }

    public boolean isLogin() {
        return loginComponent.isLogin();
    }

    public GetMainCharInfoObj getCurrentUserInfo() {
        return infoComponent.getCurrentUserInfo();
    }

    /**
     * Returns -1 while no giant info has been received; getGiantAccount returns an empty string in
     * the same case.
     */
    public int getAccid() {
        ReturnGiantInfoObj info = infoComponent.getGiantInfo();
        if (info != null) {
            return info.accId;
        }
        return -1;
    }

    public String getGiantAccount() {
        ReturnGiantInfoObj info = infoComponent.getGiantInfo();
        if (info != null) {
            return info.account;
        }
        return "";
    }

    public String getNickName() {
        GetMainCharInfoObj obj = infoComponent.getCurrentUserInfo();
        if (obj != null && obj.nickname != null) {
            return obj.nickname;
        }
        return "未登录用户";
    }

    /**
     * Appends the last update time as a query string, so each info update gives a different URL.
     * For example, with lastUpdateTS 5000 the URL ends in the duDuId followed by "?5000"; before
     * any update it has no query.
     */
    public String getSelfHeadUrl() {
        String url = Urls.PL_HEADIMG + getCurrentUserInfo().duDuId;
        if(lastUpdateTS > 0) {
            url += "?" + lastUpdateTS;
        }
        return url;
    }
}
