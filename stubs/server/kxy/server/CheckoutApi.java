// Stands in for the app's backend (replacement server, test sources): checkout, invoices on the order, payment.
package kxy.server;

import java.util.Map;

public class CheckoutApi extends Api {
    public CheckoutApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
    }
}
