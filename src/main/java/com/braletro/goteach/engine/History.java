package com.braletro.goteach.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves of a game with a head: the first head entries are on the board, the rest can be redone.
 * Adding an entry drops the ones that could have been redone.
 */
public class History<T> {

    private final List<T> items = new ArrayList<>();
    private int head;

    /**
     * Number of entries now on the board.
     */
    public int getHead() {
        return head;
    }

    /**
     * The entry at the head, or null when nothing is on the board.
     */
    public T readLatest() {
        return head == 0 ? null : items.get(head - 1);
    }

    void add(T item) {
        while (items.size() > head) {
            items.remove(items.size() - 1);
        }
        items.add(item);
        head++;
    }

    T undo() {
        return head == 0 ? null : items.get(--head);
    }

    T redo() {
        return head == items.size() ? null : items.get(head++);
    }
}
