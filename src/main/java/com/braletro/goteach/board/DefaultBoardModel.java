package com.braletro.goteach.board;

/**
 * The points GoBoard draws: a GoPoint for every (x, y) of a size x size board.
 */
public class DefaultBoardModel {

    private final int size;
    private final GoPoint[][] points;

    public DefaultBoardModel(int size) {
        this.size = size;
        points = new GoPoint[size][size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                GoPoint point = new GoPoint();
                point.setRow(y);
                point.setCol(x);
                points[y][x] = point;
            }
        }
    }

    public int getSize() {
        return size;
    }

    /**
     * The point at column x, row y.
     */
    public GoPoint getPoint(int x, int y) {
        return points[y][x];
    }

    /**
     * Puts the stone of point (its player and number) at (x, y).
     */
    public void performPut(int x, int y, GoPoint point) throws GoException {
        GoPoint target = at(x, y);
        if (target.getPlayer() != 0) {
            throw new GoException("point taken: " + x + "," + y);
        }
        target.setNumber(point.getNumber());
        target.setPlayer(point.getPlayer());
    }

    /**
     * Takes the stone at (x, y) off.
     */
    public void performRemove(int x, int y) throws GoException {
        GoPoint target = at(x, y);
        if (target.getPlayer() == 0) {
            throw new GoException("no stone at " + x + "," + y);
        }
        target.setPlayer(0);
        target.setNumber(0);
    }

    private GoPoint at(int x, int y) throws GoException {
        if (x < 0 || y < 0 || x >= size || y >= size) {
            throw new GoException("off the board: " + x + "," + y);
        }
        return points[y][x];
    }
}
