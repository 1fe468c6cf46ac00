/*
 * Full-screen gift-pack dialog. It draws a backdrop, frame, title, a content image and three fixed
 * blue numbers. It also adds a close button, a claim button and a pulsing badge actor as children.
 * Clicking close removes the dialog; clicking the claim button calls
 * AndroidLauncher.getInstance().order(0) and leaves the dialog open. Children are drawn after the
 * custom painting, so the buttons and badge appear above the content image.
 */
package com.game.fun.appale.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.fun.appale.AndroidLauncher;
import com.game.fun.appale.Game;

public class MenuPresent extends Group {
    private String text_1 = "点击领取需要信息费6元(不含通信费)";

    private ClickListener listener;
    private Button close;
    private Button lingqu;

    private Texture shadow, dialog_bg, title_bg, dialog_title_present;
    private Texture diamond, content, zengsong;
    private BitmapFont black_font, blue_font;

    public MenuPresent() {
        setBounds(0, 0, Game.width, Game.height);

        this.black_font = Game.assets.black_font;
        this.blue_font = Game.assets.blue_font;

        this.shadow = Game.assets.dialog_shadow;

        this.dialog_bg = Game.assets.dialog_bg2;

        this.title_bg = Game.assets.dialog_title_bg;
        this.dialog_title_present = Game.assets.dialog_title_present;
        this.diamond = Game.assets.prop_diamond;
        this.content = Game.assets.content_zwlb;

        this.zengsong = Game.assets.dialog_zengsong_lb;

        initButton();
    }

    private void initButton() {
        // Both buttons share this listener, which tells them apart by actor identity.
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();

                if (actor == close) {
                    remove();
                } else if (actor == lingqu) {

                    // The dialog is not removed on this path; it stays up until close is clicked.
                    AndroidLauncher.getInstance().order(0);
                }
            }
        };

        TextureRegionDrawable up = new TextureRegionDrawable(
                new TextureRegion(Game.assets.dialog_close));
        close = new Button(up, up);
        close.setBounds(330, 570, 48, 48);
        close.addListener(listener);
        addActor(close);

        // 领取
        up = new TextureRegionDrawable(
                new TextureRegion(Game.assets.dialog_lingqu));
        lingqu = new Button(up, up);
        lingqu.setBounds(125, 210, 240, 70);
        lingqu.addListener(listener);
        addActor(lingqu);

        // The local variable shadows the field of the same name, so the badge reaches the texture
        // through MenuPresent.this.
        Actor zengsong = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(MenuPresent.this.zengsong, getX(), getY(), getWidth(), getHeight());
            }
        };
        zengsong.setBounds(160, 350, 100, 103);
        // Each sizeTo takes 1 second. Repeated forever in sequence, the badge swings between
        // 100x100 and 116x116 on a 2-second cycle, starting from its initial 100x103. Its x and y
        // stay fixed, so it grows from the bottom-left corner.
        Action shrink = Actions.sizeTo(100, 100, 1);
        Action zoom = Actions.sizeTo(116, 116, 1);
        zengsong.addAction(Actions.forever(
                Actions.sequence(shrink, zoom)));
        addActor(zengsong);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(shadow, 0, 0, Game.width, Game.height);
        batch.draw(dialog_bg, 50, 200, 380, 400);
        batch.draw(title_bg, 17, 510, 446, 130);
        batch.draw(dialog_title_present, 153, 575, 174, 54);
        batch.draw(content, 80, 280, 313, 238);

        // blue_font is shared, so its scale is set every frame before drawing.
        blue_font.getData().setScale(1.2f);

        // 显示赠送数量
        blue_font.draw(batch, "30", 80, 505);
        blue_font.draw(batch, "50", 290, 412);
        blue_font.draw(batch, "6", 315, 350);
        black_font.getData().setScale(1f);

        black_font.getData().setScale(0.4f);

        // Drawn after the content image and numbers, so the claim button and the badge overlay
        // them.
        super.draw(batch, parentAlpha);
    }
}
