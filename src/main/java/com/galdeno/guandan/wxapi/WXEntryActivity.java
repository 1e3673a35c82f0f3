/*
 * Receives WeChat SDK callbacks delivered by intent and passes each result to the game as an event
 * name and message through AppActivity.runFireEvent, then closes itself. onCreate and onNewIntent
 * both hand the current intent to the shared api, which calls back onReq or onResp. onResp builds
 * the event name from the response type plus an outcome suffix; a cancelled share, for example,
 * gives "wx_share_cancel".
 */
package com.galdeno.guandan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lua.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * This is static so onNewIntent reuses the instance made in onCreate; onNewIntent relies on
     * onCreate having run first.
     */
    private static IWXAPI api;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.d("WXEntryActivity", "WXAPIFactory.createWXAPI");
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);
        try {
            // finish is called only from onResp, so if handling throws or no response arrives, the
            // activity stays open.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests are only logged; no event is fired and the activity does not finish.
     */
    public void onReq(BaseReq baseReq) {
        Log.d("WXEntryActivity", "basereq.getType =" + baseReq.getType());
    }

    public void onResp(BaseResp baseResp) {
        String key = "";
        String msg = "";
        Log.d("WXEntryActivity", "baseresp.getType =" + baseResp.getType());
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                key = "wx_auth";
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                key = "wx_share";
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                key = "wx_pay";
                break;
            default:
                key = "unknown";
                break;
        }
        // Adds a suffix to the key from the first switch; success adds none, so a successful login
        // fires plain "wx_auth".
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                key = key + "_failed";
                msg = "不支持错误";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                key = key + "_failed";
                msg = "发送被拒绝";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                key = key + "_cancel";
                msg = "发送取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                // A successful auth sends the authorization code as the message; other successful
                // types send an empty message.
                if (baseResp instanceof SendAuth.Resp) {
                    msg = ((SendAuth.Resp) baseResp).code;
                    break;
                }
                break;
            default:
                key = key + "_failed";
                msg = "发送返回";
                break;
        }
        try {
            // finish runs only if runFireEvent returns without throwing.
            AppActivity.runFireEvent(key, msg);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
