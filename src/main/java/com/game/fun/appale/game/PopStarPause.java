/*
 * Shows a full-screen pause dialog whose presence in the scene is what pauses the game.
 * setParent() pauses Game.player and sets the screen's pause flag when the dialog is attached, and
 * undoes both when it is detached. Because of that, the close and both keep buttons only need to
 * remove the dialog. The back button also calls Game.screen.pause() before its removal and
 * Menu.showScreen() after it. The background textures are drawn first and the buttons over them.
 */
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
import com.game.fun.appale.Game;

/**
 * Pause界面
 */
public class PopStarPause extends Group {
	private Button close, back, keep_circle, keep;

	private ClickListener listener;

	private Texture shadow;
	private Texture pause_bg;
	private Texture title_bg;
	private Texture title_pause;

	public PopStarPause() {
		super();

		this.setBounds(0, 0, Game.width, Game.height);

		this.shadow = Game.assets.dialog_shadow;
		this.pause_bg = Game.assets.dialog_bg;
		this.title_bg = Game.assets.dialog_title_bg;
		this.title_pause = Game.assets.dialog_title_pause;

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
				// close, keep_circle and keep all resume play the same way, through the
				// setParent(null) that removal triggers.
				if (a == close) {
					PopStarPause.this.remove();
				} else if (a == keep_circle) {
					PopStarPause.this.remove();
				} else if (a == keep) {
					PopStarPause.this.remove();
				} else if (a == back) {
					// Order matters: pause() runs before remove(), whose setParent(null) then
					// resumes Game.player and clears the screen's pause flag, and only after that
					// is the menu shown.
					Game.screen.pause();
					PopStarPause.this.remove();
					Menu.showScreen();
				}
			}
		};

		// 关闭按钮
		TextureRegionDrawable all = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_close));
		close = new Button(all, all);
		close.setBounds(320, 490, 48, 48);
		close.addListener(listener);
		addActor(close);

		// 返回主菜单
		all = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_pause_back));
		back = new Button(all, all);
		back.setBounds(65, 215, 164, 64);
		back.addListener(listener);
		addActor(back);

		// 继续游戏（圆形按钮）
		all = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_pause_keep_circle));
		keep_circle = new Button(all, all);
		keep_circle.setBounds(170, 300, 140, 140);
		keep_circle.addListener(listener);
		addActor(keep_circle);

		// 继续游戏
		all = new TextureRegionDrawable(new TextureRegion(Game.assets.dialog_pause_keep));
		keep = new Button(all, all);
		keep.setBounds(251, 215, 164, 64);
		keep.addListener(listener);
		addActor(keep);
	}

	public void draw(Batch batch, float parentAlpha) {
		batch.draw(shadow, 0, 0, Game.width, Game.height);

		batch.draw(pause_bg, 50, 200, 380, 300);

		batch.draw(title_bg, 17, 430, 446, 130);

		batch.draw(title_pause, 185, 495, 110, 54);

		super.draw(batch, parentAlpha);
	}

	/**
	 * Scene2d calls setParent with the new group when the dialog is added and with null when it is
	 * removed, so adding or removing this group is the whole pause switch.
	 */
	protected void setParent(Group parent) {
		super.setParent(parent);
		if (parent == null) {
			Game.player.resume();
			Game.screen.setPause(false);
		} else {
			Game.player.pause();
			Game.screen.setPause(true);
		}
	}
}
