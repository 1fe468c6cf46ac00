/*
 * Robolectric tests that drive the menu with taps in layout coordinates (y up from the bottom) and
 * the back key. They check which dialogs open, which products the claim and shop buttons order,
 * the sound toggle, and the CD-key field. They also check that the advanced pack's close quits
 * only when the pack was reached by the back key.
 */
package com.game.fun.appale.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import com.game.fun.appale.AndroidLauncher;
import com.game.fun.appale.Game;
import com.game.fun.appale.host.GameHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MenuTest {
    private final GameHost host = GameHost.start(1);

    @After
    public void stop() {
        host.stop();
    }

    /** Taps a menu button, checks the dialog it opens, then taps the dialog's close button. */
    private void opensAndCloses(float x, float y, String dialog, float closeX, float closeY) {
        // host.screen() names the shown screen and its dialogs, such as "Menu [MenuShop]".
        host.tap(x, y);
        assertEquals("Menu [" + dialog + "]", host.screen());
        host.tap(closeX, closeY);
        assertEquals("Menu []", host.screen());
    }

    @Test
    public void dialogsOpenAndCloseFromTheirButtons() {
        // The taps hit the button centres: shop (240, 275), help (190, 100), present (300, 100)
        // and CD key (410, 100). The last pair is each dialog's close; for the CD key that is the
        // centre of its 48-pixel button at (320, 590).
        opensAndCloses(240, 275, "MenuShop", 344, 714);
        opensAndCloses(190, 100, "MenuHelp", 344, 714);
        opensAndCloses(300, 100, "MenuPresent", 354, 594);
        opensAndCloses(410, 100, "MenuCdkey", 344, 614);
    }

    @Test
    public void startShowsTheGameWithTheNewGamePackWhoseClaimOrdersIt() {
        // The centre of start; a new game shows PopStarcwlb over the board.
        host.tap(240, 455);
        assertEquals("PopStar [PopStarcwlb]", host.screen());
        host.tap(240, 193);
        // Claiming the new-game pack orders product 1, which is answered unpaid, and the pack goes
        // away.
        assertEquals(1, AndroidLauncher.msgType);
        assertEquals("领取失败", host.toast());
        assertEquals("PopStar []", host.screen());
    }

    @Test
    public void shopRowsAndGiftClaimOrderTheirProducts() {
        host.tap(240, 275);
        for (int i = 0; i < 5; i++) {
            // Shop rows lie 90 apart from y 586 downward and order products 3..7.
            host.tap(377, 586 - 90 * i);
            assertEquals(i + 3, AndroidLauncher.msgType);
            assertEquals("领取失败", host.toast());
        }
        host.tap(344, 714);
        host.tap(300, 100);
        // The present dialog's claim orders product 0.
        host.tap(245, 245);
        assertEquals(0, AndroidLauncher.msgType);
    }

    @Test
    public void soundButtonStopsAndRestartsTheMusic() {
        host.tap(80, 100);
        assertFalse(Game.player.isEnabled());
        assertFalse(Game.assets.music_bgm.isPlaying());
        host.tap(80, 100);
        assertTrue(Game.player.isEnabled());
        assertTrue(Game.assets.music_bgm.isPlaying());
    }

    @Test
    public void cdkeyDialogShowsTheFieldRefusesCodesAndHidesIt() {
        host.tap(410, 100);
        host.toast();
        assertEquals(View.VISIBLE, AndroidLauncher.cdkeyInput.getVisibility());
        // The centre of the 领取 button at (120, 260, 240, 70).
        host.tap(240, 295);
        assertEquals("请输入兑换码", host.toast());
        ((EditText) AndroidLauncher.cdkeyInput.getChildAt(0)).setText("abc123");
        host.tap(240, 295);
        assertEquals("兑换码无效", host.toast());
        host.tap(344, 614);
        host.toast();
        assertEquals(View.GONE, AndroidLauncher.cdkeyInput.getVisibility());
        // Closing the dialog also empties the field.
        assertEquals("", AndroidLauncher.cdkeyInput.getText());
    }

    @Test
    public void backKeyShowsTheAdvancedPackWhoseClaimOrdersItAndWhoseCloseQuits() {
        host.back();
        assertEquals("Menu [PopStarjjlb]", host.screen());
        // Claiming the advanced pack orders product 2.
        host.tap(240, 193);
        assertEquals(2, AndroidLauncher.msgType);
        // Start resets exits to 0, so the recharge popup's close below does not quit.
        host.tap(240, 455);
        host.tap(391, 545);
        host.tap(315, 614); // the bomb with no diamonds: the recharge popup, whose close stays in the game
        host.tap(391, 545);
        host.toast();
        assertFalse(host.activity.isFinishing());
        // In the game, back opens the pause dialog and (147, 247) returns to the menu, whose back
        // key sets exits to 1 again.
        host.back();
        host.tap(147, 247);
        host.back();
        host.tap(391, 545);
        host.toast();
        assertTrue(host.activity.isFinishing());
    }
}
