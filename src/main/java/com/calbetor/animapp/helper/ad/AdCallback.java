/*
 * Callback that the ad listeners and runnables report to, with one method for success and one for
 * failure.
 */
package com.calbetor.animapp.helper.ad;

public interface AdCallback {
    void onSuccess();
    void onFailure();
}
