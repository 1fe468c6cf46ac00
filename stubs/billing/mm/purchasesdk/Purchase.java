/*
 * Stand-in for the billing SDK mm.purchasesdk, which is not to be had here. It is not the real
 * service and charges nothing: it always answers every order unpaid (ORDER_FAIL) through the
 * listener, and nothing here can make it answer paid. ORDER_OK is the paid answer that a test alone
 * makes, with its own code.
 */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
    public static final int INIT_OK = 0;
    public static final int ORDER_OK = 1;
    public static final int ORDER_FAIL = 2;

    private static Purchase instance;

    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    private Purchase() {
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        listener.onBillingFinish(ORDER_FAIL, paycode);
    }
}
