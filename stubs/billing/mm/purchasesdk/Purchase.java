/*
 * Stand-in for the billing SDK mm.purchasesdk, which is not to be had here. It is not the real
 * service and charges nothing: every order is answered unpaid through the listener. Only a test's
 * own call of answerPaid(true) makes it answer paid.
 */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
    public static final int INIT_OK = 0;
    public static final int ORDER_OK = 1;
    public static final int ORDER_FAIL = 2;

    private static Purchase instance;
    private static boolean paid = false;

    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    /** For tests only: whether later orders are answered paid. */
    public static void answerPaid(boolean value) {
        paid = value;
    }

    private Purchase() {
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        listener.onBillingFinish(paid ? ORDER_OK : ORDER_FAIL, paycode);
    }
}
