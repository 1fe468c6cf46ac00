package com.game.fun.appale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The game's stored settings on libGDX Preferences. Every change is flushed at once, so the values
 * outlast a restart of the app. Game.create() builds a single instance through create().
 */
public class GameSetting {
	private static final String KEY_DIAMOND = "diamond";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_SCORE = "score";
	private static final String KEY_GRID = "grid";

	private Preferences preferences;

	static GameSetting create() {
		return new GameSetting();
	}

	private GameSetting() {
		preferences = Gdx.app.getPreferences("popstar");
	}

	/** 0 at first install. */
	public long getDiamondAmount() {
		return preferences.getLong(KEY_DIAMOND, 0);
	}

	public void setDiamondAmount(long amount) {
		preferences.putLong(KEY_DIAMOND, amount);
		preferences.flush();
	}

	/** Level 0 means that no game is in progress. */
	public void saveLevel(int level) {
		preferences.putInteger(KEY_LEVEL, level);
		preferences.flush();
	}

	public int getSaveLevel() {
		return preferences.getInteger(KEY_LEVEL, 0);
	}

	public void saveScore(int score) {
		preferences.putInteger(KEY_SCORE, score);
		preferences.flush();
	}

	public int getSaveScore() {
		return preferences.getInteger(KEY_SCORE, 0);
	}

	/**
	 * Stores the board cell by cell, column by column, one digit a cell: 0 for an empty cell,
	 * else the star's colour.
	 */
	public void saveStarGrid(int[][] grid) {
		StringBuilder cells = new StringBuilder();
		for (int[] column : grid) {
			for (int cell : column) {
				cells.append(cell);
			}
		}
		preferences.putString(KEY_GRID, cells.toString());
		preferences.flush();
	}

	/** Fills grid with the stored board; cells that were never stored stay empty. */
	public void loadStarGrid(int[][] grid) {
		String cells = preferences.getString(KEY_GRID, "");
		int i = 0;
		for (int[] column : grid) {
			for (int j = 0; j < column.length; j++, i++) {
				column[j] = i < cells.length() ? cells.charAt(i) - '0' : 0;
			}
		}
	}

	/** Whether a saved board that still holds stars is there. */
	public boolean starGridAlive() {
		return preferences.getString(KEY_GRID, "").matches(".*[1-9].*");
	}
}
