/*
 * Tests of the board and the score through real taps. Each test writes a board, level, score and
 * diamonds through GameSetting and restores them with the menu's continue, then taps stars at cell
 * centres. Results are read back by making the shown screen save and printing the level, the score
 * and the columns. The tests cover selection and popping, praise by group size, level-end bonuses
 * and targets, the game-over dialog's keep, timeout and close, the three props, and saving on
 * pause, on leaving and when continuing after a lost game.
 */
package com.game.fun.appale.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.fun.appale.Game;
import com.game.fun.appale.host.GameHost;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The board and the score, played from AndroidLauncher with taps on boards restored by the menu's continue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PopStarWorldTest {
    /**
     * A full board in saved()'s format: ten columns of ten colours 1..5.
     */
    private static final String FULL = "([1-5]{10},){9}[1-5]{10}";
    private GameHost host;

    @Before
    public void setUp() {
        // newGameDealsLevel1BoardFromTheSeed reseeds with the same 7 and expects the same board.
        host = GameHost.start(7);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** At the menu: saves a board (columns from the bottom up), level, score and diamonds, then taps continue. */
    private void play(int level, int score, int diamonds, String... columns) {
        int[][] grid = new int[10][10];
        for (int i = 0; i < columns.length; i++) {
            for (int j = 0; j < columns[i].length(); j++) {
                // Digits fill a column from the bottom up; cells not listed stay 0.
                grid[i][j] = columns[i].charAt(j) - '0';
            }
        }
        Game.setting.saveStarGrid(grid);
        Game.setting.saveLevel(level);
        Game.setting.saveScore(score);
        Game.setting.setDiamondAmount(diamonds);
        // The centre of the menu's continue button at (140, 330, 200, 70).
        host.tap(240, 365);
    }

    private void star(int column, int row) {
        // The board sits at the origin, so cell (c, r) is tapped at (c·48 + 24, r·48 + 24).
        host.tap(column * 48 + 24, row * 48 + 24);
    }

    private void pop(int column, int row) {
        // The first tap selects the group and the second pops it; a lone star is selected and
        // cleared twice.
        star(column, row);
        star(column, row);
    }

    /** Pause dialog, back to the menu. */
    private void menu() {
        host.back();
        host.tap(147, 247);
    }

    /** "level score columns" as saved by the shown screen's pause (the menu's saves nothing). */
    private String saved() {
        // Makes the shown screen save, as an app pause would.
        Game.screen.pause();
        int[][] grid = new int[10][10];
        Game.setting.loadStarGrid(grid);
        StringBuilder text = new StringBuilder(Game.setting.getSaveLevel() + " " + Game.setting.getSaveScore() + " ");
        for (int[] column : grid) {
            for (int cell : column) {
                text.append(cell);
            }
            text.append(',');
        }
        // Trailing zeros of each column and trailing commas are dropped: "1123000000," becomes
        // "1123,", and an empty board leaves only "level score ".
        return text.toString().replaceAll("0+,", ",").replaceAll(",+$", "");
    }

    @Test
    public void newGameDealsLevel1BoardFromTheSeed() {
        host.tap(240, 455);
        assertEquals("PopStar [PopStarcwlb]", host.screen());
        String board = saved();
        assertTrue(board, board.matches("1 0 " + FULL));
        menu();
        MathUtils.random.setSeed(7);
        host.tap(240, 455);
        assertEquals(board, saved());
    }

    @Test
    public void selectPopFallAndCloseColumn() {
        play(1, 0, 0, "1123", "11", "3", "55");
        star(0, 0);
        pop(2, 0); // a lone star clears the selection and does not pop
        star(0, 0);
        star(3, 0); // another group takes it
        star(0, 1);
        // Selecting alone never changes the board or the score.
        assertEquals("1 0 1123,11,3,55", saved());
        star(1, 1);
        // The four 1s give 5·4² = 80; column 1 empties, and 3 and 55 shift left.
        assertEquals("1 80 23,3,55", saved());
    }

    @Test
    public void praiseBySize() {
        // The columns hold groups of 2, 10, 9, 7, 6, 5 and 4 stars, and no two neighbouring
        // columns share a colour, so each pop takes exactly one column.
        play(1, 0, 0, "22", "3333333333", "444444444", "5555555", "111111", "33333", "4444");
        Texture zhan = Game.assets.prompt_zhan, niub = Game.assets.prompt_niub;
        Texture[] praise = {null, zhan, zhan, niub, niub, Game.assets.prompt_diaozhatian};
        for (int i = 0; i < praise.length; i++) {
            pop(6 - i, 0);
            // The newest flash image, if any, is the board's last child.
            Actor shown = PopStar.starWorld.getChildren().isEmpty() ? null : PopStar.starWorld.getChildren().peek();
            assertSame(praise[i], shown == null ? null
                    : ((TextureRegionDrawable) ((Image) shown).getDrawable()).getRegion().getTexture());
            // Lets the 1-second flash remove itself before the next pop.
            host.seconds(1.1f);
        }
        // 80 + 125 + 180 + 245 + 405 + 500 = 1535.
        assertEquals("1 1535 22", saved());
    }

    @Test
    public void levelEndPassesToNextLevel() {
        play(1, 0, 0, "11", "2", "3");
        pop(0, 0); // 20 + 2000 - 20·2²
        assertEquals("PopStar []", host.screen());
        // Between the pass and the deal 1.5 seconds later, the level is already 2 and the saved
        // board is empty.
        assertEquals("2 1940 ", saved());
        host.seconds(1.6f);
        assertTrue(saved().matches("2 1940 " + FULL));
    }

    @Test
    public void bonusAndTargets() {
        // 20 + 2000 = 2999, one short.
        play(2, 979, 0, "11"); // target 3000
        pop(0, 0);
        assertEquals("PopStar [PopStarOver]", host.screen());
        // The game-over dialog's close, which returns to the menu.
        host.tap(429, 494);
        play(2, 980, 0, "11");
        pop(0, 0);
        // 980 + 20 + 2000 = 3000 meets the target exactly.
        assertEquals("3 3000 ", saved());
        menu();
        // 980 + 20 = 1000 still meets level 1's target.
        play(1, 980, 0, "11", "2323232323", "3"); // 11 left: no bonus
        pop(0, 0);
        assertEquals("2 1000 ", saved());
        menu();
        host.tap(240, 365); // continue between levels: a new board of the next one
        assertTrue(saved().matches("2 1000 " + FULL));
    }

    @Test
    public void gameOverKeepTimeoutAndClose() {
        play(1, 0, 0, "11", "2323232323", "3");
        pop(0, 0);
        // Keep with no diamonds raises the advanced pack over the dialog.
        host.tap(240, 198);
        assertEquals("PopStar [PopStarOver, PopStarjjlb]", host.screen());
        host.tap(391, 545);
        Game.setting.setDiamondAmount(7);
        // With 7 diamonds, keep costs 5 and passes to level 2 with the score unchanged.
        host.tap(240, 198);
        assertEquals("PopStar []", host.screen());
        assertEquals(2, Game.setting.getDiamondAmount());
        assertEquals("2 20 ", saved());
        menu();
        play(1, 0, 5, "11", "2323232323", "3");
        pop(0, 0);
        // The timeout also takes the 5 diamonds and passes to level 2.
        host.seconds(9.2f); // the countdown shows 0 after 9 s
        assertEquals("2 20 ", saved());
        assertEquals(0, Game.setting.getDiamondAmount());
        menu();
        play(1, 0, 5, "11", "2323232323", "3");
        pop(0, 0);
        // Close returns to the menu.
        host.tap(429, 494);
        assertEquals("Menu []", host.screen());
    }

    @Test
    public void props() {
        // 20 diamonds pay for four props at 5 each.
        play(1, 0, 20, "1234", "2341", "3412", "5555555555");
        // (315, 614) is the bomb, (378, 614) the paint and (441, 614) the rainbow.
        host.tap(315, 614);
        star(0, 0); // bomb at the corner
        host.tap(315, 614);
        star(3, 9); // and at the top
        // The corner bomb clears columns 0..1 in rows 0..1; the top one clears rows 8..9 of
        // columns 2..3, which leaves eight 5s.
        assertEquals("1 0 34,41,3412,55555555", saved());
        host.tap(378, 614);
        star(0, 0);
        // For the corner star the panel sits at (0, 68), so this tap lands on the back slot at x
        // 230..278 and nothing is spent.
        host.tap(254, 102); // the picker's back
        assertEquals(10, Game.setting.getDiamondAmount());
        host.tap(378, 614);
        star(0, 0);
        // In panel coordinates this is (144, 34), inside the third slot at x 120..168.
        host.tap(144, 102); // third colour offered for a 3: 4
        assertEquals("1 0 44,41,3412,55555555", saved());
        host.tap(441, 614);
        assertEquals(0, Game.setting.getDiamondAmount());
        // Rainbow recolours every star, and the test expects the board to differ.
        assertNotEquals("1 0 44,41,3412,55555555", saved());
        for (int x : new int[] {315, 378, 441}) {
            // With no diamonds, each prop shows the advanced pack, closed at (391, 545).
            host.tap(x, 614);
            assertEquals("PopStar [PopStarjjlb]", host.screen());
            host.tap(391, 545);
        }
    }

    @Test
    public void pauseAndBackToMenuSaves() {
        play(1, 0, 0, "1123", "11", "3", "55");
        // Once its button at (333, 247) and two back presses are done, no dialog is left.
        host.tap(56, 614);
        assertEquals("PopStar [PopStarPause]", host.screen());
        host.tap(333, 247);
        host.back();
        host.back();
        assertEquals("PopStar []", host.screen());
        pop(0, 0);
        menu();
        assertEquals("Menu []", host.screen());
        // The menu's pause saves nothing, so this is what leaving the game stored.
        assertEquals("1 80 23,3,55", saved());
    }

    @Test
    public void leavingSavesAndContinueRestores() {
        play(2, 100, 0, "1123", "11", "3", "55");
        pop(0, 0);
        // Zeroed so that the asserts below pass only if the activity's pause writes again.
        Game.setting.saveLevel(0);
        Game.setting.saveScore(0);
        Game.setting.saveStarGrid(new int[10][10]);
        host.pause(); // the activity's pause saves
        assertEquals(2, Game.setting.getSaveLevel());
        assertEquals(180, Game.setting.getSaveScore());
        assertTrue(Game.setting.starGridAlive());
        host.restart(); // left for good: saved again on the way out
        assertEquals("2 180 23,3,55", saved());
        host.tap(240, 365);
        assertEquals("2 180 23,3,55", saved());
        // The restored columns are 23, 3, 55; popping the 55 leaves three stars with no pair, and
        // the bonus is 2000 − 20·3² = 1820.
        pop(2, 0); // 200 + 1820 < 3000
        assertEquals("PopStar [PopStarOver]", host.screen());
    }

    @Test
    public void continueAfterALostNewGameDealsANewGame() throws Exception {
        play(1, 0, 0, "1123", "11", "3", "55");
        pop(0, 0);
        menu(); // saves level 1, score 80 and the board
        MathUtils.random.setSeed(8); // a board that the loop below plays to 995 points
        host.tap(240, 455);
        host.tap(391, 545);
        // Reads the private grid by reflection to find a group to pop.
        Field field = PopStarWorld.class.getDeclaredField("grid");
        field.setAccessible(true);
        // Scans in the same order as settle's pair check and pops the group of the first pair
        // found.
        while (PopStar.starWorld.starsAlive()) { // pops the first group found until none is left
            int[][] grid = (int[][]) field.get(PopStar.starWorld);
            search: for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (grid[i][j] != 0 && ((i < 9 && grid[i + 1][j] == grid[i][j])
                            || (j < 9 && grid[i][j + 1] == grid[i][j]))) {
                        pop(i, j);
                        break search;
                    }
                }
            }
        }
        assertEquals("PopStar [PopStarOver]", host.screen());
        host.tap(429, 494);
        host.tap(240, 365);
        // Continue after the loss deals a fresh level-1 game at 0 points, not the earlier save.
        assertTrue(saved().matches("1 0 " + FULL));
    }
}
