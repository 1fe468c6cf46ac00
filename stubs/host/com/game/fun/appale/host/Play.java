/*
 * The start (see README): plays the game under Robolectric with the taps given on the command
 * line, -Dtaps="x,y x,y back restart ..." in the 480x800 layout (y up), and an optional -Dseed=N.
 */
package com.game.fun.appale.host;

import com.game.fun.appale.Game;
import com.game.fun.appale.GameSetting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class Play {
    @Test
    public void play() {
        String seed = System.getProperty("seed", "");
        GameHost host = GameHost.start(seed.isEmpty() ? System.nanoTime() : Long.parseLong(seed));
        System.out.println("start: " + host.screen());
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.equals("back")) {
                host.back();
            } else if (tap.equals("restart")) {
                host.restart();
            } else if (!tap.isEmpty()) {
                String[] xy = tap.split(",");
                host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
            System.out.println("tap " + tap + ": " + host.screen() + ", toast: " + host.toast());
            if (host.activity.isFinishing()) {
                System.out.println("the app quit");
                break;
            }
        }
        // Leaving the app saves the game, then disposes it; the stored values outlast it.
        GameSetting setting = Game.setting;
        host.stop();
        System.out.println("level " + setting.getSaveLevel() + ", score " + setting.getSaveScore()
                + ", diamonds " + setting.getDiamondAmount() + ", board:");
        int[][] grid = new int[10][10];
        setting.loadStarGrid(grid);
        for (int row = 9; row >= 0; row--) {
            StringBuilder line = new StringBuilder();
            for (int[] column : grid) {
                line.append(column[row] == 0 ? '.' : (char) ('0' + column[row]));
            }
            System.out.println(line);
        }
    }
}
