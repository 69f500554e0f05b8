/*
 * Saved state of a suspended AppHelpers.loadAdsWithDelay call, holding its locals, the resume
 * label and the value it is resumed with.
 */
package com.calbetor.animapp.helper.ad;

import app.helpers.AppHelpers;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for AppHelpers.loadAdsWithDelay
public final class AdRequestContinuation extends ContinuationImpl {
    /**
     * These fields hold values that loadAdsWithDelay keeps across suspension.
     */
    public AppHelpers savedFlow;

    public Object result;
    public int label;

    public final AppHelpers flow;

    public Function0 action = null;

    public AdCallback callback = null;

    public int lastLoadTime = 0;

    public AdRequestContinuation(AppHelpers appHelpers, Continuation continuation) {
        super(continuation);
        this.flow = appHelpers;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label before re-entering, a flag that loadAdsWithDelay can test to
        // tell a resume apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        // Resumes by calling loadAdsWithDelay again, with this continuation as the last argument.
        return flow.loadAdsWithDelay(null, 0, null, this);
    }
}
