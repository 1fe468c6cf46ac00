/*
 * Diamond shop overlay with five purchase rows. Each row has a button named item_0 to item_4,
 * whose click calls AndroidLauncher.getInstance().order with 3 to 7; a close button removes the
 * overlay. draw paints the backdrop and row backgrounds, then the child buttons, then text on top:
 * bought and bonus counts from the static mai and song arrays, prices from money, and the held
 * diamond count. diamondAmount caches the value stored in Game.setting. It is refreshed on
 * construction, whenever the group is attached to a parent, and in obtainDiamond, which also
 * writes the new total back.
 */
package com.game.fun.appale.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.fun.appale.AndroidLauncher;
import com.game.fun.appale.Game;

public class MenuShop extends Group {
    /* 购买与赠送数量 */
    public static int[] mai = { 15, 30, 50, 100, 200, 30, 30 };
    public static int[] song = { 10, 25, 50, 80, 200, 45, 50 };
    /**
     * These hold the first five values of mai and song shifted up three places. The order codes 3
     * to 7 sent by item_0 to item_4 therefore line up with indexes 3 to 7; for example, code 3
     * gives 15 bought and 10 bonus.
     */
    public static int[] mais = { 0, 0, 0, 15, 30, 50, 100, 200 };
    public static int[] songs = { 0, 0, 0, 10, 25, 50, 80, 200 };

    private long diamondAmount = 0;

    private String text_1 = "客服电话:0000-00000000";

    /**
     * money[i] is the price shown on row i.
     */
    private int[] money = { 3, 6, 10, 15, 20 };

    private ClickListener listener;
    private Button close;

    private Texture shadow, dialog_bg, title_bg, title_shop;
    private Texture diamond, zengsong, shop_item;
    private BitmapFont white_font, black_font;

    public MenuShop() {
        setBounds(0, 0, Game.width, Game.height);

        // First read of the stored count; setParent refreshes it each time the shop is attached.
        this.diamondAmount = Game.setting.getDiamondAmount();

        this.white_font = Game.assets.white_font;
        this.black_font = Game.assets.black_font;

        this.shadow = Game.assets.dialog_shadow;

        this.dialog_bg = Game.assets.dialog_bg;

        this.title_bg = Game.assets.dialog_title_bg;
        this.title_shop = Game.assets.dialog_title_shop;
        this.diamond = Game.assets.prop_diamond;

        this.zengsong = Game.assets.dialog_zengsong;
        this.shop_item = Game.assets.dialog_shop_item;

        initButton();
    }

    public long getDiamondAmount() {
        return this.diamondAmount;
    }

    /**
     * Updates only the cached value; unlike obtainDiamond, it does not write to Game.setting.
     */
    public void setDiamondAmount(long val) {
        this.diamondAmount = val;
    }

    private void initButton() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Dispatch is by name, so every actor given this listener is also given a name
                // below.
                String str = event.getListenerActor().getName();

                if (str.equals("close")) {
                    remove();
                }

                else if (str.equals("item_0")) {
                    // Button item_i maps to order(i + 3).
                    AndroidLauncher
                            .getInstance()
                            .order(3);
                }

                else if (str.equals("item_1")) {
                    AndroidLauncher
                            .getInstance()
                            .order(4);
                }

                else if (str.equals("item_2")) {
                    AndroidLauncher
                            .getInstance()
                            .order(5);
                }

                else if (str.equals("item_3")) {
                    AndroidLauncher
                            .getInstance()
                            .order(6);
                }

                else if (str.equals("item_4")) {
                    AndroidLauncher
                            .getInstance()
                            .order(7);
                }
            }
        };

        TextureRegionDrawable up = new TextureRegionDrawable(
                new TextureRegion(Game.assets.dialog_close));
        close = new Button(up, up);
        close.setBounds(320, 690, 48, 48);
        close.setName("close");
        close.addListener(listener);
        addActor(close);

        up = new TextureRegionDrawable(new TextureRegion(
                Game.assets.dialog_shop_money));
        // The buttons stack downward: item_0 at y 550, item_4 at y 190. Each is 72 high on a
        // 90-unit stride, leaving an 18-unit gap.
        for (int i = 0; i < 5; i++) {
            Button item = new Button(up, up);
            item.setName("item_" + i);
            item.setBounds(305, 550 - i * 90, 144, 72);
            item.addListener(listener);
            addActor(item);
        }
    }

    public void obtainDiamond(int val) {
        // The stored value is re-read before adding, so the total builds on the latest saved
        // count. For example, stored 40 plus val 15 saves and shows 55.
        diamondAmount = Game.setting.getDiamondAmount();

        diamondAmount += val;

        Game.setting.setDiamondAmount(diamondAmount);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(shadow, 0, 0, Game.width, Game.height);

        batch.draw(dialog_bg, 20, 100, 440, 600);
        batch.draw(title_bg, 17, 630, 446, 130);
        batch.draw(title_shop, 185, 695, 110, 54);

        // Row backgrounds run upward from y 190 while the buttons run downward from 550, so
        // background i sits behind item_(4 - i); both use the same 90-unit stride.
        for (int i = 0; i < 5; i++) {
            batch.draw(shop_item, 30, 190 + i * 90, 420, 76);

            batch.draw(diamond, 50, i * 90 + 200, 48, 48);

            batch.draw(zengsong, 180, i * 90 + 195, 60, 60);

        }

        // Children are drawn between the shapes and the text, so the price buttons cover the row
        // backgrounds and the text stays above the buttons.
        super.draw(batch, parentAlpha);

        // 显示购买和赠送数量
        white_font.getData().setScale(0.9f);
        black_font.getData().setScale(0.9f);
        for (int i = 0; i < 5; i++) {
            // Text y is the top of the glyphs. 600 - i*90 places row i's text inside button i's
            // band; for i = 0, the band is y 550 to 622.
            white_font.draw(batch, mai[i] + "个", 105, 600 - i * 90);
            white_font.draw(batch, song[i] + "个", 245, 600 - i * 90);

            // 显示价格
            black_font.draw(batch, "￥:" + money[i] + "元", 325, 600 - i * 90);
        }
        // 显示所拥有的钻石数量
        black_font.getData().setScale(0.7f);
        black_font.draw(batch, "持有:", 150, 170);
        batch.draw(diamond, 216, 140, 48, 40);
        // Shows the cached value, which changes only on the refresh paths named above or through
        // setDiamondAmount.
        black_font.draw(batch, diamondAmount + "个", 300, 170);

        // 显示客服
        black_font.draw(batch, text_1, 120, 135);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // setParent is also called with null when the group is removed, so the count is refreshed
        // only on attach.
        if (parent != null) {
            diamondAmount = Game.setting.getDiamondAmount();
        }
    }

}
