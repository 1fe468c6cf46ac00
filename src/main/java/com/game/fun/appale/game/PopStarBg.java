/*
 * Full-screen actor that stretches the bg_popstar texture across the whole screen each frame; it
 * keeps no state beyond that texture.
 */
package com.game.fun.appale.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.game.fun.appale.Game;

public class PopStarBg extends Actor {
    private Texture bg_popstar;

    public PopStarBg() {
        setBounds(0, 0, Game.width, Game.height);

        this.bg_popstar = Game.assets.bg_popstar;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(bg_popstar, 0, 0, Game.width, Game.height);
    }
}
