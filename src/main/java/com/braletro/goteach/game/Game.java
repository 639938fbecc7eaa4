package com.braletro.goteach.game;

/**
 * Settings of one game against the engine.
 */
public class Game {

    /**
     * Black handicap stones on the star points, as flat indices y * 19 + x: row 0 holds the
     * 2-stone layout, row 7 the 9-stone one. 60 / 72 / 288 / 300 are the corner star points
     * (3,3) / (15,3) / (3,15) / (15,15), 66 / 174 / 186 / 294 the side ones and 180 the centre.
     */
    public static final int[][] HANDICAPS = {
            {72, 288},
            {72, 288, 300},
            {60, 72, 288, 300},
            {60, 72, 180, 288, 300},
            {60, 72, 174, 186, 288, 300},
            {60, 72, 174, 180, 186, 288, 300},
            {60, 66, 72, 174, 186, 288, 294, 300},
            {60, 66, 72, 174, 180, 186, 288, 294, 300},
    };

    /** Number of handicap stones: 0, or 2 to 9. */
    public int handicap;
    /** Level chosen on the Play tab (1, 3 or 5) or in the new-game dialog. */
    public int level;
    public float komi;
    /** Whether the user plays black. */
    public boolean useBlack;
}
