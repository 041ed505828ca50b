package org.jalnovik.network.visitor.generator;

import org.jalnovik.network.visitor.converterfactory.JsonConverterFactory;
import org.jalnovik.network.visitor.intfc.INetWork;

import retrofit2.Converter;

/**
 * -- 请求相关类型
 */

public class JsonGenerator<T> extends BaseGenerator<T> implements INetWork {

    public JsonGenerator(String uri) {
        super(uri);
    }

    /**
     * Gives the org.json converter, which VisitorComponent uses when no converter factory is set.
     */
    @Override
    public Converter.Factory createFactory() {
        return JsonConverterFactory.create();
    }
}
