/*
 * Main menu screen: it draws a full-layout background and title under seven buttons that share one
 * click listener, which starts or continues a game, adds the shop, help, present or CD-key dialog
 * as a child, or toggles sound. showScreen builds the single instance on first use and reuses it
 * until exit() drops it, so the next call rebuilds it, and the static shop, from Game.assets. The
 * back key adds the advanced pack on top instead of leaving at once.
 */
package com.game.fun.appale.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.fun.appale.Game;
import com.game.fun.appale.GameScreen;

/**
 * Singleton main menu, made lazily like PopStar. Its dialogs are added on top of it.
 */
public class Menu extends GameScreen.MultiScreen {
    /**
     * Kept across showScreen calls, so the buttons' state and any dialogs still attached stay as
     * they were while another screen is shown.
     */
    private static Menu screen;

    /** 商店；AndroidLauncher.onBillingSuccess adds the bought diamonds through it. */
    public static MenuShop shop;

    /**
     * The listener tells these apart by identity against event.getListenerActor(), so each must
     * hold the button that addButton returned.
     */
    private Button start, ctnu, shopButton, sound, help, present, cdkey;
    private ClickListener listener;

    private Texture bg_menu, bg_menu_title;
    private TextureRegionDrawable sound_on, sound_off;

    /** 退出时显示的进阶礼包 */
    private PopStarjjlb jjlb;

    /**
     * Music is restarted on every call, not only when the menu is first built.
     */
    public static void showScreen() {
        if (screen == null) {
            screen = new Menu();
        }
        Game.screen.setScreen(screen);
        Game.player.playMusic(Game.assets.music_bgm);
    }

    public static void exit() {
        screen = null;
    }

    private Menu() {
        this.bg_menu = Game.assets.bg_menu;
        this.bg_menu_title = Game.assets.bg_menu_title;

        // shop is static, so each new Menu replaces the instance that the launcher grants diamonds
        // through.
        shop = new MenuShop();
        jjlb = new PopStarjjlb();

        initButton();
    }

    /**
     * 初始化按钮。
     */
    private void initButton() {
        // Must exist before the addButton calls below, because each of them attaches whatever
        // listener holds at that moment.
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor a = event.getListenerActor();
                // The back key's pack is gone once a button is tapped: the recharge popup's close
                // must not quit the app.
                Game.assets.exits = 0;
                if (a == start) {
                    PopStar.showScreen(PopStar.Mode_NewGame);
                } else if (a == ctnu) {
                    PopStar.showScreen(PopStar.Mode_CtnuGame);
                } else if (a == shopButton) {
                    addActor(shop);
                } else if (a == help) {
                    addActor(new MenuHelp());
                } else if (a == present) {
                    addActor(new MenuPresent());
                } else if (a == cdkey) {
                    addActor(new MenuCdkey());
                } else if (a == sound) {
                    // 声音开关
                    Game.player.setEnabled(!Game.player.isEnabled());
                    if (Game.player.isEnabled()) {
                        Game.player.playMusic(Game.assets.music_bgm);
                    } else {
                        Game.player.stopMusic();
                    }
                    // Button(all, all) gives each button its own style, so swapping up and down
                    // here changes only the sound button, and sound_on and sound_off are separate
                    // from the drawable that addButton made.
                    sound.getStyle().up = sound.getStyle().down = Game.player.isEnabled() ? sound_on : sound_off;
                }
            }
        };

        // Bounds are in layout units with y up from the bottom: start spans x 140..340 and y
        // 420..490, so its centre is (240, 455).
        start = addButton(Game.assets.button_start, 140, 420, 200, 70);
        ctnu = addButton(Game.assets.button_ctnu, 140, 330, 200, 70);
        shopButton = addButton(Game.assets.button_shop, 140, 240, 200, 70);
        help = addButton(Game.assets.button_help, 150, 60, 80, 80);
        present = addButton(Game.assets.button_present, 260, 60, 80, 80);
        cdkey = addButton(Game.assets.button_cdkey, 370, 60, 80, 80);

        sound_on = new TextureRegionDrawable(new TextureRegion(Game.assets.button_sound_on));
        sound_off = new TextureRegionDrawable(new TextureRegion(Game.assets.button_sound_off));
        // The first texture matches the stored sound state; after that the listener swaps the two
        // drawables.
        sound = addButton(Game.player.isEnabled() ? Game.assets.button_sound_on : Game.assets.button_sound_off,
                40, 60, 80, 80);
    }

    /**
     * The same drawable is used up and down, so a press shows no change.
     */
    private Button addButton(Texture texture, float x, float y, float width, float height) {
        TextureRegionDrawable all = new TextureRegionDrawable(new TextureRegion(texture));
        Button button = new Button(all, all);
        button.setBounds(x, y, width, height);
        button.addListener(listener);
        addActor(button);
        return button;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Background and title are drawn before super.draw, so the buttons and dialogs paint over
        // them.
        batch.draw(bg_menu, 0, 0, Game.width, Game.height);
        batch.draw(bg_menu_title, 40, 530, 400, 220);

        super.draw(batch, parentAlpha);
    }

    /**
     * The back key shows the advanced pack; with exits at 1 its close button quits the app.
     */
    @Override
    public void onBackPressed() {
        Game.assets.exits = 1;
        // Adding a child that is already here moves it to the top rather than adding a second
        // copy.
        addActor(jjlb);
    }
}
