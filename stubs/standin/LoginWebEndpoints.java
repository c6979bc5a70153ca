// Stand-in endpoints of the web servers for registering (by phone with a code, by account with a captcha); new accounts go to DuduNetServer's users.
package standin;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import standin.dudunet.DuduNetServer;

/**
 * Codes go to MeWebEndpoints.phoneInbox; a phone registers once, with the last code sent to it.
 * The captcha picture is a plain placeholder; the code it stands for is kept in captchas.
 */
public final class LoginWebEndpoints {

    /** Client id → the code of the last captcha it fetched. */
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC");

    private LoginWebEndpoints() {
    }

    static void register() {
        WebStandIn.register("/certification/getCode.php", req -> {
            String phone = req.param("phone");
            if (phone == null || phone.length() != 11) {
                return answer("1", "手机号码不正确");
            }
            synchronized (MeWebEndpoints.class) {
                MeWebEndpoints.code(phone);
            }
            return answer("0", "");
        });
        WebStandIn.register("/certification/register.php", req -> {
            String phone = req.param("phone");
            DuduNetServer s = DuduNetServer.getInstance();
            synchronized (MeWebEndpoints.class) {
                if (phone == null || !String.valueOf(req.param("code")).equals(MeWebEndpoints.phoneInbox.get(phone))) {
                    return answer("1", "验证码错误");
                }
                if (s.findUser(phone) != null) {
                    return answer("1", "该手机号已注册");
                }
                MeWebEndpoints.phoneInbox.remove(phone);
            }
            s.addUser(phone, RsaKey.decrypt(req.param("password")), phone);
            return answer("0", "");
        });
        WebStandIn.register("/mobile/login/captcha", req -> {
            captchas.put(String.valueOf(req.param("clientid")), String.format("%04d", new Random().nextInt(10000)));
            return new WebStandIn.Response(200, "image/png", PICTURE);
        });
        WebStandIn.register("/mobile/login/regGaint", req -> {
            String code = captchas.remove(String.valueOf(req.param("clientid")));
            String account = req.param("account");
            DuduNetServer s = DuduNetServer.getInstance();
            if (code == null || !code.equals(req.param("captchacode"))) {
                return answer("1", "验证码错误");
            }
            if (account == null || s.findUser(account) != null) {
                return answer("1", "该账号已存在");
            }
            s.addUser(account, req.param("pwd"), account);
            return answer("0", "");
        });
    }

    static WebStandIn.Response answer(String code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", error);
        return WebStandIn.Response.json(o.toString());
    }
}
