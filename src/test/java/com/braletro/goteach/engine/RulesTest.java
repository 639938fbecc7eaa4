/*
 * Checks the Feature48 engine's rules through its public calls. The tests set up positions with
 * play(), which fails the test on any refused move. They then read colours with colorAt and moves
 * from the MoveManager's History, and drive undo and redo. Stone numbers count from zero in play
 * order, and the history head counts played moves.
 */
package com.braletro.goteach.engine;

import static com.braletro.goteach.engine.Feature48.BLACK;
import static com.braletro.goteach.engine.Feature48.EMPTY;
import static com.braletro.goteach.engine.Feature48.WHITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Feature48's rules: captures, refused moves, undo / redo.
 */
public class RulesTest {

    /** Plays (x, y) pairs with alternating colours, starting with first; all must be legal. */
    static Feature48 play(Feature48 f, int first, int... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // i advances by 2 per pair, so i % 4 is 0 on even pairs: pairs 0, 2 and 4 play first,
            // pairs 1 and 3 play -first. The message names the point that was refused.
            assertTrue("move " + xy[i] + "," + xy[i + 1], f.playMove(xy[i], xy[i + 1], i % 4 == 0 ? first : -first));
        }
        return f;
    }

    @Test
    public void captureTakesTheStoneAndRecordsIt() {
        // White (0,0), black (1,0), white (9,9), black (0,1): the last move fills the corner
        // stone's final liberty, so the fourth move (number 3) takes stone number 0.
        Feature48 f = play(new Feature48(), WHITE, 0, 0, 1, 0, 9, 9, 0, 1);
        assertEquals(EMPTY, f.colorAt(0, 0));
        Move move = f.getMoveManager().getHistory().readLatest();
        assertEquals(new Intersection(0, 1), move.getStone().intersection);
        assertEquals(3, move.getStone().number);
        assertEquals(1, move.getCaptured().size());
        Stone taken = move.getCaptured().iterator().next();
        assertEquals(StoneColor.WHITE, taken.color);
        assertEquals(new Intersection(0, 0), taken.intersection);
        assertEquals(0, taken.number);
    }

    @Test
    public void occupiedOffBoardAndSuicideAreRefused() {
        // Black ends on (1,0) and (0,1), so white at (0,0) would have no liberty and would capture
        // nothing.
        Feature48 f = play(new Feature48(), BLACK, 1, 0, 9, 9, 0, 1);
        assertFalse(f.playMove(1, 0, WHITE));
        assertFalse(f.playMove(-1, 3, WHITE));
        assertFalse(f.playMove(3, 19, WHITE));
        assertFalse("suicide", f.playMove(0, 0, WHITE));
        // Refused moves add nothing to the history; the head still counts only the three played
        // moves.
        assertEquals(3, f.getMoveManager().getHistory().getHead());
        assertEquals(EMPTY, f.colorAt(0, 0));
    }

    @Test
    public void koRetakeIsRefusedUntilAMoveElsewhere() {
        // . X O .      black takes the white stone at (2,2) by playing (3,2)
        // X O . O
        // . X O .
        Feature48 f = play(new Feature48(), BLACK, 2, 1, 3, 1, 1, 2, 4, 2, 2, 3, 3, 3, 10, 10, 2, 2, 3, 2);
        // Black's stone at (3,2) now has (2,2) as its only liberty, so white's immediate retake
        // there is the ko shape.
        assertEquals(EMPTY, f.colorAt(2, 2));
        assertFalse("ko", f.playMove(2, 2, WHITE));
        // One pair played elsewhere, white then black, lifts the ban; the retake then captures the
        // black stone at (3,2).
        play(f, WHITE, 15, 15, 16, 16);
        assertTrue(f.playMove(2, 2, WHITE));
        assertEquals(EMPTY, f.colorAt(3, 2));
    }

    @Test
    public void undoAndRedoRestoreCapturesAndTheHead() {
        Feature48 f = play(new Feature48(), WHITE, 0, 0, 1, 0, 9, 9, 0, 1);
        History<Move> history = f.getMoveManager().getHistory();
        Move capture = history.readLatest();

        // undo returns the very Move it takes back. It puts the captured white stone back and
        // clears the capturing point, so black, who played it, is to move again.
        assertSame(capture, f.undo());
        assertEquals(3, history.getHead());
        assertEquals(WHITE, f.colorAt(0, 0));
        assertEquals(EMPTY, f.colorAt(0, 1));
        assertEquals(BLACK, f.toMove());

        // redo replays that Move with its capture; at the newest move nothing is left to redo, so
        // it returns null.
        assertSame(capture, f.redo());
        assertEquals(4, history.getHead());
        assertEquals(EMPTY, f.colorAt(0, 0));
        assertEquals(BLACK, f.colorAt(0, 1));
        assertNull(f.redo());

        // Four undos take the head from 4 to 0; one more finds nothing and returns null, and
        // readLatest on an empty history is null too.
        for (int i = 0; i < 4; i++) {
            f.undo();
        }
        assertNull(f.undo());
        assertEquals(0, history.getHead());
        assertNull(history.readLatest());
        // A new move drops the moves that could have been redone.
        assertTrue(f.playMove(3, 3, BLACK));
        assertNull(f.redo());
        assertEquals(1, history.getHead());
    }
}
