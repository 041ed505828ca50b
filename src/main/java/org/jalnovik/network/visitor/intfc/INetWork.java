/*
 * Supplies a Retrofit Converter.Factory, which Retrofit uses to convert request and response
 * bodies.
 */
package org.jalnovik.network.visitor.intfc;

import retrofit2.Converter;

public interface INetWork {

    Converter.Factory createFactory();
}
