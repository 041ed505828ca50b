/*
 * Receives the WeChat payment result. When the launching intent carried a "webH5" extra, the
 * result goes back to the caller as RESULT_OK with a "result" extra: "1" for success and "2" for
 * anything else. Without that extra the user sees a toast instead. Every branch finishes the
 * activity.
 */
package com.zalrero.KXY.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * Only checked against null; its content is never read.
     */
    private String webH5;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    public void initialize(){
        intent = getIntent();
        try{
            // getStringExtra returns null when the extra is absent, which selects toast mode.
            webH5 = intent.getStringExtra("webH5");
        }catch (Exception e){
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0 is BaseResp.ErrCode.ERR_OK and -2 is ERR_USER_CANCEL.
        if (resp.errCode == 0) {
            if(webH5 != null){
                Intent result = new Intent();
                result.putExtra("result" , "1");
                // -1 is Activity.RESULT_OK. Success or failure is carried in the extra, not in the
                // result code.
                setResult(-1,result);
            }else{
                Toast.makeText(WXPayEntryActivity.this, "支付成功!", Toast.LENGTH_LONG).show();
            }

            finish();

        } else if (resp.errCode == -2) {
            if(webH5 != null){
                Intent result = new Intent();
                result.putExtra("result" , "2");
                setResult(-1,result);
            }else{
                Toast.makeText(WXPayEntryActivity.this, "支付失败!", Toast.LENGTH_LONG).show();
            }
            finish();
        } else {
            if(webH5 != null){
                Intent result = new Intent();
                result.putExtra("result" , "2");
                setResult(-1,result);
            }else{
                Toast.makeText(WXPayEntryActivity.this, "支付失败!", Toast.LENGTH_LONG).show();
                finish();
            }
            finish();
        }
    }
}
