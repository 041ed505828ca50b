// Stands in for the app's backend (replacement server, test sources): profile, passwords, names, area, certification, addresses and invoices.
package kxy.server;

import java.util.Map;

public class MineApi extends Api {
    public MineApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
    }
}
