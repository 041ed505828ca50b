// Stands in for the app's backend (replacement server, test sources): login, registration, SMS codes, password reset, phone change and the WeChat sign-in stand-in.
package kxy.server;

import java.util.Map;

import kxy.server.Model.*;

public class AccountApi extends Api {
    public AccountApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("login/send_code", this::sendCode);
    }

    /**
     * Every SMS request: mobile, from ("1" register / new phone, "2" login, "3" forgot password, "4" withdraw,
     * "5" old phone, "6" pay password; none from RegisterActivity). Makes a code, keeps it, "sends" it;
     * data.code carries it as the callers that compare it themselves read it.
     */
    Object sendCode(Req r) {
        String phone = r.param("mobile"), from = r.param("from");
        if (!phone.matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
        Member m = s.memberByPhone(phone);
        if ((from.equals("1") || from.isEmpty()) && m != null) return fail(1, "该手机号已注册");
        if (!from.equals("1") && !from.isEmpty() && m == null) return fail(1, "该手机号尚未注册");
        return ok("验证码已发送", m("code", s.sendSms(phone)));
    }
}
