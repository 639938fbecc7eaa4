/*
 * Loads the policy network from the app's asset file and checks its output over Feature48 planes:
 * zero on points that are illegal or not sensible, a sum of one over legal points, and a peak on a
 * known capture. best returns the index of the highest value, taking the first on ties.
 */
package com.braletro.goteach.engine;

import static com.braletro.goteach.engine.Feature48.BLACK;
import static com.braletro.goteach.engine.Feature48.P_CAPTURE;
import static com.braletro.goteach.engine.Feature48.P_SENSIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;

/**
 * The shipped policy network over Feature48's planes.
 */
public class PolicyNNTest {

    static PolicyNN network() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root.
        try (InputStream in = new FileInputStream("src/main/assets/policy/" + "policy.txt")) {
            return new PolicyNN(in);
        }
    }

    static int best(float[] p) {
        int best = 0;
        for (int i = 1; i < p.length; i++) {
            if (p[i] > p[best]) {
                best = i;
            }
        }
        return best;
    }

    @Test
    public void probabilitiesSumToOneOverLegalPointsAndPreferTheCapture() throws Exception {
        Feature48 board = FeaturesTest.position();
        byte[][] f = board.generateFeatures();
        float[] p = network().getOutput(f);
        double legal = 0;
        for (int i = 0; i < Feature48.AREA; i++) {
            boolean isLegal = false;
            for (int c = 0; c < 8; c++) {
                // A point counts as legal when any of the eight capture-size planes is set there.
                isLegal |= f[P_CAPTURE + c][i] == 1;
            }
            if (isLegal) {
                legal += p[i];
            } else {
                assertEquals("illegal " + i, 0f, p[i], 0f);
            }
            if (f[P_SENSIBLE][i] == 0) {
                assertEquals("not sensible " + i, 0f, p[i], 0f);
            }
        }
        assertEquals(1.0, legal, 1e-4);
        assertEquals(0f, p[FeaturesTest.at(9, 9)], 0f);
        assertEquals(FeaturesTest.at(0, 1), best(p));
        assertTrue(p[best(p)] > 0.5f);
    }

    @Test
    public void opensOnTheThirdOrFourthLineAndSavesNothingWhenNoMoveIsSensible() throws Exception {
        PolicyNN nn = network();
        int first = best(nn.getOutput(new Feature48().generateFeatures()));
        // Distance to the nearest edge on each axis; index 60, for example, gives column 3 and row
        // 3, both inside 2..3.
        int x = Math.min(first % 19, 18 - first % 19);
        int y = Math.min(first / 19, 18 - first / 19);
        assertTrue("line " + x + "," + y, x >= 2 && x <= 3 && y >= 2 && y <= 3);

        byte[][] none = new Feature48().generateFeatures();
        // A zeroed sensible plane leaves no allowed point, so the outputs must sum to exactly
        // zero.
        none[P_SENSIBLE] = new byte[Feature48.AREA];
        float sum = 0;
        for (float v : nn.getOutput(none)) {
            sum += v;
        }
        assertEquals(0f, sum, 0f);
    }
}
