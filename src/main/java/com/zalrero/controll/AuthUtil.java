/*
 * Runs third-party sign-in through the UMeng share SDK in two steps. Login asks the SDK for an
 * OAuth grant on the given platform, and the grant's completion callback calls getInfo to fetch
 * the user's profile from the same platform. The profile map is turned into a JSON string by
 * jsonUtil and passed to the AuthoRetrnInfoCallBack set through setInfoListner. A profile error
 * passes the throwable's message to errorInfo instead. The listener field is read only inside the
 * profile callbacks, which is why QQAuthControll can set it right after calling Login.
 */
package com.zalrero.controll;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.zalrero.utils.JsonUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

public class AuthUtil {
    /**
     * SDK handle bound to the activity given to the constructor; both SDK calls below go through
     * it.
     */
    private UMShareAPI mShareAPI = null;
    private Activity mActivity;
    private Dialog loadingDialog = null;
    /**
     * Receives the profile or the error. It is null until setInfoListner runs, and every use
     * checks for null, so results that arrive while it is unset are dropped.
     */
    private AuthoRetrnInfoCallBack infoCallBack;
    private JsonUtil jsonUtil;

    public AuthUtil(Activity activity) {
        this.mActivity = activity;
        mShareAPI = UMShareAPI.get(mActivity);
    }

    public void setInfoListner(AuthoRetrnInfoCallBack infoListner) {
        this.infoCallBack = infoListner;
    }

    /**
     * Starts the OAuth step for the platform in flag. The outcome arrives on the listener below,
     * and only onComplete goes on to fetch the profile; errors and cancellations are only logged.
     */
    public void Login(final SHARE_MEDIA flag) {

        //开始授权
        mShareAPI.doOauthVerify(mActivity, flag, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //开始
                Log.e("Login", "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> info) {
                //授权完成
                Set<String> keys = info.keySet();
                for (String key : keys) {
                }
                // Fetching the profile happens only after the grant completes; without this call
                // no user data would ever reach infoCallBack.
                getInfo(share_media);
                Log.e("Login", "onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                //错误
                Log.e("Login", "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                //取消
                Log.e("Login", "授权取消");
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param flag
     */
    private void getInfo(SHARE_MEDIA flag) {
        // The profile result arrives on this listener. If onComplete receives a null map, it only
        // logs and notifies no one.
        mShareAPI.getPlatformInfo(mActivity, flag, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //开始
                Log.e("getInfo", "onStart");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> info) {
                //获取信息完成
                if(info!=null){
                    Log.e("data",""+info);
                    if(infoCallBack!=null){
                        // For QQ, the entry keyed "json" is removed from the SDK's map before
                        // conversion, so it does not appear in the string passed to userInfo.
                        if(share_media == SHARE_MEDIA.QQ)
                        {
                          info.remove("json");
                        }
                        infoCallBack.userInfo(jsonUtil.mapToJson(info));
                    }

                }

                Log.e("getInfo", "onComplete");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                //错误
                if(infoCallBack!=null){
                    // getMessage() can return null, so errorInfo may receive null.
                    infoCallBack.errorInfo(throwable.getMessage());
                }
                Log.e("getInfo", "获取信息失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                //取消
                Log.e("getInfo", "获取信息取消");
            }
        });
    }

}
