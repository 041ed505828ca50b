// Stands in for the app's backend (replacement server, test sources): login, registration, SMS codes, password reset, phone change and the WeChat sign-in stand-in.
package kxy.server;

import java.util.Map;

public class AccountApi extends Api {
    public AccountApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
    }
}
