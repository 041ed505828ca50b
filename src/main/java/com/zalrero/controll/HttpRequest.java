/*
 * Static wrappers that send GET, POST, PUT and DELETE requests through the shared
 * Constant.HTTPCLIENT, either as form parameters or as a JSON body. Each call returns at once, and
 * the response goes to the given NetCallBack, which sorts it into success or failure.
 */
package com.zalrero.controll;

import android.content.Context;

import com.zalrero.constant.Constant;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.entity.StringEntity;

public class HttpRequest {

    /**
     * Form variants hand RequestParams to the client; for GET the client appends them to the query
     * string. HTTPCLIENT must already be assigned.
     */
    public static void Get(String url, RequestParams params, boolean show, final NetCallBack callback) {

        Constant.HTTPCLIENT.get(url, params, callback);

    }

    public static void Post(String url, RequestParams params, boolean show, final NetCallBack callback) {

        Constant.HTTPCLIENT.post(url, params, callback);

    }

    /**
     * JSON variants send the StringEntity as the body with content type application/json. The
     * context is passed on to the client, which uses it to group requests so they can be cancelled
     * together.
     */
    public static void PostJson(Context context, String url, StringEntity params, boolean show, final NetCallBack callback) {

        Constant.HTTPCLIENT.post(context, url, params, "application/json", callback);

    }
    public static void Put(String url, RequestParams params, boolean show, final NetCallBack callback) {

        Constant.HTTPCLIENT.put(url, params, callback);

    }

    public static void PutJson(Context context, String url, StringEntity params, boolean show, final NetCallBack callback) {

        Constant.HTTPCLIENT.put(context, url, params, "application/json", callback);

    }
    public static void Delete(String url, RequestParams params, boolean show, final NetCallBack callback) {

        Constant.HTTPCLIENT.delete(url, params, callback);

    }


    public static void DeleteJson(Context context, String url, StringEntity params, boolean show, final NetCallBack callback) {
        Constant.HTTPCLIENT.delete(context, url, params, "application/json", callback);
    }

}
