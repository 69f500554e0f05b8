/*
 * Forwards feedback alert events to the end card's web view as "onFeedbackAlertStatusNotify"
 * JavaScript events. Each callback builds a small JSON object with a status code, Base64-encodes
 * its text and passes it to the shared JsEventDispatcher along with the outer view's webView. The
 * only state is the reference to the enclosing end card view, set once in the constructor.
 */
package com.mbridge.msdk.video.module;

import android.util.Base64;

import com.mbridge.msdk.foundation.feedback.FeedbackAlertListener;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.JsEventDispatcher;

import org.json.JSONObject;

final class MBridgeH5EndCardView$5 implements FeedbackAlertListener {
    /**
     * Outer end card view whose webView field is read at each dispatch, so a later change to it is
     * picked up.
     */
    final /* synthetic */ MBridgeH5EndCardView endCardView;

    MBridgeH5EndCardView$5(MBridgeH5EndCardView view) {
        this.endCardView = view;
    }

    // Reports status 1 (alert shown) to the end card page as NO_WRAP Base64 JSON.
    @Override
    public final void notifyFeedbackAlertShown() {
        String payload = "";
        try {
            JSONObject json = new JSONObject();
            // With a null SDK context the status key is skipped, and the page still receives an
            // event carrying an encoded empty object "{}".
            if (com.mbridge.msdk.foundation.controller.SdkController.getInstance().getContext() != null) {
                json.put("status", 1);
            }

            payload = json.toString();
        } catch (Throwable error) {
            LogUtil.e("MBridgeBaseView", error.getMessage(), error);
        }

        // getBytes uses the platform default charset, UTF-8 on Android, and flag 2 keeps the
        // output on one line with no trailing newline.
        payload = Base64.encodeToString(payload.getBytes(), 2);
        JsEventDispatcher.getInstance().dispatchEvent(this.endCardView.webView, "onFeedbackAlertStatusNotify", payload);
    }

    // Reports status 2 (alert dismissed) to the end card page.
    @Override
    public final void notifyFeedbackAlertDismissed() {
        String payload = "";
        try {
            JSONObject json = new JSONObject();
            if (com.mbridge.msdk.foundation.controller.SdkController.getInstance().getContext() != null) {
                json.put("status", 2);
            }

            payload = json.toString();
        } catch (Throwable error) {
            LogUtil.e("MBridgeBaseView", error.getMessage(), error);
        }

        payload = Base64.encodeToString(payload.getBytes(), 2);
        JsEventDispatcher.getInstance().dispatchEvent(this.endCardView.webView, "onFeedbackAlertStatusNotify", payload);
    }

    @Override
    public final void notifyFeedbackAlertStatus(String status) {
        String payload = "";
        try {
            JSONObject json = new JSONObject();
            if (com.mbridge.msdk.foundation.controller.SdkController.getInstance().getContext() != null) {
                json.put("status", 2);
            }

            payload = json.toString();
        } catch (Throwable error) {
            LogUtil.e("MBridgeBaseView", error.getMessage(), error);
        }

        payload = Base64.encodeToString(payload.getBytes(), 2);
        // All three callbacks share this event name, so the page can tell them apart only by the
        // status value.
        JsEventDispatcher.getInstance().dispatchEvent(this.endCardView.webView, "onFeedbackAlertStatusNotify", payload);
    }
}
