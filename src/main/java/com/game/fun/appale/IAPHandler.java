package com.game.fun.appale;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs an order's answer on the main thread: the progress dialog goes, then the launcher grants
 * the product or reports the failure.
 */
public class IAPHandler extends Handler {
    public static final int BILL_OK = 10001;
    public static final int BILL_FAIL = 10002;

    private final AndroidLauncher context;

    public IAPHandler(AndroidLauncher context) {
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        context.dismissProgressDialog();
        if (msg.what == BILL_OK) {
            context.onBillingSuccess();
        } else if (msg.what == BILL_FAIL) {
            context.onBillingFail();
        }
    }
}
