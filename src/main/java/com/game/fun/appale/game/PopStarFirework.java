/*
 * Queued firework display. Callers add a count with add, and act then releases one randomly
 * coloured particle effect at a random spot near the top of the screen every 0.6 seconds until the
 * queue is empty, playing one of three firework sounds each time. Effects come from five colour
 * pools built from files under particle/. draw advances and renders each live effect and drops
 * finished ones from the list. The actor has zero bounds, so it draws but never receives touches.
 */
package com.game.fun.appale.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.game.fun.appale.Game;

public class PopStarFirework extends Actor {
    private ParticleEffect effect_blue, effect_green, effect_purple;
    private ParticleEffect effect_red, effect_yellow;

    private ParticleEffectPool effectPool_blue, effectPool_green, effectPool_purple;
    private ParticleEffectPool effectPool_red, effectPool_yellow;
    private SnapshotArray<PooledEffect> particleChildren;
    /**
     * Starts at the threshold, so the first queued effect appears on the very next act.
     */
    private float duration = 0.6f;
    /**
     * Count of effects still waiting to be shown.
     */
    private int waitShowSum = 0;

    public PopStarFirework() {
        setBounds(0, 0, 0, 0);

        this.particleChildren = new SnapshotArray<PooledEffect>(true, 4,
                PooledEffect.class);

        effect_blue = new ParticleEffect();
        effect_green = new ParticleEffect();
        effect_purple = new ParticleEffect();
        effect_red = new ParticleEffect();
        effect_yellow = new ParticleEffect();

        // 加载蓝色烟花粒子效果
        this.effect_blue.load(
                Game.files.internal("particle/firework_blue"),
                Game.files.internal("particle"));

        this.effect_green.load(
                Game.files.internal("particle/firework_green"),
                Game.files.internal("particle"));

        this.effect_purple.load(
                Game.files.internal("particle/firework_purple"),
                Game.files.internal("particle"));

        this.effect_red.load(
                Game.files.internal("particle/firework_red"),
                Game.files.internal("particle"));

        this.effect_yellow.load(
                Game.files.internal("particle/firework_yellow"),
                Game.files.internal("particle"));

        // Each pool starts with one effect and keeps at most five free ones.
        this.effectPool_blue = new ParticleEffectPool(effect_blue, 1, 5);
        this.effectPool_green = new ParticleEffectPool(effect_green, 1, 5);
        this.effectPool_purple = new ParticleEffectPool(effect_purple, 1, 5);
        this.effectPool_red = new ParticleEffectPool(effect_red, 1, 5);
        this.effectPool_yellow = new ParticleEffectPool(effect_yellow, 1, 5);
    }

    public void add(int sum) {
        this.waitShowSum += sum;
    }

    /** 显示效果粒子 */
    private void showRandomParticleEffect() {
        PooledEffect effect = randomParticleEffectColor();

        // Random floats in x 40 to 440 and y 570 to 760 place each burst in the upper part of the
        // screen.
        float x = MathUtils.random(40, 440);
        float y = MathUtils.random(570, 760);

        effect.setPosition(x, y);

        particleChildren.add(effect);
    }

    private PooledEffect randomParticleEffectColor() {
        PooledEffect effect;
        // The integer range 1 to 5 is inclusive, so each colour is equally likely; the default
        // branch is only a fallback.
        switch (MathUtils.random(1, 5)) {
            case 1:
                effect = effectPool_blue.obtain();
                break;
            case 2:
                effect = effectPool_green.obtain();
                break;
            case 3:
                effect = effectPool_purple.obtain();
                break;
            case 4:
                effect = effectPool_red.obtain();
                break;
            case 5:
                effect = effectPool_yellow.obtain();
                break;
            default:
                effect = effectPool_blue.obtain();
                break;
        }
        return effect;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // 计算拷贝当前的特效数组，使用SnapshotArray集合类可以使得在用户遍历过程中修改数组不会出现错误
        PooledEffect[] items = this.particleChildren
                .begin();
        // items is the snapshot taken by begin, so removeValue inside the loop changes the live
        // array without shifting the entries being iterated.
        int n = this.particleChildren.size;

        for (int i = 0; i < n; i++) {
            PooledEffect effect = items[i];

            // 绘制粒子特效
            effect.draw(batch, Game.graphics.getDeltaTime());

            if (effect.isComplete()) {
                // 当效果播放完毕之后，移除
                particleChildren.removeValue(effect, true);
            }
        }
        this.particleChildren.end();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        this.duration += delta;

        // Example: add(3) while duration is already at 0.6 shows one effect now and the others 0.6
        // and 1.2 seconds later. After that, duration keeps growing, so the next add fires at
        // once.
        if (duration >= 0.6f) {
            if (this.waitShowSum > 0) {
                this.showRandomParticleEffect();

                this.randomPlaySound();

                // The timer resets only when an effect is shown, which spaces consecutive effects
                // 0.6 seconds apart.
                this.duration = 0;
                this.waitShowSum--;
            }
        }
    }

    private void randomPlaySound() {
        // Picks one of three sounds with equal chance; the default branch is only a fallback.
        switch (MathUtils.random(1, 3)) {
            case 1:
                Game.player.playSound(Game.assets.sound_fireworks_01);
                break;
            case 2:
                Game.player.playSound(Game.assets.sound_fireworks_02);
                break;
            case 3:
                Game.player.playSound(Game.assets.sound_fireworks_03);
                break;
            default:
                break;
        }
    }
}
