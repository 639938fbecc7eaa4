package com.braletro.goteach.board;

/**
 * One point as drawn: player 1 black, -1 white, 0 empty; row and col; the move number shown on
 * the stone (0 = none); a label shown on an empty point.
 */
public class GoPoint {

    private int player;
    private int row;
    private int col;
    private int number;
    private String label = "";

    public int getPlayer() {
        return player;
    }

    public void setPlayer(int player) {
        this.player = player;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
