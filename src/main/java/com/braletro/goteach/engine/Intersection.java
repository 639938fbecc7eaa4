package com.braletro.goteach.engine;

/**
 * A point of the board: x is the column and y the row, both from 0 at the top left.
 */
public class Intersection {

    public final int x;
    public final int y;

    public Intersection(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Intersection && ((Intersection) o).x == x && ((Intersection) o).y == y;
    }

    @Override
    public int hashCode() {
        return y * Feature48.SIZE + x;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
