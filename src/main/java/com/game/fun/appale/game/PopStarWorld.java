/*
 * Plays the board. A tap on a star selects its connected group of one colour, a second tap on that
 * group pops it, and a prop from PopStar.prop acts on the tapped star instead. Every change goes
 * through settle, which drops the stars, closes empty columns and, when no two neighbours match,
 * marks the level over and passes the count of stars left to PopStar.score. grid and selected are
 * shared by the tap code, the colour picker and draw. deal, loadSaveData and reset replace or
 * refill grid, and saveData writes it through GameSetting.
 */
package com.game.fun.appale.game;

import java.util.Arrays;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.fun.appale.Game;

/**
 * 10×10 的果果棋盘，占布局的 (0, 0, 480, 480)。grid[列][行] 是颜色 1..5（蓝绿紫红黄），0 为空，
 * 第 0 行在最下面，所以点击处的格子是 (x / 48, y / 48)。落下和合并列都是立即完成的。
 */
public class PopStarWorld extends Group {
	private static final int SIZE = 10;
	private static final int CELL = 48;

	/**
	 * settle and reset replace this array, so no code should keep a reference to an old one.
	 */
	private int[][] grid = new int[SIZE][SIZE];
	/**
	 * Mirrors grid: true cells are drawn as hearts and form the group that a second tap pops.
	 */
	private boolean[][] selected = new boolean[SIZE][SIZE];
	/** 一关发好牌后为 true，这一关结束（没有可消的果果）后为 false。 */
	private boolean alive;

	private Texture[] stars, hearts;
	private Texture[] praises;
	private Sound[] combos;
	private ColorPicker picker;

	public PopStarWorld() {
		super();

		setBounds(0, 0, SIZE * CELL, SIZE * CELL);

		stars = new Texture[] { null, Game.assets.star_blue, Game.assets.star_green,
				Game.assets.star_purple, Game.assets.star_red, Game.assets.star_yellow };
		hearts = new Texture[] { null, Game.assets.star_blue_heart, Game.assets.star_green_heart,
				Game.assets.star_purple_heart, Game.assets.star_red_heart, Game.assets.star_yellow_heart };
		praises = new Texture[] { Game.assets.prompt_zhan, Game.assets.prompt_niub,
				Game.assets.prompt_diaozhatian };
		combos = new Sound[] { Game.assets.sound_combo_1, Game.assets.sound_combo_2,
				Game.assets.sound_combo_3 };

		picker = new ColorPicker();

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// 换色面板的点击也会冒泡到这里，只处理点在棋盘本身上的。
				if (event.getTarget() == PopStarWorld.this) {
					touchStar((int) (x / CELL), (int) (y / CELL));
				}
			}
		});
	}

	private void touchStar(int column, int row) {
		// Taps between levels and taps on empty cells do nothing.
		if (!alive || grid[column][row] == 0) {
			return;
		}

		int propType = PopStar.prop.getPropType();
		if (propType == PopStarProp.prop_bomb) {
			// 炸弹：炸掉周围 3×3，不得分
			if (PopStar.prop.spendDiamond(5)) {
				// The loops clamp the 3×3 to the board, so a corner tap clears only 2×2.
				for (int i = Math.max(column - 1, 0); i <= Math.min(column + 1, SIZE - 1); i++) {
					for (int j = Math.max(row - 1, 0); j <= Math.min(row + 1, SIZE - 1); j++) {
						grid[i][j] = 0;
					}
				}
				Game.player.playSound(Game.assets.sound_propbomb);
				settle();
			}
			propDone();
		} else if (propType == PopStarProp.prop_paint) {
			// Nothing is spent yet; the picker's buttons finish the prop.
			picker.open(column, row);
		} else if (selected[column][row]) {
			popSelected();
		} else {
			// Clearing first lets a tap on a different group replace the current selection.
			clearSelection();
			int sum = mark(column, row, grid[column][row]);
			if (sum >= 2) {
				Game.player.playSound(Game.assets.sound_select);
				PopStar.score.select(sum);
			} else {
				// mark has flagged the lone star, so the flag is cleared again; a single star
				// never stays selected.
				clearSelection();
				PopStar.score.fadePrompt();
			}
		}
	}

	/** 标出与 (column, row) 相连的同色果果，返回个数。 */
	private int mark(int column, int row, int color) {
		// Recursive flood fill over the four neighbours; the selected check stops revisits, and a
		// full 10×10 group nests at most 100 calls deep.
		if (column < 0 || column >= SIZE || row < 0 || row >= SIZE
				|| selected[column][row] || grid[column][row] != color) {
			return 0;
		}
		selected[column][row] = true;
		return 1 + mark(column - 1, row, color) + mark(column + 1, row, color)
				+ mark(column, row - 1, color) + mark(column, row + 1, color);
	}

	private void clearSelection() {
		for (boolean[] column : selected) {
			Arrays.fill(column, false);
		}
	}

	/** 消掉选中的一组：5·n² 分，5 个以上有夸奖和烟花。 */
	private void popSelected() {
		int sum = 0;
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				if (selected[i][j]) {
					grid[i][j] = 0;
					sum++;
				}
			}
		}
		Game.player.playSound(Game.assets.sound_pop);
		PopStar.score.pop(sum);

		if (sum >= 5) {
			// 5~6 个：赞，7~9 个：牛B，10 个以上：屌炸天
			int praise = sum >= 10 ? 2 : (sum >= 7 ? 1 : 0);
			// The same index picks the combo sound and fires praise + 1 fireworks, so a group of
			// 12 gives index 2 and 3 fireworks.
			flash(praises[praise]);
			Game.player.playSound(combos[praise]);
			PopStar.firework.add(praise + 1);
		}
		settle();
	}

	/**
	 * 棋盘变了以后：清除选中，果果往下落，空列由右边的列补上；没有可消的一组时这一关结束。
	 */
	private void settle() {
		clearSelection();
		// Each non-empty column is copied bottom-up into the next free column of a fresh grid:
		// columns "2", "", "13" become "2", "13", "", and sum is 3.
		int[][] fresh = new int[SIZE][SIZE];
		int left = 0, sum = 0;
		for (int[] column : grid) {
			int j = 0;
			for (int cell : column) {
				if (cell != 0) {
					fresh[left][j++] = cell;
				}
			}
			if (j > 0) {
				left++;
			}
			// sum counts the stars left, which levelEnd turns into the bonus.
			sum += j;
		}
		grid = fresh;

		// Checking only the right and upper neighbour of each star still covers every adjacent
		// pair; any match returns with the level still alive.
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				if (grid[i][j] != 0 && ((i + 1 < SIZE && grid[i + 1][j] == grid[i][j])
						|| (j + 1 < SIZE && grid[i][j + 1] == grid[i][j]))) {
					return;
				}
			}
		}
		// alive is cleared before levelEnd, so taps are ignored during the pass delay and while
		// the over dialog is shown.
		alive = false;
		PopStar.score.levelEnd(sum);
	}

	/** 道具用完或取消：道具栏回到普通状态，去掉它的提示。 */
	private void propDone() {
		PopStar.prop.setPropTypeToNormal();
		PopStar.prop.fadePrompt();
	}

	/** 在棋盘中间显示一张提示图，1 秒后消失。 */
	public void flash(Texture texture) {
		Image image = new Image(texture);
		// With touch disabled, taps pass through the image to the board, whose listener needs the
		// board itself as the target.
		image.setTouchable(Touchable.disabled);
		image.setPosition((getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2);
		image.addAction(Actions.sequence(Actions.delay(1f), Actions.removeActor()));
		addActor(image);
	}

	/** 彩虹道具：花 5 颗钻石，每个果果换成随机颜色。 */
	public void rainbowClearStars() {
		if (PopStar.prop.spendDiamond(5)) {
			for (int[] column : grid) {
				for (int j = 0; j < SIZE; j++) {
					if (column[j] != 0) {
						// Each colour is drawn independently, so the new board may match the old
						// one.
						column[j] = MathUtils.random(1, 5);
					}
				}
			}
			Game.player.playSound(Game.assets.sound_proprainbow);
			settle();
		}
		propDone();
	}

	public boolean starsAlive() {
		return alive;
	}

	/** 发一盘新的随机果果。 */
	public void deal() {
		// reset also removes the picker and any flash images.
		reset();
		for (int[] column : grid) {
			for (int j = 0; j < SIZE; j++) {
				column[j] = MathUtils.random(1, 5);
			}
		}
		alive = true;
	}

	/** 清空棋盘、选中、换色面板和提示图。 */
	public void reset() {
		clearChildren();
		clearSelection();
		grid = new int[SIZE][SIZE];
		alive = false;
	}

	/** 一关结束后（还没发下一盘）存空棋盘，这样继续游戏时会发新的一盘。 */
	public void saveData() {
		Game.setting.saveStarGrid(alive ? grid : new int[SIZE][SIZE]);
	}

	public void loadSaveData() {
		reset();
		Game.setting.loadStarGrid(grid);
		alive = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (int i = 0; i < SIZE; i++) {
			for (int j = 0; j < SIZE; j++) {
				if (grid[i][j] != 0) {
					// The index is the colour 1..5, so the null at index 0 is never drawn.
					batch.draw((selected[i][j] ? hearts : stars)[grid[i][j]],
							getX() + i * CELL, getY() + j * CELL, CELL, CELL);
				}
			}
		}

		// Children such as the picker and flash images are drawn over the stars.
		super.draw(batch, parentAlpha);
	}

	/**
	 * 换色面板：另外四种颜色和返回按钮，箭头指着要换色的果果。放在果果上面，放不下时放在下面。
	 * 道具栏不再是换色状态时自己关掉。
	 */
	class ColorPicker extends Group {
		/** 0 是返回，1..5 是各颜色。 */
		private Button[] buttons = new Button[6];
		/**
		 * The origin is its centre, so the 180° turn in open flips it in place.
		 */
		private Image arrow;
		private int column, row;

		ColorPicker() {
			setSize(290, 68);
			Image bg = new Image(Game.assets.prop_paint_bg);
			bg.setSize(290, 68);
			addActor(bg);

			arrow = new Image(Game.assets.prop_paint_arrow);
			arrow.setSize(24, 20);
			arrow.setOrigin(12, 10);
			arrow.setTouchable(Touchable.disabled);
			addActor(arrow);

			ClickListener listener = new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The index in buttons is the colour, with 0 for back.
					int color = Arrays.asList(buttons).indexOf(event.getListenerActor());
					remove();
					// Short-circuit: back never calls spendDiamond.
					if (color > 0 && PopStar.prop.spendDiamond(5)) {
						grid[column][row] = color;
						Game.player.playSound(Game.assets.sound_proppaint);
						settle();
					}
					propDone();
				}
			};
			for (int i = 0; i < buttons.length; i++) {
				TextureRegionDrawable all = new TextureRegionDrawable(new TextureRegion(
						i == 0 ? Game.assets.prop_paint_back : stars[i]));
				buttons[i] = new Button(all, all);
				// Only x changes later, in open, so every button starts at the back button's slot,
				// x 230.
				buttons[i].setBounds(230, 10, 48, 48);
				buttons[i].addListener(listener);
				addActor(buttons[i]);
			}
		}

		void open(int column, int row) {
			this.column = column;
			this.row = row;
			int slot = 0;
			// The star's own colour is hidden and the other four fill x 10, 65, 120 and 175; for a
			// 3 the order is 1, 2, 4, 5, so the third slot holds 4.
			for (int i = 1; i < buttons.length; i++) {
				buttons[i].setVisible(i != grid[column][row]);
				if (i != grid[column][row]) {
					buttons[i].setX(10 + 55 * slot++);
				}
			}

			// Rows 0..7 put the panel 20 above the star's top edge; for row 0 it spans y 68..136,
			// with the arrow at 48..68 touching the star. Rows 8 and 9 put it below, with its top
			// at row·48 − 20.
			boolean above = row < SIZE - 2;
			// Centred on the star at column·48 + 24 − 145 and clamped to 0..190 so the 290-wide
			// panel stays over the board; column 0 gives −121, which clamps to 0.
			setPosition(MathUtils.clamp(column * CELL + 24 - 145, 0, SIZE * CELL - 290),
					above ? (row + 1) * CELL + 20 : row * CELL - 88);
			// The arrow's x is in panel coordinates, so getX() is taken off: column 0 gives 12.
			// Below the star, the arrow sits at y 68 on the panel's top edge.
			arrow.setPosition(column * CELL + 12 - getX(), above ? -20 : 68);
			arrow.setRotation(above ? 0 : 180);
			PopStarWorld.this.addActor(this);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Closes the picker when the prop bar leaves paint mode by some other path.
			if (PopStar.prop.getPropType() != PopStarProp.prop_paint) {
				remove();
			}
		}
	}
}
