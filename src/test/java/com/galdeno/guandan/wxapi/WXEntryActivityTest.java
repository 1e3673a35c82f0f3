/*
 * Drives WXEntryActivity the two ways a WeChat answer reaches it and reads what reached the game
 * from the log the bridge stub writes: once through an Intent built as WeChat builds one, once by
 * calling onResp directly. Each test first starts the app, so AppActivity has been created before
 * any event is fired.
 */
package com.galdeno.guandan.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.cocos2dx.lua.AppActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    @Before
    public void startApp() throws Exception {
        AppActivityTest.startApp();
    }

    /**
     * Takes the newest entry under the bridge tag, formatted key(msg) by the stub; throws if
     * nothing was logged.
     */
    private static String lastGameEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void authReplyFromWeChatReachesTheGame() {
        // The extras carry the fields the WeChat SDK checks on an incoming message, and the
        // checksum comes from the SDK's own routine over content, version and package, so that
        // check passes.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 0x27000d00;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtras(extras)).setup().get();
        // The game gets wx_auth with the auth code as msg, and the activity finishes itself
        // afterwards.
        assertEquals("wx_auth(c0de)", lastGameEvent());
        assertTrue(activity.isFinishing());
    }

    private static String eventFor(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        // get() without setup() skips onCreate, so only onResp runs on the bare activity.
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(resp);
        return lastGameEvent();
    }

    @Test
    public void keyAndMsgFollowTypeAndErrCode() {
        // The key's stem follows the response type, with unknown for types other than auth, share
        // and pay; -2 adds _cancel, other non-zero codes _failed, and the msg text follows
        // errCode; 0 gives the bare stem with an empty msg.
        assertEquals("wx_auth_cancel(发送取消)", eventFor(new SendAuth.Resp(), -2));
        assertEquals("wx_share_failed(发送被拒绝)", eventFor(new SendMessageToWX.Resp(), -4));
        assertEquals("wx_pay_failed(发送返回)", eventFor(new PayResp(), -1));
        assertEquals("unknown_failed(不支持错误)", eventFor(new OpenWebview.Resp(), -5));
        assertEquals("wx_share()", eventFor(new SendMessageToWX.Resp(), 0));
    }
}
