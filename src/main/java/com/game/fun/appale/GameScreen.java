package com.game.fun.appale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Holds the one Stage of the 480x800 layout and shows one MultiScreen on it at a time. The stage
 * is Gdx.input's input processor.
 */
public class GameScreen {
	private Stage stage;
	private MultiScreen screen;
	/** While true the stage stops acting, so timers and animations halt; it still draws and takes touches. */
	private boolean paused;

	public static GameScreen create() {
		return new GameScreen();
	}

	private GameScreen() {
		stage = new Stage(new StretchViewport(Game.width, Game.height));
		Gdx.input.setInputProcessor(stage);
	}

	/** Shows the given screen in place of the one shown. */
	public void setScreen(MultiScreen screen) {
		if (Game.exist(this.screen)) {
			this.screen.remove();
		}
		this.screen = screen;
		stage.addActor(screen);
	}

	public void setPause(boolean value) {
		paused = value;
	}

	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!paused) {
			stage.act(Gdx.graphics.getDeltaTime());
		}
		stage.draw();
	}

	/** libGDX's Android backend pauses and resumes the music with the app. */
	public void pause() {
		if (Game.exist(screen)) {
			screen.pause();
		}
	}

	public void resume() {
	}

	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	public void onBackPressed() {
		if (Game.exist(screen)) {
			screen.onBackPressed();
		}
	}

	/** A screen covering the 480x800 layout. */
	public static class MultiScreen extends Group {
		public MultiScreen() {
			setBounds(0, 0, Game.width, Game.height);
		}

		public void pause() {
		}

		public void onBackPressed() {
		}
	}
}
