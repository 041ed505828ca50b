/*
 * Assembles a Retrofit service from a generator. build() takes the base URL from the generator,
 * picks a converter factory, adds the RxJava call adapter and attaches an OkHttpClient with an
 * in-memory cookie jar. The client gets the caller's interceptor if one was set; otherwise, for a
 * FileGenerator, it gets one that wraps each response body in ProgressResponseBody, reporting to
 * the generator's listener. The setters must run before build(), and only applicationModule is
 * required.
 */
package org.jalnovik.network.visitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.jalnovik.network.visitor.body.ProgressResponseBody;
import org.jalnovik.network.visitor.converterfactory.JsonConverterFactory;
import org.jalnovik.network.visitor.generator.BaseGenerator;
import org.jalnovik.network.visitor.generator.FileGenerator;
import org.jalnovik.network.visitor.intfc.INetWork;
import org.jalnovik.network.visitor.utils.ClassUtil;
import org.jalnovik.network.visitor.utils.Preconditions;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class VisitorComponent {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private BaseGenerator baseGenerator;
        private Converter.Factory factory;
        private Interceptor interceptor;
        /**
         * Keyed by the HttpUrl's scheme, host and port with the root path, so a cookie saved from
         * /login is also sent to /profile. The store is a plain HashMap that lives only as long as this Builder.
         */
        private HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap();

        private Builder() {
        }

        /**
         * Throws if no generator is set. The converter defaults to the generator's own factory,
         * or JsonConverterFactory for a generator that gives none. The return type is unchecked,
         * so assigning it to the wrong interface fails with ClassCastException.
         */
        public <T> T build() {
            if (baseGenerator == null) {
                throw new IllegalStateException(VisitorComponent.class.getCanonicalName() + " must be set");
            }

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseGenerator.uri)
                    .addConverterFactory(factory != null ? factory : baseGenerator instanceof INetWork ? ((INetWork) baseGenerator).createFactory() : JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(interceptor == null ? genericClient(baseGenerator) : genericClient(baseGenerator, interceptor))
                    .build();

            // the generator's first type argument is the service interface
            return (T) retrofit.create(ClassUtil.getSuperClassGenricType(baseGenerator.getClass(), 0));
        }

        /**
         * A later call replaces the generator set earlier; the last one wins.
         */
        public Builder applicationModule(BaseGenerator baseGenerator) {
            this.baseGenerator = Preconditions.checkNotNull(baseGenerator);
            return this;
        }

        /**
         * Takes priority over the generator's own createFactory when set.
         */
        public Builder addConverterFactory(Converter.Factory factory) {
            this.factory = Preconditions.checkNotNull(factory);
            return this;
        }

        /**
         * Setting this turns off the FileGenerator progress interceptor for the built client.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            this.interceptor = Preconditions.checkNotNull(interceptor);
            return this;
        }

        private OkHttpClient genericClient(BaseGenerator baseGenerator, Interceptor interceptor) {
            OkHttpClient okCallClient = null;
            // Each client gets a new CookieJar, but all of them write into this Builder's
            // cookieStore, so clients built from the same Builder share cookies.
            OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    synchronized (cookieStore) {
                        // Replaces the whole list for that root, so a response setting one cookie
                        // drops any others saved earlier for the same host.
                        cookieStore.put(url.resolve("/"), cookies);
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies;
                    synchronized (cookieStore) {
                        cookies = cookieStore.get(url.resolve("/"));
                    }
                    // A host with nothing stored gets a new empty list rather than null, since
                    // OkHttp expects a list here.
                    return cookies == null ? new ArrayList<>() : cookies;
                }
            });
            //custom okcallhttp
            if (interceptor != null) {
                // A caller's interceptor takes this branch, so a FileGenerator given an
                // interceptor gets no progress wrapping.
                builder.addInterceptor(interceptor);
                okCallClient = builder.build();
            } else {
                //get inteceptor by builder
                if (baseGenerator instanceof FileGenerator) {
                    final FileGenerator fileGenerator = (FileGenerator) baseGenerator;
                    builder.addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The request passes through unchanged; only the response body is
                            // replaced, so status and headers are kept.
                            Response originalResponse = chain.proceed(chain.request());
                            return originalResponse.newBuilder()
                                    .body(new ProgressResponseBody(originalResponse.body(), fileGenerator.iFileListener))
                                    .build();
                        }
                    });
                }
                // A generator that is not a FileGenerator and has no interceptor gets a client
                // with only the cookie jar.
                okCallClient = builder.build();
            }
            return okCallClient;
        }

        /*load file service*/
        private OkHttpClient genericClient(BaseGenerator baseGenerator) {
            return genericClient(baseGenerator, null);
        }
    }
}
