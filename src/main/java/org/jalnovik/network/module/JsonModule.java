/*
 * JsonService generator using the org.json converter; create passes the given address through
 * URLUtil.server, while the constructor takes it unchanged.
 */
package org.jalnovik.network.module;

import org.jalnovik.network.URLUtil;
import org.jalnovik.network.visitor.generator.JsonGenerator;
import org.jalnovik.network.visitor.intfc.JsonService;

public class JsonModule extends JsonGenerator<JsonService> {

    public JsonModule(String baseUrl) {
        super(baseUrl);
    }

    public static JsonModule create(String baseUrl) {
        return new JsonModule(URLUtil.server(baseUrl));
    }
}
