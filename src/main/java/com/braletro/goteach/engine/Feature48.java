package com.braletro.goteach.engine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The engine's 19x19 position: plays moves under the rules (no suicide, simple ko), keeps them in
 * a History for undo / redo, and gives the 48 input planes of the policy network for the side to
 * move. Points are flat indices y * 19 + x.
 */
public class Feature48 {

    public static final int SIZE = 19;
    public static final int AREA = SIZE * SIZE;
    public static final int BLACK = 1;
    public static final int WHITE = -1;
    public static final int EMPTY = 0;

    /** First plane of each group in generateFeatures (the standard 48-plane policy input). */
    public static final int P_COLOUR = 0, P_ONES = 3, P_TURNS = 4, P_LIBERTIES = 12, P_CAPTURE = 20,
            P_SELF_ATARI = 28, P_LIBERTIES_AFTER = 36, P_LADDER_CAPTURE = 44, P_LADDER_ESCAPE = 45,
            P_SENSIBLE = 46, P_ZEROS = 47, PLANES = 48;

    /** Nodes a ladder reading may visit before it gives up (and counts the ladder as broken). */
    private static final int LADDER_BUDGET = 3000;

    private static final int[][] NEIGHBOURS = new int[AREA][];
    private static final int[][] DIAGONALS = new int[AREA][];

    static {
        for (int p = 0; p < AREA; p++) {
            NEIGHBOURS[p] = around(p, new int[][]{{0, -1}, {-1, 0}, {1, 0}, {0, 1}});
            DIAGONALS[p] = around(p, new int[][]{{-1, -1}, {1, -1}, {-1, 1}, {1, 1}});
        }
    }

    private final int[] board = new int[AREA];
    private final Stone[] stones = new Stone[AREA];
    private final MoveManager moveManager = new MoveManager();
    private int ladderBudget;

    /**
     * Holds the game's History of moves.
     */
    public static class MoveManager {
        private final History<Move> history = new History<>();

        public History<Move> getHistory() {
            return history;
        }
    }

    public MoveManager getMoveManager() {
        return moveManager;
    }

    /**
     * BLACK, WHITE or EMPTY at (x, y).
     */
    public int colorAt(int x, int y) {
        return board[y * SIZE + x];
    }

    /**
     * The side to move: the opposite of the latest move's colour (handicap stones are all black,
     * so white moves after them), black on an empty history.
     */
    public int toMove() {
        Move last = moveManager.history.readLatest();
        return last == null ? BLACK : -colour(last.getStone().color);
    }

    /**
     * Plays colour (BLACK or WHITE) at (x, y). Returns false, changing nothing, for a point off
     * the board, an occupied point, a suicide or a ko retake; else takes the captured stones and
     * records the move.
     */
    public boolean playMove(int x, int y, int colour) {
        if (x < 0 || y < 0 || x >= SIZE || y >= SIZE || (colour != BLACK && colour != WHITE)) {
            return false;
        }
        int p = y * SIZE + x;
        int[] after = board.clone();
        List<Integer> taken = new ArrayList<>();
        if (!legal(after, p, colour, taken)) {
            return false;
        }
        Set<Stone> captured = new HashSet<>();
        for (int q : taken) {
            captured.add(stones[q]);
            stones[q] = null;
        }
        System.arraycopy(after, 0, board, 0, AREA);
        History<Move> history = moveManager.history;
        stones[p] = new Stone(colour == BLACK ? StoneColor.BLACK : StoneColor.WHITE,
                new Intersection(x, y), history.getHead());
        history.add(new Move(stones[p], captured));
        return true;
    }

    /**
     * Takes the latest move off the board and puts its captured stones back. Returns that move,
     * or null when no move is on the board.
     */
    public Move undo() {
        Move move = moveManager.history.undo();
        if (move != null) {
            set(move.getStone(), false);
            for (Stone s : move.getCaptured()) {
                set(s, true);
            }
        }
        return move;
    }

    /**
     * Plays the next undone move again and takes its captured stones. Returns it, or null when
     * there is nothing to redo.
     */
    public Move redo() {
        Move move = moveManager.history.redo();
        if (move != null) {
            set(move.getStone(), true);
            for (Stone s : move.getCaptured()) {
                set(s, false);
            }
        }
        return move;
    }

    /**
     * The 48 planes for the side to move, [plane][y * 19 + x], each 0 or 1: own / opponent / empty
     * (0-2), ones (3), turns since the stone was played 1..8+ (4-11), liberties of its group
     * 1..8+ (12-19); for legal moves: stones captured 0..7+ (20-27), size of the own group left
     * in atari 1..8+ (28-35), liberties after the move 1..8+ (36-43), ladder capture (44),
     * ladder escape (45), sensibleness = legal and not filling an own eye (46); zeros (47).
     */
    public byte[][] generateFeatures() {
        int me = toMove();
        int head = moveManager.history.getHead();
        byte[][] f = new byte[PLANES][AREA];
        // Own groups in atari and the points that could save them (their liberty, or taking an
        // attacker in atari); opponent groups with two liberties (a ladder may start there).
        List<int[]> rescues = new ArrayList<>();
        List<int[]> chases = new ArrayList<>();
        boolean[] seen = new boolean[AREA];
        for (int p = 0; p < AREA; p++) {
            if (board[p] == EMPTY || seen[p]) {
                continue;
            }
            Group g = group(board, p);
            for (int s : g.stones) {
                seen[s] = true;
            }
            if (board[p] == me && g.libs.size() == 1) {
                List<Integer> pts = new ArrayList<>(g.libs);
                pts.addAll(attackersInAtari(board, g));
                rescues.add(toArray(p, pts));
            } else if (board[p] == -me && g.libs.size() == 2) {
                chases.add(toArray(p, g.libs));
            }
        }
        for (int p = 0; p < AREA; p++) {
            f[P_ONES][p] = 1;
            if (board[p] != EMPTY) {
                f[board[p] == me ? P_COLOUR : P_COLOUR + 1][p] = 1;
                f[P_TURNS + Math.min(head - 1 - stones[p].number, 7)][p] = 1;
                f[P_LIBERTIES + Math.min(group(board, p).libs.size(), 8) - 1][p] = 1;
                continue;
            }
            f[P_COLOUR + 2][p] = 1;
            int[] after = board.clone();
            List<Integer> taken = new ArrayList<>();
            if (!legal(after, p, me, taken)) {
                continue;
            }
            Group g = group(after, p);
            f[P_CAPTURE + Math.min(taken.size(), 7)][p] = 1;
            if (g.libs.size() == 1) {
                f[P_SELF_ATARI + Math.min(g.stones.size(), 8) - 1][p] = 1;
            }
            f[P_LIBERTIES_AFTER + Math.min(g.libs.size(), 8) - 1][p] = 1;
            for (int[] c : chases) {
                if (contains(c, p) && after[c[0]] == -me && group(after, c[0]).libs.size() == 1) {
                    ladderBudget = LADDER_BUDGET;
                    if (caught(after, c[0], 0)) {
                        f[P_LADDER_CAPTURE][p] = 1;
                    }
                }
            }
            for (int[] r : rescues) {
                if (contains(r, p)) {
                    int libs = group(after, r[0]).libs.size();
                    ladderBudget = LADDER_BUDGET;
                    if (libs >= 3 || (libs == 2 && !chased(after, r[0], 0))) {
                        f[P_LADDER_ESCAPE][p] = 1;
                    }
                }
            }
            if (!ownEye(p, me)) {
                f[P_SENSIBLE][p] = 1;
            }
        }
        return f;
    }

    private void set(Stone s, boolean on) {
        int p = s.intersection.y * SIZE + s.intersection.x;
        board[p] = on ? colour(s.color) : EMPTY;
        stones[p] = on ? s : null;
    }

    /**
     * Plays p on b if that is legal under the rules now (ko included), filling taken with the
     * captured points.
     */
    private boolean legal(int[] b, int p, int colour, List<Integer> taken) {
        if (!place(b, p, colour, taken)) {
            return false;
        }
        // Simple ko: the latest move took one stone with a lone stone that now has that point as
        // its only liberty; taking back exactly that one stone there is refused.
        Move last = moveManager.history.readLatest();
        if (last != null && taken.size() == 1 && last.getCaptured().size() == 1
                && colour(last.getStone().color) == -colour) {
            Intersection k = last.getCaptured().iterator().next().intersection;
            Intersection s = last.getStone().intersection;
            return !(k.y * SIZE + k.x == p && taken.get(0) == s.y * SIZE + s.x);
        }
        return true;
    }

    /**
     * Puts colour at empty p on b and removes the opponent groups left without liberties.
     * Returns false (b then undefined) for an occupied point or a suicide.
     */
    private static boolean place(int[] b, int p, int colour, List<Integer> taken) {
        if (b[p] != EMPTY) {
            return false;
        }
        b[p] = colour;
        for (int n : NEIGHBOURS[p]) {
            if (b[n] == -colour) {
                Group g = group(b, n);
                if (g.libs.isEmpty()) {
                    for (int s : g.stones) {
                        b[s] = EMPTY;
                        if (taken != null) {
                            taken.add(s);
                        }
                    }
                }
            }
        }
        return !group(b, p).libs.isEmpty();
    }

    /**
     * The prey group at g is in atari and moves: true when every escape (its liberty, or taking
     * an attacker in atari) still ends in a working ladder.
     */
    private boolean caught(int[] b, int g, int depth) {
        if (--ladderBudget < 0 || depth > 100) {
            return false;
        }
        Group prey = group(b, g);
        List<Integer> tries = new ArrayList<>(prey.libs);
        tries.addAll(attackersInAtari(b, prey));
        for (int e : tries) {
            int[] t = b.clone();
            if (!place(t, e, b[g], null)) {
                continue;
            }
            int libs = group(t, g).libs.size();
            if (libs >= 3 || (libs == 2 && !chased(t, g, depth + 1))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The group at g has two liberties and its opponent moves: true when an atari on one of them
     * leads to a working ladder.
     */
    private boolean chased(int[] b, int g, int depth) {
        if (--ladderBudget < 0) {
            return false;
        }
        for (int lib : group(b, g).libs) {
            int[] t = b.clone();
            if (place(t, lib, -b[g], null) && group(t, g).libs.size() == 1 && caught(t, g, depth + 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Liberties of the opponent groups in atari that touch g.
     */
    private static List<Integer> attackersInAtari(int[] b, Group g) {
        List<Integer> pts = new ArrayList<>();
        for (int s : g.stones) {
            for (int n : NEIGHBOURS[s]) {
                if (b[n] == -b[s]) {
                    Set<Integer> libs = group(b, n).libs;
                    if (libs.size() == 1) {
                        pts.addAll(libs);
                    }
                }
            }
        }
        return pts;
    }

    /**
     * p is an eye of colour: every neighbour is colour and no more than one diagonal (none on the
     * edge) is an opponent stone.
     */
    private boolean ownEye(int p, int colour) {
        for (int n : NEIGHBOURS[p]) {
            if (board[n] != colour) {
                return false;
            }
        }
        int bad = 0;
        for (int d : DIAGONALS[p]) {
            if (board[d] == -colour) {
                bad++;
            }
        }
        return bad < (DIAGONALS[p].length == 4 ? 2 : 1);
    }

    private static int colour(StoneColor c) {
        return c == StoneColor.BLACK ? BLACK : WHITE;
    }

    private static int[] toArray(int first, java.util.Collection<Integer> rest) {
        int[] a = new int[rest.size() + 1];
        a[0] = first;
        int i = 1;
        for (int v : rest) {
            a[i++] = v;
        }
        return a;
    }

    /** Whether p is among a[1..]. */
    private static boolean contains(int[] a, int p) {
        for (int i = 1; i < a.length; i++) {
            if (a[i] == p) {
                return true;
            }
        }
        return false;
    }

    private static int[] around(int p, int[][] steps) {
        List<Integer> out = new ArrayList<>();
        for (int[] d : steps) {
            int x = p % SIZE + d[0], y = p / SIZE + d[1];
            if (x >= 0 && y >= 0 && x < SIZE && y < SIZE) {
                out.add(y * SIZE + x);
            }
        }
        int[] a = new int[out.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = out.get(i);
        }
        return a;
    }

    private static Group group(int[] b, int p) {
        Group g = new Group();
        List<Integer> todo = new ArrayList<>();
        boolean[] in = new boolean[AREA];
        todo.add(p);
        in[p] = true;
        while (!todo.isEmpty()) {
            int s = todo.remove(todo.size() - 1);
            g.stones.add(s);
            for (int n : NEIGHBOURS[s]) {
                if (b[n] == EMPTY) {
                    g.libs.add(n);
                } else if (b[n] == b[p] && !in[n]) {
                    in[n] = true;
                    todo.add(n);
                }
            }
        }
        return g;
    }

    /** A chain of one colour and its liberties. */
    private static class Group {
        final List<Integer> stones = new ArrayList<>();
        final Set<Integer> libs = new java.util.LinkedHashSet<>();
    }
}
