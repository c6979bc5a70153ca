// Stand-in endpoints of the account web server for registering by phone: the phone code and the new account, which goes to DuduNetServer's users.
package standin;

import com.google.gson.JsonObject;

import standin.dudunet.DuduNetServer;

/** Codes go to MeWebEndpoints.phoneInbox; a phone registers once, with the last code sent to it. */
final class LoginWebEndpoints {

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
    }

    static WebStandIn.Response answer(String code, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("error", error);
        return WebStandIn.Response.json(o.toString());
    }
}
