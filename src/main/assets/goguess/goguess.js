/* Puzzle page script for WebSiteGoGuessViewActivity: SGF main line, Go rules (captures, suicide,
   ko), the move check against the line and the board drawing. The rules part also loads in node. */
(function (root) {
    'use strict';

    // Nodes of the SGF's main line (the first variation at each branch), as {ID: [values]}.
    function parseSgf(s) {
        var i = 0;
        function ws() { while (i < s.length && /\s/.test(s[i])) i++; }
        function tree() {
            var seq = [], kids = [];
            i++;
            ws();
            while (s[i] === ';') {
                var node = {};
                i++;
                ws();
                while (/[A-Za-z]/.test(s[i] || '')) {
                    var id = '';
                    while (/[A-Za-z]/.test(s[i] || '')) id += s[i++];
                    id = id.replace(/[a-z]/g, '');
                    ws();
                    node[id] = node[id] || [];
                    while (s[i] === '[') {
                        var v = '';
                        i++;
                        while (i < s.length && s[i] !== ']') {
                            if (s[i] === '\\') i++;
                            v += s[i++];
                        }
                        i++;
                        node[id].push(v);
                        ws();
                    }
                }
                seq.push(node);
            }
            while (s[i] === '(') {
                kids.push(tree());
                ws();
            }
            i++;
            return kids.length ? seq.concat(kids[0]) : seq;
        }
        ws();
        if (s[i] !== '(') throw new Error('not an SGF game');
        return tree();
    }

    function point(v) {
        return {x: v.charCodeAt(0) - 97, y: v.charCodeAt(1) - 97};
    }

    // Point lists, with the compressed form "aa:cc" for a rectangle.
    function points(values) {
        var out = [];
        (values || []).forEach(function (v) {
            var a = point(v), b = v.length >= 5 ? point(v.substr(3)) : a;
            for (var x = a.x; x <= b.x; x++) for (var y = a.y; y <= b.y; y++) out.push({x: x, y: y});
        });
        return out;
    }

    var BLACK = 1, WHITE = 2;

    function Board(size) {
        this.size = size;
        this.grid = [];
        for (var i = 0; i < size * size; i++) this.grid.push(0);
        this.ko = -1;
    }

    Board.prototype.get = function (x, y) {
        return this.grid[y * this.size + x];
    };

    Board.prototype.near = function (p) {
        var n = this.size, x = p % n, out = [];
        if (x > 0) out.push(p - 1);
        if (x < n - 1) out.push(p + 1);
        if (p >= n) out.push(p - n);
        if (p < n * n - n) out.push(p + n);
        return out;
    };

    // The chain through p and its number of liberties.
    Board.prototype.chain = function (p) {
        var c = this.grid[p], stones = [p], seen = {}, libs = {}, count = 0;
        seen[p] = true;
        for (var k = 0; k < stones.length; k++) {
            this.near(stones[k]).forEach(function (q) {
                if (this.grid[q] === c && !seen[q]) {
                    seen[q] = true;
                    stones.push(q);
                } else if (this.grid[q] === 0 && !libs[q]) {
                    libs[q] = true;
                    count++;
                }
            }, this);
        }
        return {stones: stones, libs: count};
    };

    // Plays colour c at (x, y): returns the captured points, or null when the move is illegal.
    Board.prototype.play = function (c, x, y) {
        var p = y * this.size + x, taken = [];
        if (x < 0 || y < 0 || x >= this.size || y >= this.size || this.grid[p] !== 0 || p === this.ko) {
            return null;
        }
        this.grid[p] = c;
        this.near(p).forEach(function (q) {
            if (this.grid[q] === 3 - c) {
                var ch = this.chain(q);
                if (ch.libs === 0) {
                    ch.stones.forEach(function (s) { this.grid[s] = 0; taken.push(s); }, this);
                }
            }
        }, this);
        var own = this.chain(p);
        if (own.libs === 0) {
            this.grid[p] = 0;
            return null;
        }
        this.ko = taken.length === 1 && own.stones.length === 1 && own.libs === 1 ? taken[0] : -1;
        return taken.map(function (s) { return {x: s % this.size, y: Math.floor(s / this.size)}; }, this);
    };

    function sgfPoint(m) {
        return String.fromCharCode(97 + m.x) + String.fromCharCode(97 + m.y);
    }

    // One puzzle: setup stones, the main line to follow, and the bridge (GoJSInvokeClass) to report to.
    function Puzzle(sgf, bridge) {
        var nodes = parseSgf(sgf), self = this;
        this.size = parseInt((nodes[0].SZ || ['19'])[0], 10) || 19;
        this.board = new Board(this.size);
        this.moves = [];
        this.labels = [];
        this.bridge = bridge;
        nodes.forEach(function (node) {
            if (!self.moves.length) {
                points(node.AB).forEach(function (q) { self.board.grid[q.y * self.size + q.x] = BLACK; });
                points(node.AW).forEach(function (q) { self.board.grid[q.y * self.size + q.x] = WHITE; });
                (node.LB || []).forEach(function (v) {
                    var q = point(v);
                    q.text = v.substr(3);
                    self.labels.push(q);
                });
            }
            ['B', 'W'].forEach(function (c) {
                if (node[c] && node[c][0]) {
                    var q = point(node[c][0]);
                    q.c = c === 'B' ? BLACK : WHITE;
                    self.moves.push(q);
                }
            });
        });
        this.player = this.moves.length ? this.moves[0].c : BLACK;
        this.at = 0;
        this.last = null;
        this.done = this.moves.length === 0;
    }

    Puzzle.prototype.call = function (name, code, data) {
        if (this.bridge && this.bridge[name]) this.bridge[name](code, data);
    };

    Puzzle.prototype.step = function () {
        var m = this.moves[this.at];
        if (this.board.play(m.c, m.x, m.y) === null) throw new Error('illegal line move ' + sgfPoint(m));
        this.last = m;
        this.at++;
    };

    // The player's move at (x, y): 'right' (answered), 'finished', 'wrong' (refused), or 'ignored'.
    Puzzle.prototype.play = function (x, y) {
        if (this.done || x < 0 || y < 0 || x >= this.size || y >= this.size || this.board.get(x, y)) {
            return 'ignored';
        }
        var m = this.moves[this.at], where = sgfPoint({x: x, y: y});
        if (m.x !== x || m.y !== y) {
            this.call('error', 1, where);
            return 'wrong';
        }
        this.step();
        this.call('success', 0, where);
        if (this.at < this.moves.length) this.step();
        if (this.at < this.moves.length) return 'right';
        this.done = true;
        this.call('finished', 3, this.moves.map(function (q) {
            return (q.c === BLACK ? 'B[' : 'W[') + sgfPoint(q) + ']';
        }).join(';'));
        return 'finished';
    };

    // Plays the line's next move for the player.
    Puzzle.prototype.next = function () {
        if (this.done) return 'ignored';
        return this.play(this.moves[this.at].x, this.moves[this.at].y);
    };

    // Part of the board shown: "1".."4" a corner (top-right, top-left, bottom-left, bottom-right),
    // anything else the whole board; widened to hold every stone and line move.
    Puzzle.prototype.view = function (section) {
        var n = this.size, k = n > 13 ? 11 : n, v = {x0: 0, y0: 0, x1: n - 1, y1: n - 1};
        var s = String(section);
        if (k < n && /^[1-4]$/.test(s)) {
            v.x0 = s === '2' || s === '3' ? 0 : n - k;
            v.y0 = s === '1' || s === '2' ? 0 : n - k;
            v.x1 = v.x0 + k - 1;
            v.y1 = v.y0 + k - 1;
            var seen = this.moves.concat(this.labels);
            this.board.grid.forEach(function (c, p) {
                if (c) seen.push({x: p % n, y: Math.floor(p / n)});
            });
            seen.forEach(function (q) {
                v.x0 = Math.min(v.x0, q.x);
                v.y0 = Math.min(v.y0, q.y);
                v.x1 = Math.max(v.x1, q.x);
                v.y1 = Math.max(v.y1, q.y);
            });
        }
        return v;
    };

    var api = {parseSgf: parseSgf, Board: Board, Puzzle: Puzzle};
    if (typeof module !== 'undefined' && module.exports) module.exports = api;
    if (typeof document === 'undefined') return;

    // ---- the page ----
    var puzzle = null, area = null;

    function $(id) { return document.getElementById(id); }

    function say(text) { $('msg').textContent = text; }

    function geometry() {
        var canvas = $('board'), cols = area.x1 - area.x0 + 1, rows = area.y1 - area.y0 + 1;
        var width = canvas.parentNode.clientWidth;
        var cell = Math.floor(Math.min(width / (cols + 0.6), (window.innerHeight - 130) / (rows + 0.6)));
        return {canvas: canvas, cell: Math.max(cell, 12), cols: cols, rows: rows};
    }

    function draw() {
        if (!puzzle) return;
        var g = geometry(), cell = g.cell, n = puzzle.size, ratio = window.devicePixelRatio || 1;
        var w = cell * (g.cols + 0.6), h = cell * (g.rows + 0.6), canvas = g.canvas;
        canvas.style.width = w + 'px';
        canvas.style.height = h + 'px';
        canvas.width = Math.round(w * ratio);
        canvas.height = Math.round(h * ratio);
        var ctx = canvas.getContext('2d');
        ctx.setTransform(ratio, 0, 0, ratio, 0, 0);
        ctx.fillStyle = '#dcb35c';
        ctx.fillRect(0, 0, w, h);
        function px(x) { return (x - area.x0 + 0.8) * cell; }
        function py(y) { return (y - area.y0 + 0.8) * cell; }
        ctx.strokeStyle = '#333';
        ctx.lineWidth = 1;
        var x, y;
        for (x = area.x0; x <= area.x1; x++) {
            ctx.beginPath();
            ctx.moveTo(px(x), area.y0 === 0 ? py(0) : 0);
            ctx.lineTo(px(x), area.y1 === n - 1 ? py(n - 1) : h);
            ctx.stroke();
        }
        for (y = area.y0; y <= area.y1; y++) {
            ctx.beginPath();
            ctx.moveTo(area.x0 === 0 ? px(0) : 0, py(y));
            ctx.lineTo(area.x1 === n - 1 ? px(n - 1) : w, py(y));
            ctx.stroke();
        }
        var stars = n === 19 ? [3, 9, 15] : n === 13 ? [3, 6, 9] : n === 9 ? [2, 4, 6] : [];
        ctx.fillStyle = '#333';
        stars.forEach(function (sx) {
            stars.forEach(function (sy) {
                if (sx >= area.x0 && sx <= area.x1 && sy >= area.y0 && sy <= area.y1) {
                    ctx.beginPath();
                    ctx.arc(px(sx), py(sy), cell * 0.1, 0, Math.PI * 2);
                    ctx.fill();
                }
            });
        });
        for (y = area.y0; y <= area.y1; y++) {
            for (x = area.x0; x <= area.x1; x++) {
                var c = puzzle.board.get(x, y);
                if (!c) continue;
                ctx.beginPath();
                ctx.arc(px(x), py(y), cell * 0.47, 0, Math.PI * 2);
                ctx.fillStyle = c === BLACK ? '#111' : '#fafafa';
                ctx.fill();
                ctx.stroke();
            }
        }
        ctx.font = 'bold ' + Math.round(cell * 0.5) + 'px sans-serif';
        ctx.textAlign = 'center';
        ctx.textBaseline = 'middle';
        puzzle.labels.forEach(function (q) {
            if (puzzle.board.get(q.x, q.y)) return;
            ctx.fillStyle = '#dcb35c';
            ctx.fillRect(px(q.x) - cell * 0.3, py(q.y) - cell * 0.3, cell * 0.6, cell * 0.6);
            ctx.fillStyle = '#0033aa';
            ctx.fillText(q.text, px(q.x), py(q.y));
        });
        var m = puzzle.last;
        if (m && puzzle.board.get(m.x, m.y)) {
            ctx.beginPath();
            ctx.arc(px(m.x), py(m.y), cell * 0.15, 0, Math.PI * 2);
            ctx.fillStyle = '#e22';
            ctx.fill();
        }
    }

    function show(result) {
        if (result === 'right') say('正确，请继续');
        else if (result === 'wrong') say('不对，再想想');
        else if (result === 'finished') say('完成！');
        draw();
    }

    root.loadData = function (content, tips, sgfSection) {
        puzzle = new Puzzle(content, root.GoJSInvokeClass);
        area = puzzle.view(sgfSection);
        $('tips').textContent = tips || '';
        say((puzzle.player === BLACK ? '黑' : '白') + '先，请落子');
        draw();
    };

    root.onClickPlayNext = function () {
        if (puzzle) show(puzzle.next());
    };

    document.addEventListener('DOMContentLoaded', function () {
        $('board').addEventListener('click', function (e) {
            if (!puzzle) return;
            var cell = geometry().cell, r = $('board').getBoundingClientRect();
            var x = area.x0 + Math.round((e.clientX - r.left) / cell - 0.8);
            var y = area.y0 + Math.round((e.clientY - r.top) / cell - 0.8);
            if (x >= area.x0 && x <= area.x1 && y >= area.y0 && y <= area.y1) show(puzzle.play(x, y));
        });
        $('tip').addEventListener('click', function () {
            if (root.GoJSInvokeClass) root.GoJSInvokeClass.tip();
            else root.onClickPlayNext();
        });
        window.addEventListener('resize', draw);
    });
})(this);
