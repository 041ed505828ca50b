// Stand-in for xUtils 2's RequestParams: the name/value pairs of a request, in the order added.
package com.lidroid.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {
    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<>();

    public RequestParams() {
    }

    /** A null value is sent as an empty one. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleImmutableEntry<>(name, value == null ? "" : value));
    }

    /** The pairs added so far, read by HttpUtils.send. */
    public List<Map.Entry<String, String>> getBodyParams() {
        return bodyParams;
    }
}
