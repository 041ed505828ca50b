// Stands in for the app's backend (replacement server, test sources): wallet, top-up, withdrawal, bank cards, points mall, discover coupons and prizes.
package kxy.server;

import java.util.Map;

public class WalletApi extends Api {
    public WalletApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
    }
}
