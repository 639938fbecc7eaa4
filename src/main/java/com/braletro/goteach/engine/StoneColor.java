package com.braletro.goteach.engine;

/**
 * Colour of a stone on the engine's board.
 */
public enum StoneColor {
    BLACK, WHITE
}
