/*
 * Single game screen that owns the play components as static fields. The private constructor
 * builds them all and adds the background, firework layer, star world, prop layer and score as
 * actors, in that drawing order. showScreen builds the screen once, switches Game.screen to it and
 * calls start. start resets score, world and props, then chooses either a new game or a restore
 * path. exit drops the instance, so the next showScreen builds fresh components and reassigns the
 * static fields.
 */
package com.game.fun.appale.game;

import com.game.fun.appale.Game;
import com.game.fun.appale.GameScreen;

public class PopStar extends GameScreen.MultiScreen {
    // 开始模式
    public static int Mode_NewGame = 0;
    public static int Mode_CtnuGame = 1;

    private static PopStar screen;

    /** 游戏背景 */
    public static PopStarBg bg;
    /** Star的世界 */
    public static PopStarWorld starWorld;
    /** 爆星制造的火花 */
    public static PopStarFirework firework;
    /** 暂停界面 */
    public static PopStarPause pause;
    /** 显示分数 */
    public static PopStarScore score;
    /** 道具效果 */
    public static PopStarProp prop;
    /** 游戏结束 */
    public static PopStarOver over;

    public static PopStarjjlb jjlb;
    public static PopStarcwlb cwlb;

    public static void showScreen(int startMode) {
        if (screen == null) {
            screen = new PopStar();
        }
        // The screen is set before start runs, so start works on the screen already in place.
        Game.screen.setScreen(screen);

        // 设置将要开始的模式
        screen.start(startMode);
    }

    public static void exit() {
        screen = null;
    }

    private PopStar() {

        bg = new PopStarBg();
        firework = new PopStarFirework();
        starWorld = new PopStarWorld();
        prop = new PopStarProp();
        score = new PopStarScore();
        pause = new PopStarPause();
        over = new PopStarOver();
        jjlb = new PopStarjjlb();
        // Pause, over, jjlb and cwlb are only created here; they are added later when needed.
        cwlb = new PopStarcwlb();

        // 把游戏中的主要元素添加到screen中
        addActor(bg);
        addActor(firework);
        addActor(starWorld);
        addActor(prop);
        addActor(score);
    }

    public void start(int startMode) {
        score.reset();
        starWorld.reset();
        prop.reset();

        // A new game clears the saved level to 0, starts scoring and shows the cwlb overlay.
        if (startMode == Mode_NewGame) {
            Game.setting.saveLevel(0);
            score.start();

            addActor(cwlb);

        } else if (startMode == Mode_CtnuGame) {
            // Continuing with saved level 0 plays like a new game, but without clearing the save
            // or adding the overlay. Otherwise, a live saved grid restores both world and score;
            // with no grid, only the score is restored and then started.
            if (Game.setting.getSaveLevel() == 0) {
                score.start();

            } else if (Game.setting.starGridAlive()) {

                starWorld.loadSaveData();

                score.loadSaveData();

            } else {
                score.loadSaveData();
                score.start();
            }
        }
    }

    @Override
    public void pause() {
        // Score and grid are saved whenever the screen pauses, so the continue path has data to
        // restore.
        score.saveData();
        starWorld.saveData();
    }

    @Override
    public void onBackPressed() {
        // Toggles the pause overlay; a null parent means it is not currently shown.
        if (pause.getParent() == null) {
            addActor(pause);
        } else {
            pause.remove();
        }
    }
}
