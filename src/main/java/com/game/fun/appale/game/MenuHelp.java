/*
 * Full-screen help overlay. The constructor pulls textures and a font from Game.assets, and
 * initButton adds a single close button. draw paints a dim backdrop, the dialog frame, two help
 * images, three prop icons and the help text, then lets Group draw the button on top. Clicking
 * close removes the group from its parent, so the overlay stays up until then, and the same
 * instance can be shown again by adding it back. Nothing is loaded or disposed here; every
 * resource comes from the shared assets.
 */
package com.game.fun.appale.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.fun.appale.Game;

public class MenuHelp extends Group {
    private String text_1 = "玩法:点击颜色连接在一起的果果消除分数达到目标即可通关。";
    private String text_2 = "消灭的果果越多得到的分数越高。";
    private String text_3 = "道具:";
    private String text_4 = "炸弹:消除选中果果的周围9个果果。";
    private String text_5 = "刷子:可以随意的改变选中果果的颜色。";
    private String text_6 = "旋转:使用以后所有的果果颜色随机改变。";
    /**
     * Drawn once under each of the three prop descriptions.
     */
    private String text_7 = "（每次消耗5枚钻石）";
    private String text_8 = "有任何问题联系我们！";
    private String text_9 = "客服电话:0000-00000000";

    /**
     * One listener is shared by the group's buttons; it picks the action by comparing the listener
     * actor against close by identity.
     */
    private ClickListener listener;
    private Button close;

    private Texture shadow, help_bg, title_bg, title_help;
    private Texture help_1, help_2, paint, bomb, rainbow;
    private BitmapFont black_font;

    public MenuHelp() {
        // Bounds match the whole screen, so the shadow and the group's hit area cover the game
        // beneath it.
        setBounds(0, 0, Game.width, Game.height);

        this.shadow = Game.assets.dialog_shadow;

        this.help_bg = Game.assets.dialog_bg;

        this.black_font = Game.assets.black_font;
        this.title_bg = Game.assets.dialog_title_bg;
        this.title_help = Game.assets.dialog_title_help;
        this.help_1 = Game.assets.dialog_help_1;
        this.help_2 = Game.assets.dialog_help_2;
        this.paint = Game.assets.prop_paint;
        this.bomb = Game.assets.prop_bomb;
        this.rainbow = Game.assets.prop_rainbow;

        initButton();
    }

    private void initButton() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();

                if (actor == close) {
                    // Detaches the group from its parent but keeps its state, so it can be added
                    // again without rebuilding.
                    remove();
                }
            }
        };

        TextureRegionDrawable up = new TextureRegionDrawable(
                new TextureRegion(Game.assets.dialog_close));
        close = new Button(up, up);
        // Absolute screen units, since the group sits at the origin; this puts the button at the
        // top-right of the title bar (title bar spans y 630 to 760).
        close.setBounds(320, 690, 48, 48);
        close.addListener(listener);
        addActor(close);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The order matters: shadow first, then the frame (y 100 to 700), then the title bar,
        // which overlaps the frame's top edge.
        batch.draw(shadow, 0, 0, Game.width, Game.height);
        batch.draw(help_bg, 20, 100, 440, 600);
        batch.draw(title_bg, 17, 630, 446, 130);
        batch.draw(title_help, 185, 695, 110, 54);
        batch.draw(help_1, 160, 480, 160, 100);
        batch.draw(help_2, 160, 345, 160, 100);
        // 道具图标
        batch.draw(bomb, 50, 295, 48, 48);
        batch.draw(paint, 50, 235, 48, 48);
        batch.draw(rainbow, 50, 175, 48, 48);

        // black_font is a shared asset, so its scale is set before each block of text; it is left
        // at the last value set (0.6) when draw returns.
        black_font.getData().setScale(0.6f);
        // The y value is the top of the text, and the text wraps within 380 units starting at x
        // 50.
        black_font.draw(batch, text_1, 50, 630, 380, Align.left, true);
        black_font.draw(batch, text_2, 50, 475, 380, Align.left, true);
        black_font.draw(batch, text_3, 50, 375, 100, Align.left, true);

        black_font.getData().setScale(0.5f);
        // Prop text starts at x 110, right of the 48-unit icons at x 50. Each description and its
        // cost line are 20 units apart, and each pair steps down 60, matching the icon rows at
        // 295, 235 and 175.
        black_font.draw(batch, text_4, 110, 340, 360, Align.left, true);
        black_font.draw(batch, text_7, 110, 320, 360, Align.left, true);

        black_font.draw(batch, text_5, 110, 280, 360, Align.left, true);
        black_font.draw(batch, text_7, 110, 260, 360, Align.left, true);

        black_font.draw(batch, text_6, 110, 220, 360, Align.left, true);
        black_font.draw(batch, text_7, 110, 200, 360, Align.left, true);

        black_font.getData().setScale(0.6f);
        black_font.draw(batch, text_8, 50, 165, 360, Align.left, true);
        black_font.draw(batch, text_9, 50, 140, 360, Align.left, true);

        // Children are drawn last, so the close button paints over the title bar.
        super.draw(batch, parentAlpha);
    }
}
