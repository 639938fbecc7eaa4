package com.braletro.goteach.engine;

import static com.braletro.goteach.engine.Feature48.BLACK;
import static com.braletro.goteach.engine.Feature48.P_CAPTURE;
import static com.braletro.goteach.engine.Feature48.P_COLOUR;
import static com.braletro.goteach.engine.Feature48.P_LADDER_CAPTURE;
import static com.braletro.goteach.engine.Feature48.P_LADDER_ESCAPE;
import static com.braletro.goteach.engine.Feature48.P_LIBERTIES;
import static com.braletro.goteach.engine.Feature48.P_LIBERTIES_AFTER;
import static com.braletro.goteach.engine.Feature48.P_SELF_ATARI;
import static com.braletro.goteach.engine.Feature48.P_SENSIBLE;
import static com.braletro.goteach.engine.Feature48.P_TURNS;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Planes of Feature48.generateFeatures for small known positions (black to move).
 */
public class FeaturesTest {

    static int at(int x, int y) {
        return y * Feature48.SIZE + x;
    }

    /** Black (1,0), white (0,0) in atari, black eye shape in the lower right corner. */
    static Feature48 position() {
        return RulesTest.play(new Feature48(), BLACK, 1, 0, 0, 0, 18, 17, 9, 9, 17, 18, 10, 10);
    }

    /** The plane of group first..first+7 that is set at p, or -1. */
    static int which(byte[][] f, int first, int p) {
        int found = -1;
        for (int i = 0; i < 8; i++) {
            if (f[first + i][p] == 1) {
                assertEquals("two planes set", -1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void stonesTheirAgeAndLiberties() {
        byte[][] f = position().generateFeatures();
        assertEquals(1, f[P_COLOUR][at(1, 0)]);
        assertEquals(1, f[P_COLOUR + 1][at(0, 0)]);
        assertEquals(1, f[P_COLOUR + 2][at(5, 5)]);
        assertEquals(0, which(f, P_TURNS, at(10, 10)));
        assertEquals(4, which(f, P_TURNS, at(0, 0)));
        assertEquals(0, which(f, P_LIBERTIES, at(0, 0)));
        assertEquals(1, which(f, P_LIBERTIES, at(1, 0)));
        assertEquals(3, which(f, P_LIBERTIES, at(9, 9)));
        assertEquals(-1, which(f, P_LIBERTIES, at(5, 5)));
    }

    @Test
    public void captureSizeSelfAtariAndSensibleness() {
        Feature48 board = position();
        byte[][] f = board.generateFeatures();
        assertEquals(1, which(f, P_CAPTURE, at(0, 1)));
        assertEquals(0, which(f, P_CAPTURE, at(5, 5)));
        assertEquals(3, which(f, P_LIBERTIES_AFTER, at(5, 5)));
        assertEquals(-1, which(f, P_CAPTURE, at(0, 0)));
        assertEquals(1, f[P_SENSIBLE][at(0, 1)]);
        assertEquals(0, f[P_SENSIBLE][at(9, 9)]);
        // Filling the own eye is legal but not sensible.
        assertEquals(0, which(f, P_CAPTURE, at(18, 18)));
        assertEquals(0, f[P_SENSIBLE][at(18, 18)]);

        // White to move: the eye is suicide, (0,1) is a self-atari of 2 stones.
        board.playMove(0, 2, BLACK);
        f = board.generateFeatures();
        assertEquals(-1, which(f, P_CAPTURE, at(18, 18)));
        assertEquals(0, f[P_SENSIBLE][at(18, 18)]);
        assertEquals(1, which(f, P_SELF_ATARI, at(0, 1)));
    }

    @Test
    public void laddersAreRead() {
        // White (5,5) with black (5,4), (4,5), (6,6): black (6,5) starts a ladder towards the
        // lower left. It works with white's other stone at (0,0), not with one at (2,9).
        for (int breaker = 0; breaker < 2; breaker++) {
            int x = breaker == 0 ? 0 : 2;
            int y = breaker == 0 ? 0 : 9;
            Feature48 board = RulesTest.play(new Feature48(), BLACK, 5, 4, 5, 5, 4, 5, x, y, 6, 6, 18, 0);
            byte[][] f = board.generateFeatures();
            assertEquals(1 - breaker, f[P_LADDER_CAPTURE][at(6, 5)]);
            assertEquals(0, f[P_LADDER_CAPTURE][at(9, 9)]);
            board.playMove(6, 5, BLACK);
            f = board.generateFeatures();
            assertEquals(breaker, f[P_LADDER_ESCAPE][at(5, 6)]);
        }
    }
}
