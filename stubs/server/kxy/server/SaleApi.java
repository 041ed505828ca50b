// Stands in for the app's backend (replacement server, test sources): flash sales, the group venue and the order meeting.
package kxy.server;

import java.util.Map;

public class SaleApi extends Api {
    public SaleApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
    }
}
