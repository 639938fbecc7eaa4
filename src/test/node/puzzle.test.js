// Rules of the puzzle page (assets/goguess/goguess.js): line moves, refusals, captures, the bridge calls.
const test = require('node:test');
const assert = require('node:assert');
const path = require('node:path');
const { Board, Puzzle } = require(path.join(__dirname, '../../main/assets/goguess/goguess.js'));

// WebSiteGoGuessViewActivity's default puzzle, and a straight-three kill whose line ends in a capture.
const DEFAULT = '(;GM[1]AP[StoneBase:SGFParser.3.0.1]SZ[19]CA[gb2312]HA[0]AB[br][bq][cq][dr][cs][ap][cn][dn][do][dp][fo]' +
    'AW[bp][cp][co][bo][bn][cm][dm][dq][eq][er][hq]LB[em:A][ho:B];B[em];W[el];B[fm])';
const KILL = '(;GM[1]FF[4]SZ[19]AB[aq][bq][cq][dq][eq][er][es]AW[ar][br][cr][dr][ds];B[bs];W[cs];B[as])';
const at = (s) => [s.charCodeAt(0) - 97, s.charCodeAt(1) - 97];

function bridge() {
    const calls = [];
    return {
        calls,
        success: (code, data) => calls.push(['success', code, data]),
        error: (code, data) => calls.push(['error', code, data]),
        finished: (code, data) => calls.push(['finished', code, data]),
    };
}

test('a move on the main line is answered by the next move', () => {
    const b = bridge();
    const p = new Puzzle(DEFAULT, b);
    assert.strictEqual(p.play(...at('em')), 'right');
    assert.strictEqual(p.board.get(...at('em')), 1);
    assert.strictEqual(p.board.get(...at('el')), 2);
    assert.deepStrictEqual([p.last.x, p.last.y], at('el'));
    assert.deepStrictEqual(b.calls, [['success', 0, 'em']]);
});

test('a move off the line is refused and reported as an error', () => {
    const b = bridge();
    const p = new Puzzle(DEFAULT, b);
    const before = p.board.grid.slice();
    assert.strictEqual(p.play(...at('fm')), 'wrong');
    assert.deepStrictEqual(p.board.grid, before);
    assert.deepStrictEqual(b.calls, [['error', 1, 'fm']]);
    assert.strictEqual(p.play(...at('br')), 'ignored');
    assert.strictEqual(b.calls.length, 1);
    assert.strictEqual(p.play(...at('em')), 'right');
});

test('the last move captures the surrounded stones', () => {
    const p = new Puzzle(KILL, bridge());
    assert.strictEqual(p.play(...at('bs')), 'right');
    assert.strictEqual(p.board.get(...at('cs')), 2);
    assert.strictEqual(p.play(...at('as')), 'finished');
    for (const s of ['ar', 'br', 'cr', 'dr', 'ds', 'cs']) assert.strictEqual(p.board.get(...at(s)), 0, s);
    assert.strictEqual(p.board.get(...at('as')), 1);
    assert.strictEqual(p.board.get(...at('bs')), 1);
});

test('the end of the line calls finished once, and later moves are ignored', () => {
    const b = bridge();
    const p = new Puzzle(DEFAULT, b);
    p.play(...at('em'));
    assert.strictEqual(p.play(...at('fm')), 'finished');
    assert.deepStrictEqual(b.calls.filter((c) => c[0] === 'finished'), [['finished', 3, 'B[em];W[el];B[fm]']]);
    assert.strictEqual(p.play(...at('aa')), 'ignored');
    assert.strictEqual(p.next(), 'ignored');
    assert.strictEqual(b.calls.filter((c) => c[0] === 'finished').length, 1);
});

test('the hint plays the line for the player', () => {
    const b = bridge();
    const p = new Puzzle(KILL, b);
    assert.strictEqual(p.next(), 'right');
    assert.strictEqual(p.board.get(...at('bs')), 1);
    assert.strictEqual(p.board.get(...at('cs')), 2);
    assert.strictEqual(p.next(), 'finished');
    assert.strictEqual(b.calls.filter((c) => c[0] === 'error').length, 0);
    assert.strictEqual(b.calls[b.calls.length - 1][0], 'finished');
});

test('suicide and an immediate ko recapture are illegal', () => {
    const b = new Board(9);
    b.play(2, 1, 8);
    b.play(2, 0, 7);
    assert.strictEqual(b.play(1, 0, 8), null);
    const k = new Board(9);
    [[1, 4, 3], [1, 3, 4], [1, 4, 5], [2, 5, 3], [2, 6, 4], [2, 5, 5], [2, 4, 4]].forEach((m) => k.play(...m));
    assert.deepStrictEqual(k.play(1, 5, 4), [{ x: 4, y: 4 }]);
    assert.strictEqual(k.play(2, 4, 4), null);
    k.play(2, 0, 0);
    k.play(1, 8, 8);
    assert.deepStrictEqual(k.play(2, 4, 4), [{ x: 5, y: 4 }]);
});
