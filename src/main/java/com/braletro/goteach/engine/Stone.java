package com.braletro.goteach.engine;

/**
 * A stone with its colour, its point and its move number (0 for the first move of the game).
 */
public class Stone {

    public StoneColor color;
    public Intersection intersection;
    public int number;

    /**
     * A stone with no move number (-1, so none is shown on it), as ManualActivity builds for the
     * handicap stones.
     */
    public Stone() {
        number = -1;
    }

    public Stone(StoneColor color, Intersection intersection, int number) {
        this.color = color;
        this.intersection = intersection;
        this.number = number;
    }
}
