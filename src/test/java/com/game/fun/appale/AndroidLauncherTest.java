/*
 * Robolectric tests of the launched app through GameHost on a 480×800dp configuration. They check
 * that assets load and the menu starts with looping music, that an order without payment reports
 * failure and grants no diamonds while an ORDER_OK answer for each product grants its diamonds,
 * and that a toast posted from another thread appears.
 */
package com.game.fun.appale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.game.fun.appale.host.GameHost;
import java.lang.reflect.Field;
import mm.purchasesdk.Purchase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class AndroidLauncherTest {
    private final GameHost host = GameHost.start(1);

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void launchLoadsEveryAssetAndShowsTheMenuWithMusic() throws Exception {
        // int fields are skipped; every other public field must be non-null.
        for (Field field : GameAssets.class.getFields()) {
            if (field.getType() != int.class) {
                assertNotNull(field.getName(), field.get(Game.assets));
            }
        }
        assertEquals("Menu []", host.screen());
        assertTrue(Game.assets.music_bgm.isPlaying());
        assertTrue(Game.assets.music_bgm.isLooping());
        assertNotNull(AndroidLauncher.purchase);
    }

    @Test
    public void orderAnswersUnpaidAndAPaidAnswerGrantsTheProductsDiamonds() {
        host.activity.order(3);
        assertEquals("领取失败", host.toast());
        assertEquals(0, Game.setting.getDiamondAmount());

        // The stand-in never answers paid: the SDK's paid answer for product i, as order(i) sets it.
        IAPListener listener = new IAPListener(host.activity, new IAPHandler(host.activity));
        // Expected diamonds for products 0..7. The total accumulates, so after products 0 and 1
        // the stored amount is 160.
        int[] gains = {80, 80, 90, 25, 55, 100, 180, 400};
        long diamonds = 0;
        for (int i = 0; i < gains.length; i++) {
            // msgType picks the product the answer applies to, as order(i) would set it.
            AndroidLauncher.msgType = i;
            listener.onBillingFinish(Purchase.ORDER_OK, "paycode " + i);
            assertEquals("领取成功", host.toast());
            diamonds += gains[i];
            assertEquals("product " + i, diamonds, Game.setting.getDiamondAmount());
        }
    }

    @Test
    public void toastFromAnotherThreadShows() throws Exception {
        // Posts from a thread other than the UI thread; join makes sure the call has returned
        // before the toast is read.
        Thread thread = new Thread(() -> AndroidLauncher.showToast("hello"));
        thread.start();
        thread.join();
        assertEquals("hello", host.toast());
    }
}
