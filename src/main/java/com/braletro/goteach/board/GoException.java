package com.braletro.goteach.board;

/**
 * Thrown by DefaultBoardModel when a stone is put on a taken point or removed from an empty one.
 */
public class GoException extends Exception {

    public GoException(String message) {
        super(message);
    }
}
