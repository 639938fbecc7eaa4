package com.braletro.goteach.engine;

import java.util.Set;

/**
 * One played stone and the stones it took off the board.
 */
public class Move {

    private final Stone stone;
    private final Set<Stone> captured;

    public Move(Stone stone, Set<Stone> captured) {
        this.stone = stone;
        this.captured = captured;
    }

    public Stone getStone() {
        return stone;
    }

    public Set<Stone> getCaptured() {
        return captured;
    }
}
