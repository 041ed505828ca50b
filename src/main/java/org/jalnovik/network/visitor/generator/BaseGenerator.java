/*
 * Holds the base URL that VisitorComponent gives Retrofit as baseUrl.
 */
package org.jalnovik.network.visitor.generator;

/**
 * 根类
 */
public abstract class BaseGenerator<T> {
    public final String uri;

    public BaseGenerator(String uri) {
        this.uri = uri;
    }

}
