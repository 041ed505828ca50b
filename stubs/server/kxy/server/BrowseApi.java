// Stands in for the app's backend (replacement server, test sources): search, goods lists, news and articles.
package kxy.server;

import java.util.Map;

public class BrowseApi extends Api {
    public BrowseApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
    }
}
