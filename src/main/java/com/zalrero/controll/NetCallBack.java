/*
 * Adapts the async client's JSON handler into two abstract hooks, onSuccess(response, headers) and
 * onFailure(errorResponse), which each request caller implements. A JSON-object reply is first
 * checked for code "1001". In that case the stored login is emptied, "clear" is set, the edits are
 * committed, and AccountActivity starts in a fresh task, so the subclass is not called. Any other
 * object reply goes to the subclass's onSuccess. Array replies, text replies and all failures
 * reach the subclass as onFailure, carrying the error object when it is a JSON object and null
 * otherwise.
 */
package com.zalrero.controll;

import android.content.Intent;
import android.util.Log;

import com.zalrero.KXY.Application;
import com.zalrero.constant.Constant;
import com.zalrero.dzy.login.AccountActivity;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetCallBack extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        JSONObject object = null;
        try {
            // getString throws if "code" is missing; such a response, or an empty body, is passed
            // to the subclass from the catch block.
            object = new JSONObject(response+"");
            Log.e("objectasdqwqw",object.toString());
            if(object.getString("code").equals("1001"))
            {
                // Both values are committed synchronously before the activity starts, so the login
                // screen already sees "login" empty and "clear" set to "1".
                Constant.EDITOR.putString("login","");
                Constant.EDITOR.putString("clear","1");
                Constant.EDITOR.commit();
                Intent intent = new Intent();
                // NEW_TASK is required because the activity is started from the application
                // context rather than an activity; combined with CLEAR_TASK, it also drops the
                // existing back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Application.getInstance().startActivity(intent.setClass(Application.getInstance(),
                        AccountActivity.class));

            }else
            {
                onSuccess(response,headers);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onSuccess(response,headers);
        }
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(errorResponse);
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    /**
     * A plain-text or HTML body, or a JSON array, holds no JSON object: the subclass gets it as a
     * failure with no error body.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure((JSONObject) null);
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // A top-level JSON array counts as a failure: the subclass sees onFailure(null) even
        // though the HTTP status was a success.
        onFailure((JSONObject) null);
        super.onSuccess(statusCode, headers, response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        onFailure((JSONObject) null);
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }
    public abstract void onSuccess(JSONObject response,Header[] headers);

    public abstract void onFailure(JSONObject errorResponse);
}
