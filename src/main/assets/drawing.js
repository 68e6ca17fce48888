// Drawing for the pages of the document viewer (info.html, page.html, board/index.html): pen
// strokes and texts kept in page coordinates, drawn into an <svg> over the page, and the note
// layer that newNote/editDrawing open. The app drives it through the functions below and hears
// back through js_meeting (drawObject, save, canvasChanged, showNoteEditor, saveDrawingData).
(function () {
  var SVGNS = "http://www.w3.org/2000/svg";
  var pen = { color: "#000000", size: 3 };
  var texts = {};                       // text id -> board waiting for save_note_content
  var nextId = 1;

  function app() { return window.js_meeting; }

  function hex(c) {
    return "#" + ("000000" + ((c >>> 0) & 0xffffff).toString(16)).slice(-6);
  }

  function esc(s) {
    return String(s).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
  }

  /** Strokes ({t:"line", c, w, p:[[x,y],...]}) and texts ({t:"text", id, c, s, x, y, v}) on one svg. */
  function Board(svg, width, height, onchange) {
    this.svg = svg;
    this.objects = [];
    this.undone = [];
    this.enabled = false;
    this.tool = "pen";
    this.onchange = onchange || function () {};
    this.resize(width, height);
    var self = this, live = null, el = null;
    function point(e) {
      var t = e.touches && e.touches.length ? e.touches[0] : (e.changedTouches && e.changedTouches.length ? e.changedTouches[0] : e);
      var r = svg.getBoundingClientRect();
      return [Math.round((t.clientX - r.left) * self.width / r.width), Math.round((t.clientY - r.top) * self.height / r.height)];
    }
    function down(e) {
      if (!self.enabled) return;
      e.preventDefault();
      var p = point(e);
      if (self.tool === "text") {
        var id = "t" + (nextId++) + "_" + new Date().getTime();
        texts[id] = { board: self, x: p[0], y: p[1] };
        if (app()) app().showNoteEditor(id, "");
        return;
      }
      live = { t: "line", c: pen.color, w: pen.size, p: [p] };
      el = self.element(live);
      svg.appendChild(el);
    }
    function move(e) {
      if (!live) return;
      e.preventDefault();
      live.p.push(point(e));
      el.setAttribute("points", live.p.join(" "));
    }
    function up() {
      if (!live) return;
      var o = live;
      live = null;
      if (o.p.length === 1) o.p.push(o.p[0]);
      self.add(o, true);
    }
    svg.addEventListener("touchstart", down);
    svg.addEventListener("touchmove", move);
    svg.addEventListener("touchend", up);
    svg.addEventListener("mousedown", down);
    svg.addEventListener("mousemove", move);
    svg.addEventListener("mouseup", up);
  }

  Board.prototype.resize = function (width, height) {
    this.width = width || 1;
    this.height = height || 1;
    this.svg.setAttribute("viewBox", "0 0 " + this.width + " " + this.height);
  };

  Board.prototype.element = function (o) {
    var el;
    if (o.t === "text") {
      el = document.createElementNS(SVGNS, "text");
      el.setAttribute("x", o.x);
      el.setAttribute("y", o.y);
      el.setAttribute("fill", o.c);
      el.setAttribute("font-size", o.s || 24);
      el.textContent = o.v;
      el.setAttribute("data-id", o.id);
    } else {
      el = document.createElementNS(SVGNS, "polyline");
      el.setAttribute("fill", "none");
      el.setAttribute("stroke", o.c);
      el.setAttribute("stroke-width", o.w);
      el.setAttribute("stroke-linecap", "round");
      el.setAttribute("stroke-linejoin", "round");
      el.setAttribute("points", o.p.join(" "));
    }
    return el;
  };

  Board.prototype.render = function () {
    while (this.svg.firstChild) this.svg.removeChild(this.svg.firstChild);
    for (var i = 0; i < this.objects.length; i++) this.svg.appendChild(this.element(this.objects[i]));
  };

  /** Adds an object; mine (local) ones are reported, those from the meeting are only shown. */
  Board.prototype.add = function (o, local) {
    var at = -1;
    if (o.t === "text") for (var i = 0; i < this.objects.length; i++) if (this.objects[i].id === o.id) at = i;
    if (at >= 0) this.objects[at] = o; else this.objects.push(o);
    this.undone = [];
    this.render();
    if (local) this.onchange(o);
  };

  Board.prototype.undo = function () {
    if (this.objects.length) this.undone.push(this.objects.pop());
    this.render();
    this.onchange(null);
  };

  Board.prototype.redo = function () {
    if (this.undone.length) this.objects.push(this.undone.pop());
    this.render();
    this.onchange(null);
  };

  Board.prototype.clear = function () {
    this.objects = [];
    this.undone = [];
    this.render();
    this.onchange(null);
  };

  Board.prototype.data = function () { return JSON.stringify({ objects: this.objects }); };

  Board.prototype.load = function (json) {
    if (/^\s*</.test(json || "")) { this.fromSvg(json); return; }   // a note's drawing (svg) applied to the page
    var d = {};
    try { d = JSON.parse(json || "{}") || {}; } catch (e) { }
    this.objects = d.objects || [];
    this.undone = [];
    this.render();
  };

  Board.prototype.toSvg = function () {
    var out = '<svg xmlns="' + SVGNS + '" width="' + this.width + '" height="' + this.height +
      '" viewBox="0 0 ' + this.width + " " + this.height + '">';
    for (var i = 0; i < this.objects.length; i++) {
      var o = this.objects[i];
      if (o.t === "text")
        out += '<text x="' + o.x + '" y="' + o.y + '" fill="' + o.c + '" font-size="' + (o.s || 24) + '">' + esc(o.v) + "</text>";
      else
        out += '<polyline fill="none" stroke="' + o.c + '" stroke-width="' + o.w +
          '" stroke-linecap="round" stroke-linejoin="round" points="' + o.p.join(" ") + '"/>';
    }
    return out + "</svg>";
  };

  /** Reads strokes and texts back from an svg this board wrote; returns its viewBox size or null. */
  Board.prototype.fromSvg = function (markup) {
    var doc = new DOMParser().parseFromString(markup || "<svg/>", "image/svg+xml");
    var root = doc.documentElement, list = [], size = null;
    var vb = (root.getAttribute("viewBox") || "").split(/[\s,]+/);
    if (vb.length === 4) size = [parseFloat(vb[2]), parseFloat(vb[3])];
    var els = root.getElementsByTagName("*");
    for (var i = 0; i < els.length; i++) {
      var el = els[i];
      if (el.localName === "polyline") {
        var p = (el.getAttribute("points") || "").trim().split(/\s+/).map(function (xy) {
          return xy.split(",").map(Number);
        });
        list.push({ t: "line", c: el.getAttribute("stroke") || "#000000", w: Number(el.getAttribute("stroke-width")) || 3, p: p });
      } else if (el.localName === "text") {
        list.push({ t: "text", id: "t" + (nextId++), c: el.getAttribute("fill") || "#000000", s: Number(el.getAttribute("font-size")) || 24,
          x: Number(el.getAttribute("x")), y: Number(el.getAttribute("y")), v: el.textContent });
      }
    }
    this.objects = list;
    this.undone = [];
    this.render();
    return size;
  };

  window.Board = Board;

  // ---------------------------------------------------------------- the page's board

  /** The board of the shown page; each page sets it with usePageBoard. */
  var pageBoard = null;
  var note = null;                      // the open note: {type, docid, page, board, layer}

  window.usePageBoard = function (board) {
    pageBoard = board;
    if (!note) window.myboard = board;
  };

  function board() { return note ? note.board : pageBoard; }

  function showTools() {
    var b = board();
    document.documentElement.className = b && b.enabled ? "drawing" : "";
  }

  window.setPenSize = function (v) { pen.size = Number(v) || 3; };
  window.setPenColor = function (v) { pen.color = hex(Number(v)); };
  window.setTextTool = function (on) { var b = board(); if (b) b.tool = on ? "text" : "pen"; };

  window.drawingOn = function () {
    var b = board();
    if (b) b.enabled = true;
    showTools();
    return !!b;
  };

  /** Ends drawing; an open note is closed without saving. */
  window.drawingOff = function () {
    if (note) closeNote();
    if (pageBoard) pageBoard.enabled = false;
    showTools();
    return false;
  };

  window.drawingOnOff = function () {
    var b = board();
    return b && b.enabled ? window.drawingOff() : window.drawingOn();
  };

  /** Lines the speaker drew (one object, or a list of them, as JSON text). */
  window.addObjects = function (line) {
    if (!pageBoard) return;
    var o = typeof line === "string" ? JSON.parse(line) : line;
    var list = Object.prototype.toString.call(o) === "[object Array]" ? o : [o];
    for (var i = 0; i < list.length; i++) pageBoard.add(list[i], false);
    pageBoard.onchange(undefined);
  };

  window.clear = function () { var b = board(); if (b) b.clear(); };
  window.undo = function () { if (pageBoard) pageBoard.undo(); };
  window.redo = function () { if (pageBoard) pageBoard.redo(); };

  /** The app's answer to showNoteEditor: the text typed for that text object. */
  window.save_note_content = function (id, text) {
    var t = texts[id];
    if (!t) return;
    delete texts[id];
    if (text === "") return;
    t.board.add({ t: "text", id: id, c: pen.color, s: 24, x: t.x, y: t.y, v: text }, true);
  };

  // ---------------------------------------------------------------- notes

  function openNote(type, docid, page, width, height, markup) {
    if (note) closeNote();
    var layer = document.createElement("div");
    layer.id = "note-layer";
    layer.setAttribute("style", "position:fixed;left:0;top:0;right:0;bottom:0;background:#fff;overflow:auto;z-index:10");
    var box = document.createElement("div");
    box.setAttribute("style", "position:relative;width:100%");
    var svg = document.createElementNS(SVGNS, "svg");
    svg.setAttribute("style", "position:absolute;left:0;top:0;width:100%;height:100%;touch-action:none");
    layer.appendChild(box);
    document.body.appendChild(layer);
    var w = width || window.innerWidth || 360, h = height || window.innerHeight || 640;
    var b = new Board(svg, w, h, function () { });
    if (markup) {
      var size = b.fromSvg(markup);
      if (size && !width) { w = size[0]; h = size[1]; b.resize(w, h); }
    }
    function fit() { box.style.height = Math.round((box.clientWidth || window.innerWidth) * b.height / b.width) + "px"; }
    if (type === 2 && docid && app()) {
      var img = document.createElement("img");
      img.setAttribute("style", "display:block;width:100%");
      img.onload = function () {
        if (!width && img.naturalWidth) { b.resize(img.naturalWidth, img.naturalHeight); b.render(); }
        fit();
      };
      img.src = app().getDocPage(docid, page);
      box.appendChild(img);
    }
    box.appendChild(svg);
    fit();
    b.enabled = true;
    note = { type: type, docid: docid, page: page, board: b, layer: layer };
    window.myboard = b;
    showTools();
    return true;
  }

  function closeNote() {
    if (!note) return;
    document.body.removeChild(note.layer);
    note = null;
    window.myboard = pageBoard;
    showTools();
  }

  /** A new note: 1 a blank drawing, 2 a drawing on page `page` of document `docid`. */
  window.newNote = function (type, docid, page) {
    return openNote(type, docid, page, 0, 0, "");
  };

  /** Opens a saved drawing note again, with its strokes, to draw on. */
  window.editDrawing = function (type, docid, page, svg, size) {
    return openNote(type, docid, page, size && size.width, size && size.height, svg);
  };

  /** Hands the open note's drawing to the app; on a page, keeps its annotation. Drawing ends. */
  window.saveDrawing = function () {
    if (note) {
      var n = note;
      closeNote();
      if (app()) app().saveDrawingData(n.docid || "", n.page || 0, n.board.toSvg());
    } else if (pageBoard) {
      pageBoard.onchange(undefined);
    }
    if (pageBoard) pageBoard.enabled = false;
    showTools();
    return false;
  };
})();
