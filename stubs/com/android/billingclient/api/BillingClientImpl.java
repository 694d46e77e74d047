// Stand-in for Google Play Billing's BillingClientImpl (Play Billing, not served): there is no Play Store to talk to,
// so it answers unpaid, through the library's own task classes kept in the tree (zzbu, zzbr, zzbf, zzcj, zzcl, zzbh):
// the connection succeeds, no product is found, nothing is owned (no purchase to consume or acknowledge) and a purchase
// flow ends cancelled. Every answer reaches its listener on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class BillingClientImpl extends BillingClient {
    private static final String TAG = "BillingClient";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private BillingClientStateListener stateListener;
    private boolean ready;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    private void call(final Callable<?> task) {
        main.post(() -> {
            try {
                task.call();
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        });
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        call(new zzbu(new wxwcKYD6hU310(new OCiGcWGEDD309(this))));
    }

    /** The service connected: setup finished OK. */
    void onConnected(OCiGcWGEDD309 connection) {
        ready = true;
        main.post(new zzbr(connection, BillingResult.of(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ResultReceiver receiver = new ResultReceiver(main) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                purchasesUpdatedListener.onPurchasesUpdated(BillingResult.of(resultCode, "Purchase flow ended."), null);
            }
        };
        call(new zzbh(this, new Bundle(), activity, receiver));
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        call(new zzbf(this, listener, params));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final zzdz result = new zzdz(BillingResult.of(BillingResponseCode.OK, ""), new ArrayList<Purchase>());
        main.post(() -> listener.onQueryPurchasesResponse(result.zza(), result.zzb()));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        final zzcl consumer = new zzcl(listener, params);
        main.post(() -> consumer.accept(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        main.post(() -> listener.onAcknowledgePurchaseResponse(
                BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")));
    }

    /** Product details query: no product is found in a store that isn't there. */
    static void MH1N475(BillingClientImpl client, ProductDetailsResponseListener listener, QueryProductDetailsParams params) {
        new zzcj(listener).accept(BillingResult.of(BillingResponseCode.OK, ""));
    }

    /** Purchase flow: the user can't pay here, so the flow ends cancelled. */
    static void lOEg477(BillingClientImpl client, Bundle extras, Activity activity, ResultReceiver receiver) {
        receiver.send(BillingResponseCode.USER_CANCELED, extras);
    }

    /** External offers are not supported. */
    static void ba0355(BillingClientImpl client, ExternalOfferAvailabilityListener listener) {
        listener.onExternalOfferAvailabilityResponse(
                BillingResult.of(BillingResponseCode.FEATURE_NOT_SUPPORTED, "External offers are not supported."));
    }

    /** Logs a failed external offer dialog and answers its listener. */
    static void LHd411(BillingClientImpl client, ExternalOfferInformationDialogListener listener, BillingResult result,
                       Object reason, String details) {
        Log.w(TAG, "External offer dialog: " + reason + (details != null ? " " + details : ""));
        listener.onExternalOfferInformationDialogResponse(result);
    }

    /** Logs a billing event. */
    static void oGWc414(BillingClientImpl client, Object event) {
        Log.i(TAG, String.valueOf(event));
    }

    /** The state listener of a client. */
    static BillingClientStateListener P464(BillingClientImpl client) {
        return client.stateListener;
    }
}
