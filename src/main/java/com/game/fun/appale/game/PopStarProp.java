/*
 * Runs the top bar holding the bomb, paint and rainbow prop buttons, a pause button, two buttons
 * that open PopStar.jjlb, and the diamond balance. One shared listener tells the buttons apart by
 * the actor that fired the event. propType records which prop is armed, and other code reads it
 * through getPropType() and clears it through setPropTypeToNormal(). Arming needs live stars and
 * at least 5 cached diamonds; it shows a PropPrompt child and hides the score prompt.
 * spendDiamond() is the only method here that writes the balance back to Game.setting.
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
import com.game.fun.appale.Game;

public class PopStarProp extends Group {
	// 当前状态：普通，爆炸，换色，彩虹
	public static final int prop_normal = 0;
	public static final int prop_bomb = 1;
	public static final int prop_paint = 2;
	public static final int prop_rainbow = 3;

	private int propType;
	/**
	 * Cached copy of the balance in Game.setting, refreshed in the constructor, obtainDiamond(),
	 * spendDiamond() and reset().
	 */
	private long diamondAmount = 0;

	private Button bomb, paint, rainbow, pause;
	private Button diamond, add;
	private ClickListener listener;

	private PropPrompt prompt = new PropPrompt();

	private String temp;
	private BitmapFont white_font;
	private Texture diamond_bg;

	public PopStarProp() {
		super();

		// The bar sits at y 480, so children use bar-local coordinates: the diamond button's y of
		// 195 lands at 675, where draw() puts diamond_bg in the parent's coordinates.
		setBounds(0, 480, 480, 320);

		diamondAmount = Game.setting.getDiamondAmount();

		white_font = Game.assets.white_font;

		diamond_bg = Game.assets.prop_diamond_bg;

		initButton();
	}

	public long getDiamondAmount() {
		return diamondAmount;
	}

	public void setDiamondAmount(long diamondAmount) {
		this.diamondAmount = diamondAmount;
	}

	public int getPropType() {
		return propType;
	}

	public void setPropTypeToNormal() {
		propType = prop_normal;
	}

	/**
	 * 初始化按钮。
	 */
	private void initButton() {
		listener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Actor a = event.getListenerActor();
				if (a == bomb) {
					// 爆炸
					if (!PopStar.starWorld.starsAlive()) {
						return;
					}

					// A second click on an armed prop disarms it and hides its prompt; arming
					// checks the cached balance but spends nothing here.
					if (propType == prop_bomb) {
						propType = prop_normal;
						fadePrompt();
					} else {
						if (diamondAmount >= 5) {
							propType = prop_bomb;
							prompt.setDetails("炸掉3×3果果");
							prompt.setX(115);
							PopStar.score.fadePrompt();
							addActor(prompt);
						} else {
							// With fewer than 5 diamonds, PopStar.jjlb is added to the parent,
							// and that requires this bar to be attached.
							getParent().addActor(PopStar.jjlb);
							return;
						}
					}
				} else if (a == paint) {
					// 换色
					if (!PopStar.starWorld.starsAlive()) {
						return;
					}

					if (propType == prop_paint) {
						propType = prop_normal;
						fadePrompt();
					} else {
						if (diamondAmount >= 5) {
							propType = prop_paint;
							prompt.setDetails("选择需要变色的果果");
							prompt.setX(40);
							PopStar.score.fadePrompt();
							addActor(prompt);
						} else {
							getParent().addActor(PopStar.jjlb);
							return;
						}
					}
				} else if (a == rainbow) {
					if (!PopStar.starWorld.starsAlive()) {
						return;
					}

					// 彩虹
					if (diamondAmount >= 5) {
						propType = prop_paint;
						prompt.setDetails("旋转花费5颗钻石");
						prompt.setX(75);
						PopStar.score.fadePrompt();
						addActor(prompt);
						PopStar.starWorld.rainbowClearStars();
					} else {
						getParent().addActor(PopStar.jjlb);
						return;
					}
				} else if (a == pause) {
					// 暂停
					Game.onBackPressed();
				} else if (a == diamond) {
					getParent().addActor(PopStar.jjlb);
					Game.assets.exits = 0;
				} else if (a == add) {
					getParent().addActor(PopStar.jjlb);
					Game.assets.exits = 0;
				}
			}
		};

		// 爆炸
		TextureRegionDrawable all = new TextureRegionDrawable(new TextureRegion(Game.assets.prop_bomb));
		bomb = new Button(all, all);
		bomb.addListener(listener);
		bomb.setBounds(291, 110, 48, 48);
		addActor(bomb);

		// 换色
		all = new TextureRegionDrawable(new TextureRegion(Game.assets.prop_paint));
		paint = new Button(all, all);
		paint.addListener(listener);
		paint.setBounds(354, 110, 48, 48);
		addActor(paint);

		// 彩虹
		all = new TextureRegionDrawable(new TextureRegion(Game.assets.prop_rainbow));
		rainbow = new Button(all, all);
		rainbow.addListener(listener);
		rainbow.setBounds(417, 110, 48, 48);
		addActor(rainbow);

		// 暂停
		all = new TextureRegionDrawable(new TextureRegion(Game.assets.prop_pause));
		pause = new Button(all, all);
		pause.addListener(listener);
		pause.setBounds(32, 110, 48, 48);
		addActor(pause);

		// 充钻石
		all = new TextureRegionDrawable(new TextureRegion(Game.assets.prop_diamond));
		diamond = new Button(all, all);
		diamond.addListener(listener);
		diamond.setBounds(310, 195, 48, 48);
		addActor(diamond);

		// 充钻石
		all = new TextureRegionDrawable(new TextureRegion(Game.assets.prop_add));
		add = new Button(all, all);
		add.addListener(listener);
		add.setBounds(430, 195, 48, 48);
		addActor(add);
	}

	public void draw(Batch batch, float parentAlpha) {
		batch.draw(diamond_bg, 315, 675, 155, 48);

		super.draw(batch, parentAlpha);

		// The font is shared through Game.assets, so its scale is set again on every draw.
		white_font.getData().setScale(0.9f);
		temp = diamondAmount + "";
		// Moves left 10 pixels per digit so the number keeps roughly the same right edge: "5"
		// starts at x 390, "125" at 370.
		white_font.draw(batch, temp, 400 - temp.length() * 10, 710);
	}

	public void fadePrompt() {
		prompt.remove();
	}

	public void obtainDiamond(int amount) {
		// amount is not used; the new total is re-read from Game.setting, so the caller must store
		// it there first.
		diamondAmount = Game.setting.getDiamondAmount();
	}

	/**
	 * Re-reads the stored balance before checking, so a stale cache cannot overspend. On success
	 * the deduction is written back; on shortage jjlb is shown on the parent and false is
	 * returned.
	 */
	public boolean spendDiamond(int amount) {
		diamondAmount = Game.setting.getDiamondAmount();
		if (diamondAmount >= amount) {
			diamondAmount -= amount;
			Game.setting.setDiamondAmount(diamondAmount);
			return true;
		} else {
			getParent().addActor(PopStar.jjlb);
			return false;
		}
	}

	/**
	 * Returns the bar to its starting state: balance re-read, no armed prop, prompt hidden.
	 */
	public void reset() {
		diamondAmount = Game.setting.getDiamondAmount();
		propType = prop_normal;
		fadePrompt();
	}

	/**
	 * An inner class, so it draws with the bar's white_font; callers set its x per prop, while y
	 * stays 65 in bar coordinates, below the buttons at 110.
	 */
	class PropPrompt extends Actor {
		private String details = "";

		@Override
		public void draw(Batch batch, float parentAlpha) {
			white_font.getData().setScale(1.4f);
			white_font.draw(batch, details, getX(), 65);
		}

		public void setDetails(String details) {
			this.details = details;
		}
	}
}
