/*
 * Handles WeChat SDK callbacks for the authorisation flow and chains the follow-up requests
 * through a presenter. The launching intent, and any later one in onNewIntent, goes to
 * handleIntent, which calls onResp. On success, onResp gives the auth code to the presenter; every
 * other outcome closes the screen. mHandler, which was handed to the presenter, then gets results
 * by message code. REQUEST_SUCCESS asks for user info; REQUESTTWO_SUCCESS stores wxInfoData and
 * branches on the "wxLoginState" preference; the remaining codes broadcast or save flags and
 * finish. wxInfoData is shared state, set in one branch and read in another, so the order in which
 * messages arrive matters.
 */
package com.zalrero.KXY.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrero.KXY.R;
import com.zalrero.KXY.WxBindActivity;
import com.zalrero.KXY.wxapi.presenter.WxEntryPresenter;
import com.zalrero.dzy.bean.WxAuthBean;
import com.zalrero.dzy.common.util.SharedPreferencesUtils;
import com.zalrero.dzy.common.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrero.dzy.common.comm.Constons;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;
    private WxEntryPresenter wxEntryPresenter;
    /**
     * Set only when REQUESTTWO_SUCCESS arrives and null until then. The PARAMETER_ERROR branch
     * reads its union id.
     */
    private WxAuthBean wxInfoData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // The presenter is created before handleIntent because onResp may call it during that same
        // call.
        wxEntryPresenter = new WxEntryPresenter(this,mHandler);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        iwxapi.handleIntent(getIntent(), this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 66666, the code WxBindActivity sets after a successful bind, broadcasts the login
        // and closes this screen. Leaving the bind screen with back gives RESULT_CANCELED, which
        // keeps this activity open.
        if (resultCode == 66666){
            Intent intent = new Intent();
            intent.setAction("com.zalrero.shopp.login");
            sendBroadcast(intent);
           finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent rather than the first
        // one.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("asdasdqwqwq","进入了登入回调");
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:

                // The cast holds because this entry point receives authorisation responses. The
                // code goes to the presenter, whose result comes back through mHandler.
                String code = ((SendAuth.Resp) baseResp).code;
                Log.e("asdasdqwqwq","----"+code);
                wxEntryPresenter.getAuthWx(code);
                break;
            // Any other error code closes the screen without a message.
            default:
                finish();
                break;
        }
    }

    /**
     * Created during field setup on the main thread, so the no-argument Handler runs its messages
     * on the main looper.
     */
    private  Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is destroyed are dropped, so nothing starts
            // or broadcasts from a dead screen.
            if (!isDestroyed()) {
                switch (msg.what) {
                    case Constons.PARAMETER_ERROR:
                        String obj = (String) msg.obj;
                        // Only this exact error text opens the bind screen, using the union id
                        // from wxInfoData. The toast after it is shown in every case, this one
                        // included.
                        if(obj.equals("未绑定账号")){
                            Intent intent = new Intent(WXEntryActivity.this, WxBindActivity.class);
                            intent.putExtra("unionId",wxInfoData.getUnionId());
                            // onActivityResult ignores request code 6 and checks only the result
                            // code.
                            startActivityForResult(intent,6);
                        }
                        ToastUtils.makeText(WXEntryActivity.this, obj);
                        break;
                    case Constons.REQUEST_SUCCESS:
                        WxAuthBean body = (WxAuthBean) msg.obj;
                        // The token and openid from the first request feed the user-info request.
                        // Its answer arrives as REQUESTTWO_SUCCESS.
                        wxEntryPresenter.getWxUserInfo(body.getAccessToken(),body.getOpenId());
                        break;

                    case Constons.REQUESTTWO_SUCCESS://获取用户信息
                        wxInfoData = (WxAuthBean) msg.obj;

                        // The default "" matches no branch. The same is true of any value other
                        // than 1 to 4, and in that case the activity simply stays open.
                        String state = (String) SharedPreferencesUtils.getParam(WXEntryActivity.this,"wxLoginState","");
                        if (state.equals("1")){ //登入
                            wxEntryPresenter.wxLogin(wxInfoData.getUnionId());
                        }else if(state.equals("2")){//支付绑定
                            Intent intent = new Intent();
                            intent.putExtra("backType","10001");
                            intent.putExtra("unionid",wxInfoData.getUnionId());
                            intent.setAction("com.zalrero.shopp.web");
                            intent.setPackage(getPackageName());
                            sendBroadcast(intent);
                            finish();
                        }else if(state.equals("3")){
                            wxEntryPresenter.wxYuanSLogin(wxInfoData.getUnionId());
                        }else if(state.equals("4")){// 绑定

                            wxEntryPresenter.wxBindInfo(wxInfoData.getUnionId(),wxInfoData.getHeadImgUrl(),wxInfoData.getNickname());

                        }

                        break;
                    case Constons.REQUESTTHREE_SUCCESS:
                        // The URL is forwarded with backType 10000 to the same in-package
                        // receiver, and the screen closes.
                        String resultUrl = (String) msg.obj;
                        Intent intent = new Intent();
                        intent.putExtra("backType", "10000");
                        intent.putExtra("resultUrl", resultUrl);
                        intent.setAction("com.zalrero.shopp.web");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        finish();
                        break;

                    // These are the same flags WxBindActivity sets after a bind, followed by the
                    // login broadcast.
                    case 10003:
                        SharedPreferencesUtils.setParam( WXEntryActivity.this,"isGoImgOne","1");
                        SharedPreferencesUtils.setParam( WXEntryActivity.this,"isGoImgTwo","1");
                        SharedPreferencesUtils.setParam( WXEntryActivity.this,"isGoImgThree","1");
                        SharedPreferencesUtils.setParam( WXEntryActivity.this,"isGoImgFour","1");
                        SharedPreferencesUtils.setParam( WXEntryActivity.this,"isGoImgFive","1");
                        SharedPreferencesUtils.setParam(WXEntryActivity.this, "isSendRegId","1");
                        Intent intentLogin = new Intent();
                        intentLogin.setAction("com.zalrero.shopp.login");
                        sendBroadcast(intentLogin);
                        finish();
                        break;
                    case Constons.REQUESTFOUR_SUCCESS:
                        // Records that the account is bound, then closes without sending any
                        // broadcast.
                        SharedPreferencesUtils.setParam(WXEntryActivity.this,"bindYes", "1");
                        finish();

                        break;
                }
            }
        }
    };
}
