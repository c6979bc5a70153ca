// Stand-in endpoints of the in-app SDK's account server (ZTConsts.Config.CONFIG_V4_LOGIN_URL, zt.login.url): the real-name binding.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State: the real name and ID card bound to each account (the openid of the login's entity).
 * A form with no name or an ID card that is not 18 characters long is refused.
 */
public final class SdkAccountEndpoints {

    /** The address the runs give the SDK (zt.login.url): this stand-in, plain HTTP. */
    public static final String LOGIN_URL = "http://login.sdk.example";
    /** Openid → {name, idcard} bound to it. */
    public static final Map<String, String[]> realNames = new ConcurrentHashMap<>();

    private SdkAccountEndpoints() {
    }

    static void register() {
        WebStandIn.register("/service/bind-idcard", req -> {
            String name = req.param("name");
            String idcard = req.param("idcard");
            if (name == null || name.trim().isEmpty()) {
                return answer(1, "请输入真实姓名");
            }
            if (idcard == null || idcard.length() != 18) {
                return answer(2, "身份证号应为18位");
            }
            String openid;
            try {
                openid = JsonParser.parseString(req.param("entity")).getAsJsonObject().get("openid").getAsString();
            } catch (RuntimeException notLoggedIn) {
                return answer(3, "请先登录");
            }
            realNames.put(openid, new String[]{name.trim(), idcard});
            return answer(0, "");
        });
    }

    private static WebStandIn.Response answer(int code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", error);
        return WebStandIn.Response.json(o.toString());
    }
}
