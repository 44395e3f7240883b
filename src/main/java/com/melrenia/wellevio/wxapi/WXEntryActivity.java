/*
 * Activity that receives WeChat SDK callbacks: each incoming intent, at creation or on reuse, is
 * passed to the IWXAPI, which calls back onReq for requests from WeChat and onResp for results of
 * earlier calls. Message requests relaunch the splash screen, and responses show a toast for the
 * error code. Both paths finish this activity.
 */
package com.melrenia.wellevio.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40SplashActivity;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

public class WXEntryActivity extends V40ObvaVo168Activity implements IWXAPIEventHandler
{
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        api.registerApp("YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Storing the new intent keeps getIntent in step with the one just handled when the
        // activity is reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq)
    {
        switch (baseReq.getType())
        {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                // goToGetMsg ignores its argument, so passing null gives the same splash launch as
                // the show-message case.
                goToGetMsg(null);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToGetMsg(( ShowMessageFromWX.Req)baseReq);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp)
    {
        // Holds a string resource id; every branch below assigns one, so the initial 0 is never
        // shown.
        int result = 0;

        switch (baseResp.errCode)
        {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
    }

    private void goToGetMsg(ShowMessageFromWX.Req req)
    {
        Intent intent = new Intent(this,V40SplashActivity.class);
        // The flags and launcher category make the launch look like one from the home screen, so
        // the app's task opens at its splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        startActivity(intent);
        finish();
    }

}
