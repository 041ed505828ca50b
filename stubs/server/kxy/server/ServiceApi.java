// Stands in for the app's backend (replacement server, test sources): about, help, feedback, messages, chat, favourites, history and photo uploads.
package kxy.server;

import java.util.Map;

public class ServiceApi extends Api {
    public ServiceApi(State s) {
        super(s);
    }

    @Override
    public void register(Map<String, Handler> routes) {
    }
}
