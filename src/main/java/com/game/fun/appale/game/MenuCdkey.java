package com.game.fun.appale.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.fun.appale.AndroidLauncher;
import com.game.fun.appale.Game;

/**
 * CD-key dialog. While it is on the stage the launcher's input field shows over dialog_text_bg.
 * The game holds no codes and reaches no code server, so every code is refused.
 */
public class MenuCdkey extends Group {
    private String text_1 = "请输入兑换码";
    private String text_2 = "兑换码无效";

    private ClickListener listener;
    private Button close;
    private Button lingqu;

    private Texture shadow, cdkey_bg, title_bg, title_cdkey, text_bg;

    public MenuCdkey() {
        setBounds(0, 0, Game.width, Game.height);

        this.shadow = Game.assets.dialog_shadow;
        this.cdkey_bg = Game.assets.dialog_bg;
        this.title_bg = Game.assets.dialog_title_bg;
        this.title_cdkey = Game.assets.dialog_title_cdkey;
        this.text_bg = Game.assets.dialog_text_bg;

        initButton();
    }

    private void initButton() {
        listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor actor = event.getListenerActor();

                if (actor == close) {
                    remove();
                } else if (actor == lingqu) {
                    if (AndroidLauncher.cdkeyInput.getText().length() == 0) {
                        AndroidLauncher.showToast(text_1);
                    } else {
                        AndroidLauncher.showToast(text_2);
                    }
                }
            }
        };

        TextureRegionDrawable up = new TextureRegionDrawable(
                new TextureRegion(Game.assets.dialog_close));
        close = new Button(up, up);
        close.setBounds(320, 590, 48, 48);
        close.addListener(listener);
        addActor(close);

        // 领取
        up = new TextureRegionDrawable(
                new TextureRegion(Game.assets.dialog_lingqu));
        lingqu = new Button(up, up);
        lingqu.setBounds(120, 260, 240, 70);
        lingqu.addListener(listener);
        addActor(lingqu);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(shadow, 0, 0, Game.width, Game.height);
        batch.draw(cdkey_bg, 50, 220, 380, 400);
        batch.draw(title_bg, 17, 530, 446, 130);
        batch.draw(title_cdkey, 185, 595, 110, 54);
        // The input field's top edge is at 42.5% of the display height, y 460 of the layout.
        batch.draw(text_bg, 60, 400, 360, 64);

        super.draw(batch, parentAlpha);
    }

    /**
     * The input field shows while the dialog is on the stage and hides whenever it goes.
     */
    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        if (parent != null) {
            AndroidLauncher.showCdkeyInput();
        } else {
            AndroidLauncher.fadeCdkeyInput();
        }
    }
}
