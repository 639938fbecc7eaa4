package com.braletro.goteach.board;

/**
 * Receives the board points under the pointer from GoBoard (x = column, y = row, from 0).
 */
public interface IGridListener {

    void touchPressed(int x, int y);

    void touchReleased(int x, int y);

    void touchMoved(int x, int y);
}
