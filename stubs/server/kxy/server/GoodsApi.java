// Stands in for the app's backend (replacement server, test sources): goods detail, comments, store pages and notices.
package kxy.server;

import java.util.Map;

public class GoodsApi extends Api {
    public GoodsApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
    }
}
