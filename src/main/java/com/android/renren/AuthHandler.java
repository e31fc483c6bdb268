/*
 * Main-thread receiver for Activity_Renren's authorization flow, writing directly into that
 * activity's fields. A received token is saved together with its lifetime and the current time,
 * which loadStoredAccessToken later compares, and then a session key is requested. A received
 * non-null session key is saved and leads to shareToRenren. Both the failure and the session-key
 * results clear authPending, so startAuthorization can run again.
 */
package com.android.renren;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.cartoonplayer.ui.DrawUtil;
import com.android.cartoonplayer.util.SdCardStore;

final class AuthHandler extends Handler {

    final Activity_Renren activity;

    AuthHandler(Activity_Renren activity_Renren) {
        activity = activity_Renren;
    }

    @Override
    public final void handleMessage(final Message message) {
        DrawUtil.printLine("message.obj=" + message.obj);
        switch (message.what) {
            // access token received
            case 1308301633:
                activity.webView.setVisibility(View.GONE);
                activity.infoView.setVisibility(View.VISIBLE);
                // obj carries the token and arg1 its lifetime, which loadStoredAccessToken
                // multiplies by 1000 and so treats as seconds.
                activity.accessToken = (String) message.obj;
                SdCardStore.saveByKey("accessToken", activity.accessToken, "renren");
                int expires_in = message.arg1;
                DrawUtil.printLine("GET_ACCESS GET_ACCESS==" + activity.accessToken + ",expires_in==" + expires_in);
                SdCardStore.saveByKey("expires_in", String.valueOf(expires_in), "renren");
                // Saved in milliseconds to match System.currentTimeMillis in
                // loadStoredAccessToken.
                SdCardStore.saveByKey("time", String.valueOf(System.currentTimeMillis()), "renren");
                // authPending stays true here, because the flow is not done until the session-key
                // reply arrives.
                RenrenAuth.requestSessionKey(activity.handler, activity.accessToken);
                break;
            // authorization failed
            case 1308301800:
                String error = "未知错误";
                // A null obj keeps the generic error text.
                if (null != message.obj) {
                    error = (String) message.obj;
                }
                activity.webView.setVisibility(View.GONE);
                activity.infoView.setVisibility(View.VISIBLE);
                activity.infoView.setText(error);
                activity.authPending = false;
                break;
            // session key received
            case 1311210928:
                activity.sessionKey = (String) message.obj;
                SdCardStore.saveByKey("session_key", activity.sessionKey, "renren");
                DrawUtil.printLine("session_key   session_key=" + activity.sessionKey);
                // Only a non-null key moves on; shareToRenren finishes this screen and opens the
                // share editor.
                if (activity.sessionKey != null) {
                    try {
                        activity.infoView.setText("帐号绑定成功");
                        activity.shareToRenren();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.infoView.setText("session_key 获取失败");
                }
                activity.authPending = false;
                break;
            // published
            case 1308301801:
                activity.webView.setVisibility(View.GONE);
                activity.infoView.setVisibility(View.VISIBLE);
                activity.infoView.setText("发布成功");
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }

}
