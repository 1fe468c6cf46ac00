/*
 * Shows a full-screen game-over dialog that counts down from 10 seconds and offers to continue for
 * 5 diamonds. act() lowers the float duration each frame and truncates it into the whole-second
 * time that draw() prints. When time reaches 0, act() tries PopStar.prop.spendDiamond(5) and, on
 * success, calls PopStar.score.forcedPass() and removes the dialog. The keep button takes the same
 * path at once, while close removes the dialog and calls Menu.showScreen(). setParent() restarts
 * the countdown whenever the dialog is attached or detached, so one instance can be shown again.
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

public class PopStarOver extends Group {
	private Button close, keep;
	private ClickListener listener;
	private BitmapFont white_font, black_font;
	private Texture shadow;
	private Texture over_bg;
	private Texture title;

	// 计时10秒，提供继续通关机会
	private float duration = 10f;
	private int time = 10;
	private String text_1 = "继续通关打爆机！", text_2 = "挑战1次需要5个钻石。";

	public PopStarOver() {
		super();

		setBounds(0, 0, Game.width, Game.height);

		this.white_font = Game.assets.white_font;
		this.black_font = Game.assets.black_font;

		this.shadow = Game.assets.dialog_shadow;
		this.over_bg = Game.assets.dialog_bg;
		this.title = Game.assets.dialog_over_title;

		initButton();
	}

	/**
	 * 初始化按钮。
	 */
	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor a = event.getListenerActor();
				if (a == close) {
					// 游戏结束。
					PopStarOver.this.remove();
					Menu.showScreen();
				} else if (a == keep) {
					// 继续
					time = 0;
					if (PopStar.prop.spendDiamond(5)) {
						PopStar.score.forcedPass();
						PopStarOver.this.remove();
					}
				}
			}
		};

		// 关闭按钮：游戏结束。
		TextureRegionDrawable all = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(all, all);
		close.setBounds(405, 470, 48, 48);
		close.addListener(listener);
		addActor(close);

		// 继续按钮
		all = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_over_keep));
		keep = new Button(all, all);
		keep.setBounds(84, 145, 312, 106);
		keep.addListener(listener);
		addActor(keep);
	}

	public void draw(Batch batch, float parentAlpha) {
		batch.draw(shadow, 0, 0, Game.width, Game.height);

		batch.draw(over_bg, 50, 120, 380, 370);

		batch.draw(title, 103, 380, 274, 228);

		black_font.getData().setScale(1.4f);
		black_font.draw(batch, text_1, 160, 360, 200, Align.left, true);

		// Children are drawn between the two texts, so the countdown printed inside the keep
		// button's area stays on top of it.
		super.draw(batch, parentAlpha);

		black_font.getData().setScale(1f);
		black_font.draw(batch, time + "秒", 325, 215);

		white_font.getData().setScale(0.5f);
		white_font.draw(batch, text_2, 160, 145);
	}

	public void act(float delta) {
		super.act(delta);

		if (time == 0) {
			return;
		}

		duration -= delta;
		// Truncation gives 0 as soon as duration drops below 1, e.g. 0.98 becomes 0, so the
		// automatic charge fires about 9 seconds after attaching.
		time = (int) duration;

		if (time == 0) {
			if (PopStar.prop.spendDiamond(5)) {
				PopStar.score.forcedPass();
				remove();
			}
		}
	}

	/**
	 * Group.addActor and removal both call setParent, so the countdown is reset both on show and
	 * on removal.
	 */
	protected void setParent(Group parent) {
		super.setParent(parent);
		duration = 10f;
		time = 10;
	}
}
