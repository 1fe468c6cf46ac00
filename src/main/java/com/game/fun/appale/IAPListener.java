package com.game.fun.appale;

import android.util.Log;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * Answers of the purchase SDK. Init's answer is only logged; an order's answer goes to the
 * handler, which runs it on the main thread.
 */
public class IAPListener implements OnPurchaseListener {
    private final IAPHandler iapHandler;

    /** The launcher's own answers come through the handler, which holds it. */
    public IAPListener(AndroidLauncher context, IAPHandler iapHandler) {
        this.iapHandler = iapHandler;
    }

    @Override
    public void onInitFinish(int code) {
        Log.d(AndroidLauncher.TAG, "init finish, code:" + code);
    }

    @Override
    public void onBillingFinish(int code, String paycode) {
        Log.d(AndroidLauncher.TAG, "billing finish, code:" + code + ", paycode:" + paycode);
        iapHandler.sendEmptyMessage(code == Purchase.ORDER_OK ? IAPHandler.BILL_OK : IAPHandler.BILL_FAIL);
    }
}
