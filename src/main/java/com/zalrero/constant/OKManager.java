package com.zalrero.constant;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared OkHttp client. Requests run on OkHttp's threads; the Func1 callback always runs on
 * the main thread, so it may touch views and show toasts.
 */
public class OKManager {

    private static OKManager manager;

    private final OkHttpClient client;
    private final Handler handler;

    private OKManager() {
        client = new OkHttpClient();
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized OKManager getInstance() {
        if (manager == null) {
            manager = new OKManager();
        }
        return manager;
    }

    /**
     * POSTs params as a form (application/x-www-form-urlencoded) to url. The reply body is passed
     * to onResponse whatever the HTTP status; a network error goes to onFailure. The context
     * tags the request.
     */
    public void sendComplexForm(String url, Map<String, String> params, Context context, final Func1 callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(builder.build()).tag(context).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onResponse(result);
                    }
                });
            }
        });
    }

    public interface Func1 {
        void onResponse(String result);

        void onFailure(Call call, IOException e);
    }
}
