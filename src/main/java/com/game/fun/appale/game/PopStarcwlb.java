/*
 * A full-screen modal dialog built as a scene2d Group. The constructor takes shared textures and a
 * font from Game.assets, then initButton adds the close and lingqu buttons and a pulsing zengsong
 * image as child actors. Both buttons share one ClickListener that tells them apart by the
 * listener actor: close removes the group, and lingqu first passes 1 to AndroidLauncher's order
 * and then removes it. draw paints the backdrop, the panel and fixed number labels before the
 * children, so the buttons and the animated image appear on top.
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

public class PopStarcwlb extends Group {

    private Texture shadow;
    private Texture dialog_bg;
    private Texture content;
    private Texture title_bg;
    private Texture title;
    private Texture zengsong;

    private BitmapFont black_font;

    private Button close;
    private Button lingqu;
    private ClickListener listener;
    private BitmapFont sc_font;
    private String text_1="提示:抢礼包咯！礼包内含180个钻石！点击领取您将通过短信方式支付十五元。";
    private Texture diamond;
    public int cishu=0;
    private Texture title_zhifu;
    public PopStarcwlb() {
        // Full-screen bounds let the group itself catch touches that miss its buttons, so actors
        // behind the dialog are not hit while it is shown.
        setBounds(0, 0, Game.width, Game.height);
        black_font = Game.assets.black_font;
        shadow = Game.assets.dialog_shadow;
        dialog_bg = Game.assets.dialog_bg3;
        content=Game.assets.content_zwlb;
        title_bg=Game.assets.hongbu;
        title= Game.assets.dialog_title_cwlb;
        zengsong= Game.assets.dialog_zengsong_lb;
        diamond=Game.assets.prop_diamond;
        initButton();
    }

    private void initButton() {
        // One listener serves both buttons. getListenerActor returns the button the listener is
        // attached to, not the deepest hit actor, so the identity checks against close and lingqu
        // hold.
        listener = new ClickListener() {

            public void clicked(InputEvent event, float x, float y) {

                Actor actor = event.getListenerActor();

                // 关闭界面
                if (actor == close) {
                    remove();
                }else if (actor == lingqu) {
                    // Sends request code 1, then closes the dialog at once without waiting for any
                    // result from order.
                    AndroidLauncher.getInstance().order(1);
                    remove();
                }
            }
        };

        TextureRegionDrawable closeDrawable = new TextureRegionDrawable(
                new TextureRegion( Game.assets.dialog_closes));
        // The same drawable is used for the up and down states, so pressing shows no visual
        // change.
        close = new Button(closeDrawable, closeDrawable);
        // Absolute pixel positions in group space. The panel spans x 60 to 409 and y 150 to 543,
        // so this 370 to 413 by 520 to 570 box sits on its top-right corner.
        close.setBounds(370, 520, 43, 50);
        close.addListener(listener);
        addActor(close);
        TextureRegionDrawable lingquDrawable = new TextureRegionDrawable(
                new TextureRegion(Game.assets.dialog_lingqu_lb));
        lingqu = new Button(lingquDrawable, lingquDrawable);
        lingqu.setBounds(150, 165, 180, 56);
        lingqu.addListener(listener);
        addActor(lingqu);
        Actor zengsongActor=new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.draw(zengsong,getX(),getY(),getWidth(),getHeight());
            }
        };
        // Starts at 100x103. The loop tweens to 100x100 over one second and then to 116x116 over
        // the next, a two-second pulse. Only the size changes, so the image grows up and right
        // from 160,310.
        zengsongActor.setBounds(160, 310, 100, 103);
        Action shrink= Actions.sizeTo(100,100,1f);
        Action zoom=Actions.sizeTo(116,116,1f);
        zengsongActor.addAction(Actions.forever(Actions.sequence(shrink,zoom)));
        addActor(zengsongActor);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Layering order: the shadow, panel, content and title art come first and the numbers
        // next. super.draw runs last so the child actors render over them.
        batch.draw(shadow, 0, 0, Game.width, Game.height);
        batch.draw(dialog_bg, 60, 150, 349, 393);
        batch.draw(content,80,230,313,238);
        batch.draw(title_bg,83,510,321,75);
        batch.draw(title,166,525,156,49);
        // black_font is shared through Game.assets, and PopStarjjlb leaves it at 0.5 scale, so it
        // is reset here before drawing.
        black_font.getData().setScale(1f);
        black_font.draw(batch,"30",80,455);
        black_font.draw(batch,"50",294,360);
        black_font.draw(batch,"6",320,300);

        super.draw(batch, parentAlpha);


    }
}
