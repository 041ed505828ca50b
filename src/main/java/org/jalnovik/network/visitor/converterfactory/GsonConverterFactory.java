/*
 * A Retrofit Converter.Factory that turns every response body into the requested type with a
 * single Gson. responseBodyConverter looks up the Gson TypeAdapter for the declared type once, and
 * the converter it returns streams the body's characters through that adapter.
 */
package org.jalnovik.network.visitor.converterfactory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stands in for Retrofit's converter-gson (not on the classpath): reads response bodies with Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {

    /**
     * The constructor is private, so this is the only way to get a factory, and it always uses a
     * default Gson.
     */
    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Looked up once per declared type, when Retrofit asks for a converter, and not once per
        // response. Since any type is accepted, this factory claims every response body.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return adapter.read(gson.newJsonReader(value.charStream()));
                } finally {
                    // Closing in finally releases the body even when parsing throws.
                    value.close();
                }
            }
        };
    }
}
