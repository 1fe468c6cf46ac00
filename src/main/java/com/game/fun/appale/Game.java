/*
 * A libGDX ApplicationListener that owns the game's shared singletons as static fields. create()
 * builds the screen, player, setting and assets, loads the assets and then shows the menu. render,
 * pause, resume and resize forward to screen, and dispose() clears the statics and exits Menu and
 * PopStar.
 */
package com.game.fun.appale;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.game.fun.appale.game.Menu;
import com.game.fun.appale.game.PopStar;

public class Game extends Gdx implements ApplicationListener {
	public static final int width = 480;
	public static final int height = 800;
	
	public static GamePlayer player;
	public static GameAssets assets;
	public static GameSetting setting;
	public static GameScreen screen;

	/**
	 * Does nothing before create() and after dispose(), while screen is null.
	 */
	public static void onBackPressed() {
		if (exist(screen)) {
			screen.onBackPressed();
		}
	}

	/**
	 * Null check used throughout the game in place of inline comparisons.
	 */
	public static boolean exist(Object object) {
		return object != null;
	}

	@Override
	public void create() {
		// The lifecycle forwards below rely on screen being set here; after dispose() they would
		// see null.
		screen = GameScreen.create();
		player = GamePlayer.create();
		setting = GameSetting.create();
		assets = GameAssets.create();
		assets.loadAssets();
		Menu.showScreen();
	}

	@Override
	public void render() {
		screen.render();
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void resize(int width, int height) {
		screen.resize(width, height);
	}

	@Override
	public void dispose() {
		// Nulling the statics makes exist(screen) false, so a back press after disposal is
		// ignored.
		screen = null;
		player = null;
		setting = null;
		assets = null;
		Menu.exit();
		PopStar.exit();
	}

}
