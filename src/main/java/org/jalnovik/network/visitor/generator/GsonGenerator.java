/*
 * Generator whose createFactory supplies GsonConverterFactory, which VisitorComponent uses unless
 * a converter factory was set on the builder explicitly.
 */
package org.jalnovik.network.visitor.generator;

import org.jalnovik.network.visitor.converterfactory.GsonConverterFactory;
import org.jalnovik.network.visitor.intfc.INetWork;

import retrofit2.Converter;

public class GsonGenerator<T> extends BaseGenerator implements INetWork {

    public GsonGenerator(String uri) {
        super(uri);
    }

    @Override
    public Converter.Factory createFactory() {
        return GsonConverterFactory.create();
    }
}
