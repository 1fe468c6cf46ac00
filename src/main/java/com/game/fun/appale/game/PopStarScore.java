/*
 * Keeps the level, its target and a running score, and draws them as text with one prompt line for
 * a selection's value or the level-end bonus. The star world drives it through select, pop and
 * levelEnd. levelEnd either passes through forcedPass, which schedules the next deal 1.5 seconds
 * later as an action on this actor, or adds the game-over dialog. saveData and loadSaveData move
 * level and score through GameSetting.
 */
package com.game.fun.appale.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.game.fun.appale.Game;

/**
 * 关卡、目标分和得分，画在布局顶部、钻石栏左边；提示画在道具栏提示的那一行（y 545），两者只显示
 * 一个。分数一关一关累计。Zero size, so it takes no touches.
 */
public class PopStarScore extends Actor {
	private int level = 1;
	private int target;
	private int score;
	/** null 时不显示提示。 */
	private String prompt;

	private BitmapFont white_font;

	public PopStarScore() {
		super();

		setBounds(0, 0, 0, 0);

		white_font = Game.assets.white_font;
	}

	/** 第 1 关，0 分，没有提示；也去掉上一局留下的过关计时和结束对话框。 */
	public void reset() {
		// Cancels a pending forcedPass deal so that it cannot deal over the new game.
		clearActions();
		PopStar.over.remove();
		setLevel(1);
		score = 0;
		prompt = null;
	}

	/** 目标：第 1 关 1000，以后每关多 2000。 */
	private void setLevel(int level) {
		this.level = level;
		// Level 3 gives 1000 + 2000·2 = 5000.
		target = 1000 + 2000 * (level - 1);
	}

	/** 开始当前关：发一盘新果果。关卡只在 saveData() 里存，新游戏存下的 0 关标记不被改掉。 */
	public void start() {
		prompt = null;
		Game.player.playSound(Game.assets.sound_readygo);
		PopStar.starWorld.deal();
	}

	/** 选中 n 个果果：提示个数和能得的分。 */
	public void select(int n) {
		// Four stars show "4连消 80分".
		prompt = n + "连消 " + 5 * n * n + "分";
		PopStar.prop.fadePrompt();
	}

	/** 消掉 n 个果果得 5·n² 分。 */
	public void pop(int n) {
		score += 5 * n * n;
		prompt = null;
	}

	/** 一关结束，剩 k 个果果：少于 10 个奖励 2000 − 20·k²，到了目标就过关，否则弹出结束对话框。 */
	public void levelEnd(int k) {
		// Two stars left give 2000 − 80 = 1920, none left gives 2000, and nine left give 380.
		int bonus = k < 10 ? 2000 - 20 * k * k : 0;
		score += bonus;
		prompt = "剩余" + k + "个 奖励" + bonus;
		if (score >= target) {
			forcedPass();
		} else {
			// The dialog is added beside this actor, so this actor must already have a parent.
			getParent().addActor(PopStar.over);
		}
	}

	/**
	 * 过关，分数不变。马上进到下一关（这时存档就从下一关的新棋盘继续），1.5 秒后发牌。
	 */
	public void forcedPass() {
		setLevel(level + 1);
		Game.player.playSound(Game.assets.sound_clear);
		PopStar.starWorld.flash(Game.assets.prompt_level_clear);
		PopStar.firework.add(3);
		// The delay advances only while the stage acts, so pausing GameScreen also holds back the
		// next deal.
		addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				Game.player.playSound(Game.assets.sound_nextgame);
				start();
			}
		})));
	}

	public void fadePrompt() {
		prompt = null;
	}

	public void saveData() {
		Game.setting.saveLevel(level);
		Game.setting.saveScore(score);
	}

	public void loadSaveData() {
		setLevel(Game.setting.getSaveLevel());
		score = Game.setting.getSaveScore();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The font is shared, so its scale is set before each use; the prompt below leaves it at
		// 1.4.
		white_font.getData().setScale(0.9f);
		white_font.draw(batch, "关卡:" + level, 20, 785);
		white_font.draw(batch, "目标:" + target, 20, 750);
		white_font.draw(batch, "分数:" + score, 20, 715);

		if (prompt != null) {
			white_font.getData().setScale(1.4f);
			white_font.draw(batch, prompt, 0, 545, Game.width, Align.center, false);
		}
	}
}
