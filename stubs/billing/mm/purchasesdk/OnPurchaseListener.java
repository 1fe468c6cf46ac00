/*
 * Stand-in for the billing SDK's listener (see Purchase): the answers to init and to an order.
 */
package mm.purchasesdk;

public interface OnPurchaseListener {
    void onInitFinish(int code);

    void onBillingFinish(int code, String paycode);
}
