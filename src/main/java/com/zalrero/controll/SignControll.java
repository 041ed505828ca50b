/*
 * Posts a signed request to UrlManager.SIGN as soon as it is constructed, then shows the server's
 * message in a long toast. sign builds a form from app id "1", the current time, and the device
 * MAC address taken from Application. It adds an MD5 digest, computed by Application.md5, over a
 * string made from those values. The reply's "message" is shown whatever its "status" is. A reply
 * that is not JSON, or a network failure, shows nothing.
 */
package com.zalrero.controll;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalrero.KXY.Application;
import com.zalrero.constant.OKManager;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignControll {
    LinearLayout linearLayout;
    Context context;

    public SignControll(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.linearLayout = linearLayout;
        sign();
    }

    private void sign() {
        // Timestamp's string form is date-time text with fractional seconds, not epoch
        // milliseconds, and that same text goes into both the ts field and the digested string.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put("appid", "1");
        params.put("ts", timestamp + "");
        params.put("mark", Application.getInstance().getMacAddress());
        String value = "apppid=1&ts=" + timestamp + "&mark" + Application.getInstance().getMacAddress();
        params.put("sign", Application.getInstance().md5(value));
        OKManager.getInstance().sendComplexForm(UrlManager.SIGN, params, context, new OKManager.Func1() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optString("status").equals("1")) {

                    }
                    Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
