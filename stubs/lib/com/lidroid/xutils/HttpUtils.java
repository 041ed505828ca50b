// Stand-in for xUtils 2's HttpUtils: send() does the real HTTP with okhttp3 on a worker thread
// and calls back on the Android main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public HttpUtils() {
    }

    /**
     * POST sends the body parameters form-urlencoded. GET carries them in the query string
     * (okhttp allows no body on GET).
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        // xUtils 2's send returns an HttpHandler that can cancel the request and also calls
        // onStart and onLoading. This stub returns nothing and calls only onSuccess or onFailure,
        // once, on the main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            Request.Builder builder = new Request.Builder();
            if (method == HttpRequest.HttpMethod.GET) {
                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.getBodyParams()) {
                        urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
                builder.url(urlBuilder.build()).get();
            } else {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.getBodyParams()) {
                        form.add(e.getKey(), e.getValue());
                    }
                }
                builder.url(url).post(form.build());
            }
            request = builder.build();
        } catch (RuntimeException e) {
            // A malformed url fails like an IO error does.
            final HttpException error = new HttpException("bad url: " + url, e);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, error.getMessage());
                }
            });
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callBack, new HttpException(String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(main, callBack, new HttpException(response.code() + " " + response.message(), null));
                        return;
                    }
                    final String body = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        }
                    });
                } catch (IOException e) {
                    fail(main, callBack, new HttpException(String.valueOf(e.getMessage()), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(Handler main, final RequestCallBack<?> callBack, final HttpException error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
