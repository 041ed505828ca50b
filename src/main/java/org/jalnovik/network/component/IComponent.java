/*
 * Declares the component contract and the abstract Builder that BasisComponent and GoodsComponent
 * extend. The builder stores a token, empty by default, and a content type, form-urlencoded by
 * default, through chaining setters. It also supplies an interceptor to the parent builder.
 */
package org.jalnovik.network.component;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jalnovik.network.visitor.intfc.IVisitorComponent;

public interface IComponent extends IVisitorComponent {

    abstract class Builder extends IVisitorComponent.Builder {
        private String token = "";

        private String contentType = "application/x-www-form-urlencoded";

        @Override
        public Interceptor interceptor() {
            return new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Rebuilds the outgoing request with newBuilder() and no changes, then
                    // proceeds, so the chain receives the request exactly as it was created.
                    Request request = chain.request().newBuilder()
                            .build();
                    return chain.proceed(request);
                }
            };
        }

        public Builder(Context context) {
            super(context);
        }

        /**
         * Returns this so subclasses can override it with a covariant cast and keep chaining.
         */
        public Builder addToKen(String token) {
            this.token = token;
            return this;
        }

        public Builder addContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder addVersion(String version) {
            throw new RuntimeException();
        }

        public Builder addApptype(String appType) {
            throw new RuntimeException();
        }

    }

}
