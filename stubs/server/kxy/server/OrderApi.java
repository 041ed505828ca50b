// Stands in for the app's backend (replacement server, test sources): orders, ratings, refunds and points orders.
package kxy.server;

import java.util.Map;

public class OrderApi extends Api {
    public OrderApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
    }
}
