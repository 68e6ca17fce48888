#!/usr/bin/env python3
"""Exchange two resource type ids in aapt (v1) output.

Debian's aapt v1 insists that the ``attr`` type has type id 0x01, while the
project's tracked R.java files use aapt2 numbering (anim = 0x01, attr = 0x04).
The build therefore pins attr at type 1 and anim at type 4 with public.xml,
runs aapt, and then uses this module to exchange the two type ids everywhere:

* ``swap_arsc(data, a, b, pkg)``      -- a resources.arsc (ResTable) blob
* ``swap_axml(data, a, b, pkg)``      -- a compiled binary XML blob
* ``swap_apk(src, dst, a, b, pkg)``   -- a whole aapt output .ap_ (zip)
* ``swap_java_ids(text, a, b, pkg)``  -- R.java / R.txt text

CLI::

    python3 build/restypes.py in.ap_ out.ap_ [--a 1 --b 4] [--pkg 0x7f]
                              [--java PATH ...]

``--java`` rewrites the given R.java / R.txt files (or every *.java / R.txt
below a given directory) in place.

Standard library only.
"""

import argparse
import os
import re
import struct
import sys
import tempfile
import zipfile

__all__ = ["swap_arsc", "swap_axml", "swap_apk", "swap_java_ids",
           "swap_res_id", "main"]

# Chunk types (frameworks/base/libs/androidfw/include/androidfw/ResourceTypes.h)
RES_NULL_TYPE = 0x0000
RES_STRING_POOL_TYPE = 0x0001
RES_TABLE_TYPE = 0x0002
RES_XML_TYPE = 0x0003
RES_XML_FIRST_CHUNK_TYPE = 0x0100
RES_XML_START_NAMESPACE_TYPE = 0x0100
RES_XML_END_NAMESPACE_TYPE = 0x0101
RES_XML_START_ELEMENT_TYPE = 0x0102
RES_XML_END_ELEMENT_TYPE = 0x0103
RES_XML_CDATA_TYPE = 0x0104
RES_XML_RESOURCE_MAP_TYPE = 0x0180
RES_TABLE_PACKAGE_TYPE = 0x0200
RES_TABLE_TYPE_TYPE = 0x0201
RES_TABLE_TYPE_SPEC_TYPE = 0x0202
RES_TABLE_LIBRARY_TYPE = 0x0203
RES_TABLE_OVERLAYABLE_TYPE = 0x0204
RES_TABLE_OVERLAYABLE_POLICY_TYPE = 0x0205
RES_TABLE_STAGED_ALIAS_TYPE = 0x0206

# Res_value data types that carry a resource id.
TYPE_REFERENCE = 0x01
TYPE_ATTRIBUTE = 0x02
TYPE_DYNAMIC_REFERENCE = 0x07
TYPE_DYNAMIC_ATTRIBUTE = 0x08
REF_TYPES = frozenset((TYPE_REFERENCE, TYPE_ATTRIBUTE,
                       TYPE_DYNAMIC_REFERENCE, TYPE_DYNAMIC_ATTRIBUTE))

# ResTable_entry flags
FLAG_COMPLEX = 0x0001
FLAG_COMPACT = 0x0008
# ResTable_type flags
TYPE_FLAG_SPARSE = 0x01
TYPE_FLAG_OFFSET16 = 0x02
NO_ENTRY = 0xFFFFFFFF
NO_ENTRY16 = 0xFFFF
# ResStringPool_header flags
SORTED_FLAG = 1 << 0

_U16 = struct.Struct("<H")
_U32 = struct.Struct("<I")
_CHUNK = struct.Struct("<HHI")  # type, headerSize, size


class ResFormatError(ValueError):
    """Raised when a chunk structure is inconsistent."""


# ---------------------------------------------------------------------------
# helpers
# ---------------------------------------------------------------------------

def _check_args(a, b, pkg):
    for name, v in (("a", a), ("b", b), ("pkg", pkg)):
        if not isinstance(v, int) or not 0 <= v <= 0xFF:
            raise ValueError("%s must be a byte value, got %r" % (name, v))
    if a == 0 or b == 0:
        raise ValueError("type id 0 is not a valid resource type")


def swap_res_id(res_id, a, b, pkg=0x7F):
    """Return res_id with type byte a<->b if its package byte is pkg."""
    if (res_id >> 24) & 0xFF != pkg:
        return res_id
    t = (res_id >> 16) & 0xFF
    if t == a:
        t = b
    elif t == b:
        t = a
    else:
        return res_id
    return (res_id & 0xFF00FFFF) | (t << 16)


def _swap_type(t, a, b):
    if t == a:
        return b
    if t == b:
        return a
    return t


def _chunk_header(buf, off, limit):
    """Read and validate a chunk header at off; return (type, hsize, size)."""
    if off + 8 > limit:
        raise ResFormatError("truncated chunk header at 0x%x" % off)
    ctype, hsize, size = _CHUNK.unpack_from(buf, off)
    if hsize < 8 or size < hsize or off + size > limit:
        raise ResFormatError(
            "bad chunk 0x%04x at 0x%x (headerSize=%d size=%d limit=0x%x)"
            % (ctype, off, hsize, size, limit))
    return ctype, hsize, size


def _iter_chunks(buf, start, end):
    """Yield (offset, type, headerSize, size) for consecutive chunks."""
    off = start
    while off < end:
        if end - off < 8:
            # Trailing padding smaller than a header: tolerate zero bytes only.
            if any(buf[off:end]):
                raise ResFormatError("trailing garbage at 0x%x" % off)
            return
        ctype, hsize, size = _chunk_header(buf, off, end)
        yield off, ctype, hsize, size
        off += size


def _swap_value_at(buf, off, a, b, pkg):
    """Rewrite the Res_value at off (size u16, res0 u8, dataType u8, data u32)."""
    data_type = buf[off + 3]
    if data_type in REF_TYPES:
        (v,) = _U32.unpack_from(buf, off + 4)
        nv = swap_res_id(v, a, b, pkg)
        if nv != v:
            _U32.pack_into(buf, off + 4, nv)


def _swap_u32_id_at(buf, off, a, b, pkg):
    (v,) = _U32.unpack_from(buf, off)
    nv = swap_res_id(v, a, b, pkg)
    if nv != v:
        _U32.pack_into(buf, off, nv)


# ---------------------------------------------------------------------------
# resources.arsc
# ---------------------------------------------------------------------------

def _type_entry_offsets(buf, coff, hsize, flags, entry_count):
    """Yield relative entry offsets (from entriesStart) of a ResTable_type."""
    base = coff + hsize
    if flags & TYPE_FLAG_SPARSE:
        for i in range(entry_count):
            _idx, off4 = struct.unpack_from("<HH", buf, base + 4 * i)
            yield off4 * 4
    elif flags & TYPE_FLAG_OFFSET16:
        for i in range(entry_count):
            (o,) = _U16.unpack_from(buf, base + 2 * i)
            if o != NO_ENTRY16:
                yield o * 4
    else:
        for i in range(entry_count):
            (o,) = _U32.unpack_from(buf, base + 4 * i)
            if o != NO_ENTRY:
                yield o


def _swap_type_chunk_entries(buf, coff, hsize, csize, a, b, pkg):
    """Rewrite all resource references inside one RES_TABLE_TYPE_TYPE chunk."""
    cend = coff + csize
    flags = buf[coff + 9]
    (entry_count,) = _U32.unpack_from(buf, coff + 12)
    (entries_start,) = _U32.unpack_from(buf, coff + 16)
    idx_size = 2 if (flags & TYPE_FLAG_OFFSET16) and not (flags & TYPE_FLAG_SPARSE) else 4
    if coff + hsize + idx_size * entry_count > cend or entries_start > csize:
        raise ResFormatError("bad ResTable_type at 0x%x" % coff)
    ebase = coff + entries_start
    seen = set()  # entries may be shared by several slots; rewrite once
    for rel in _type_entry_offsets(buf, coff, hsize, flags, entry_count):
        eoff = ebase + rel
        if eoff in seen:
            continue
        seen.add(eoff)
        if eoff + 8 > cend:
            raise ResFormatError("entry out of range in type chunk at 0x%x" % coff)
        esize, eflags = struct.unpack_from("<HH", buf, eoff)
        if eflags & FLAG_COMPACT:
            # ResTable_entry compact form: u16 key, u16 flags (dataType in the
            # high byte), u32 data.
            if (eflags >> 8) & 0xFF in REF_TYPES:
                _swap_u32_id_at(buf, eoff + 4, a, b, pkg)
            continue
        if eflags & FLAG_COMPLEX:
            # ResTable_map_entry: size, flags, key, parent, count
            if esize < 16 or eoff + 16 > cend:
                raise ResFormatError("bad map entry at 0x%x" % eoff)
            _swap_u32_id_at(buf, eoff + 8, a, b, pkg)  # parent
            (count,) = _U32.unpack_from(buf, eoff + 12)
            moff = eoff + esize
            if moff + 12 * count > cend:
                raise ResFormatError("map entries out of range at 0x%x" % eoff)
            old_keys = [_U32.unpack_from(buf, moff + 12 * i)[0]
                        for i in range(count)]
            changed = False
            for i in range(count):
                m = moff + 12 * i
                (name,) = _U32.unpack_from(buf, m)
                nname = swap_res_id(name, a, b, pkg)
                if nname != name:
                    _U32.pack_into(buf, m, nname)
                    changed = True
                _swap_value_at(buf, m + 4, a, b, pkg)
            # Bags are kept sorted by key (ResTable merges parent bags with
            # that assumption); restore the order if the swap disturbed it.
            if changed and count > 1 and old_keys == sorted(old_keys):
                items = [bytes(buf[moff + 12 * i: moff + 12 * i + 12])
                         for i in range(count)]
                items.sort(key=lambda it: _U32.unpack_from(it, 0)[0])
                buf[moff: moff + 12 * count] = b"".join(items)
        else:
            if esize < 8 or eoff + esize + 8 > cend:
                raise ResFormatError("bad simple entry at 0x%x" % eoff)
            _swap_value_at(buf, eoff + esize, a, b, pkg)


def _swap_staged_alias(buf, coff, hsize, csize, a, b, pkg):
    (count,) = _U32.unpack_from(buf, coff + 8)
    base = coff + hsize
    if base + 8 * count > coff + csize:
        raise ResFormatError("bad staged alias chunk at 0x%x" % coff)
    for i in range(count):
        _swap_u32_id_at(buf, base + 8 * i, a, b, pkg)
        _swap_u32_id_at(buf, base + 8 * i + 4, a, b, pkg)


def _swap_type_string_pool(buf, poff, a, b, type_id_offset):
    """Exchange the string offsets for type names of ids a and b."""
    ctype, hsize, size = _chunk_header(buf, poff, len(buf))
    if ctype != RES_STRING_POOL_TYPE:
        raise ResFormatError("type strings at 0x%x is not a string pool" % poff)
    string_count, _style_count, flags = struct.unpack_from("<III", buf, poff + 8)
    ia = a - 1 - type_id_offset
    ib = b - 1 - type_id_offset
    for i, t in ((ia, a), (ib, b)):
        if not 0 <= i < string_count:
            raise ResFormatError(
                "type id 0x%02x has no name in the type string pool "
                "(%d names, typeIdOffset %d)" % (t, string_count, type_id_offset))
    oa = poff + hsize + 4 * ia
    ob = poff + hsize + 4 * ib
    va = bytes(buf[oa:oa + 4])
    vb = bytes(buf[ob:ob + 4])
    buf[oa:oa + 4] = vb
    buf[ob:ob + 4] = va
    # If a style span table existed for these strings it would have to be
    # exchanged as well; type-name pools never carry styles, but be exact.
    (style_count,) = _U32.unpack_from(buf, poff + 12)
    if style_count:
        sa = poff + hsize + 4 * string_count
        if ia < style_count and ib < style_count:
            x, y = sa + 4 * ia, sa + 4 * ib
            vx, vy = bytes(buf[x:x + 4]), bytes(buf[y:y + 4])
            buf[x:x + 4] = vy
            buf[y:y + 4] = vx
        elif ia < style_count or ib < style_count:
            raise ResFormatError("cannot exchange styled type names")
    if flags & SORTED_FLAG:
        _U32.pack_into(buf, poff + 16, flags & ~SORTED_FLAG)


def _rewrite_package(pkg_bytes, a, b, pkg, is_target):
    """Return the rewritten bytes of one RES_TABLE_PACKAGE_TYPE chunk."""
    buf = bytearray(pkg_bytes)
    ctype, hsize, size = _chunk_header(buf, 0, len(buf))
    if size != len(buf):
        raise ResFormatError("package chunk size mismatch")
    type_strings, _last_pub_type, key_strings, _last_pub_key = \
        struct.unpack_from("<IIII", buf, 268)
    type_id_offset = _U32.unpack_from(buf, 284)[0] if hsize >= 288 else 0

    # Chunks of the package body (string pools, typeSpec/type, library, ...).
    chunks = list(_iter_chunks(buf, hsize, size))

    # 1. References inside entries (in every package: they may point to pkg).
    for coff, ct, chs, csz in chunks:
        if ct == RES_TABLE_TYPE_TYPE:
            if chs < 20:
                raise ResFormatError("short ResTable_type header at 0x%x" % coff)
            _swap_type_chunk_entries(buf, coff, chs, csz, a, b, pkg)
        elif ct == RES_TABLE_STAGED_ALIAS_TYPE:
            _swap_staged_alias(buf, coff, chs, csz, a, b, pkg)

    if not is_target:
        return bytes(buf)

    # 2. Type-name string pool.
    if type_strings:
        _swap_type_string_pool(buf, type_strings, a, b, type_id_offset)

    # 3. ids of typeSpec / type chunks.
    for coff, ct, chs, csz in chunks:
        if ct in (RES_TABLE_TYPE_TYPE, RES_TABLE_TYPE_SPEC_TYPE):
            buf[coff + 8] = _swap_type(buf[coff + 8], a, b)

    # 4. Reorder typeSpec/type chunks ascending by id (stable, typeSpec first
    #    within the same id), keeping every other chunk in its slot.
    type_slots = [i for i, c in enumerate(chunks)
                  if c[1] in (RES_TABLE_TYPE_TYPE, RES_TABLE_TYPE_SPEC_TYPE)]
    ordered = sorted(
        type_slots,
        key=lambda i: (buf[chunks[i][0] + 8],
                       0 if chunks[i][1] == RES_TABLE_TYPE_SPEC_TYPE else 1,
                       i))
    new_order = list(range(len(chunks)))
    for slot, src in zip(type_slots, ordered):
        new_order[slot] = src

    out = bytearray(buf[:hsize])
    new_off = {}
    for src in new_order:
        coff, _ct, _chs, csz = chunks[src]
        new_off[coff] = len(out)
        out += buf[coff:coff + csz]
    tail = buf[sum(c[3] for c in chunks) + hsize:]
    out += tail  # tolerated zero padding, if any
    if len(out) != size:
        raise ResFormatError("internal error: package size changed")
    # String pool offsets in the header follow their chunks (they do not move
    # in practice since the pools precede all type chunks).
    for field_off, value in ((268, type_strings), (276, key_strings)):
        if value:
            if value not in new_off:
                raise ResFormatError("pool offset 0x%x is not a chunk start" % value)
            _U32.pack_into(out, field_off, new_off[value])
    # lastPublicType / lastPublicKey are counts of names and stay valid.
    return bytes(out)


def swap_arsc(data, a, b, pkg=0x7F):
    """Exchange resource type ids a and b of package pkg in a resources.arsc.

    Returns new bytes of identical length.
    """
    _check_args(a, b, pkg)
    data = bytes(data)
    if a == b:
        return data
    ctype, hsize, size = _chunk_header(data, 0, len(data))
    if ctype != RES_TABLE_TYPE:
        raise ResFormatError("not a resource table (chunk type 0x%04x)" % ctype)
    if size != len(data):
        raise ResFormatError("table size %d != data length %d" % (size, len(data)))
    out = bytearray(data[:hsize])
    found = False
    for coff, ct, chs, csz in _iter_chunks(data, hsize, size):
        chunk = data[coff:coff + csz]
        if ct == RES_TABLE_PACKAGE_TYPE:
            if chs < 284:
                raise ResFormatError("short package header at 0x%x" % coff)
            (pid,) = _U32.unpack_from(chunk, 8)
            is_target = pid == pkg
            found = found or is_target
            chunk = _rewrite_package(chunk, a, b, pkg, is_target)
        out += chunk
    out += data[len(out):]
    if not found:
        raise ResFormatError("package 0x%02x not found in resource table" % pkg)
    if len(out) != len(data):
        raise ResFormatError("internal error: table size changed")
    return bytes(out)


# ---------------------------------------------------------------------------
# compiled XML
# ---------------------------------------------------------------------------

def is_axml(data):
    """True if data starts with a plausible RES_XML_TYPE chunk header."""
    if len(data) < 8:
        return False
    ctype, hsize, size = _CHUNK.unpack_from(data, 0)
    return ctype == RES_XML_TYPE and hsize == 8 and 8 <= size <= len(data)


def swap_axml(data, a, b, pkg=0x7F):
    """Exchange type ids a and b in a compiled binary XML document.

    Anything that is not a RES_XML_TYPE document is returned untouched.
    """
    _check_args(a, b, pkg)
    data = bytes(data)
    if a == b or not is_axml(data):
        return data
    buf = bytearray(data)
    _ctype, hsize, size = _CHUNK.unpack_from(buf, 0)
    for coff, ct, chs, csz in _iter_chunks(buf, hsize, size):
        cend = coff + csz
        if ct == RES_XML_RESOURCE_MAP_TYPE:
            for off in range(coff + chs, cend - 3, 4):
                _swap_u32_id_at(buf, off, a, b, pkg)
        elif ct == RES_XML_START_ELEMENT_TYPE:
            ext = coff + chs  # ResXMLTree_attrExt
            if ext + 20 > cend:
                raise ResFormatError("short start element at 0x%x" % coff)
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            if attr_size < 20:
                raise ResFormatError("bad attribute size at 0x%x" % coff)
            first = ext + attr_start
            if first + attr_size * attr_count > cend:
                raise ResFormatError("attributes out of range at 0x%x" % coff)
            for i in range(attr_count):
                # ResXMLTree_attribute: ns, name, rawValue, typedValue
                _swap_value_at(buf, first + attr_size * i + 12, a, b, pkg)
        elif ct == RES_XML_CDATA_TYPE:
            ext = coff + chs  # ResXMLTree_cdataExt: data, typedData
            if ext + 12 <= cend:
                _swap_value_at(buf, ext + 4, a, b, pkg)
    return bytes(buf)


# ---------------------------------------------------------------------------
# zip (.ap_)
# ---------------------------------------------------------------------------

def _is_compiled_xml_name(name):
    return name == "AndroidManifest.xml" or (
        name.startswith("res/") and name.endswith(".xml"))


def swap_apk(src_path, dst_path, a, b, pkg=0x7F):
    """Rewrite an aapt output archive, exchanging type ids a and b.

    resources.arsc goes through swap_arsc, compiled XML entries through
    swap_axml; every entry keeps its name, order, timestamp, attributes and
    compression method. src_path may equal dst_path.
    """
    _check_args(a, b, pkg)
    dst_dir = os.path.dirname(os.path.abspath(dst_path))
    fd, tmp = tempfile.mkstemp(prefix=".restypes-", suffix=".ap_", dir=dst_dir)
    os.close(fd)
    try:
        with zipfile.ZipFile(src_path, "r") as zin, \
                zipfile.ZipFile(tmp, "w") as zout:
            seen_arsc = False
            for info in zin.infolist():
                payload = zin.read(info)
                if info.filename == "resources.arsc":
                    payload = swap_arsc(payload, a, b, pkg)
                    seen_arsc = True
                elif _is_compiled_xml_name(info.filename):
                    payload = swap_axml(payload, a, b, pkg)
                ninfo = zipfile.ZipInfo(info.filename, info.date_time)
                ninfo.compress_type = info.compress_type
                ninfo.external_attr = info.external_attr
                ninfo.internal_attr = info.internal_attr
                ninfo.create_system = info.create_system
                ninfo.comment = info.comment
                if info.is_dir():
                    zout.writestr(ninfo, b"")
                else:
                    zout.writestr(ninfo, payload)
            zout.comment = zin.comment
            if not seen_arsc:
                raise ResFormatError("%s has no resources.arsc" % src_path)
        os.replace(tmp, dst_path)
        tmp = None
    finally:
        if tmp is not None and os.path.exists(tmp):
            os.unlink(tmp)


# ---------------------------------------------------------------------------
# R.java / R.txt
# ---------------------------------------------------------------------------

def swap_java_ids(text, a, b, pkg=0x7F):
    """Exchange the type byte of 0x<pkg><a>xxxx and 0x<pkg><b>xxxx literals."""
    _check_args(a, b, pkg)
    if a == b:
        return text
    pat = re.compile(
        r"(?<![0-9A-Za-z_.])(0[xX])(%02x)(%02x|%02x)([0-9A-Fa-f]{4})(?![0-9A-Za-z_.])"
        % (pkg, a, b), re.IGNORECASE)

    def repl(m):
        t = int(m.group(3), 16)
        nt = "%02x" % _swap_type(t, a, b)
        body = m.group(2) + m.group(3) + m.group(4)
        if body.upper() == body and body.lower() != body:
            nt = nt.upper()
        return m.group(1) + m.group(2) + nt + m.group(4)

    return pat.sub(repl, text)


def _rewrite_text_file(path, a, b, pkg):
    with open(path, "r", encoding="utf-8", newline="") as fh:
        text = fh.read()
    new = swap_java_ids(text, a, b, pkg)
    if new != text:
        with open(path, "w", encoding="utf-8", newline="") as fh:
            fh.write(new)
        return True
    return False


def _java_targets(path):
    if os.path.isdir(path):
        for root, _dirs, files in os.walk(path):
            for f in sorted(files):
                if f.endswith(".java") or f == "R.txt":
                    yield os.path.join(root, f)
    else:
        yield path


# ---------------------------------------------------------------------------
# CLI
# ---------------------------------------------------------------------------

def _int(s):
    return int(s, 0)


def main(argv=None):
    p = argparse.ArgumentParser(
        description="Exchange two resource type ids in an aapt .ap_ output.")
    p.add_argument("src", nargs="?", help="input .ap_ (zip from aapt package -F)")
    p.add_argument("dst", nargs="?", help="output .ap_ (may equal src)")
    p.add_argument("--a", type=_int, default=0x01, help="first type id (default 1)")
    p.add_argument("--b", type=_int, default=0x04, help="second type id (default 4)")
    p.add_argument("--pkg", type=_int, default=0x7F, help="package id (default 0x7f)")
    p.add_argument("--java", action="append", default=[], metavar="PATH",
                   help="R.java/R.txt file, or directory of them, to rewrite "
                        "in place (repeatable)")
    args = p.parse_args(argv)
    if (args.src is None) != (args.dst is None):
        p.error("give both src and dst")
    if args.src is None and not args.java:
        p.error("nothing to do")
    try:
        if args.src is not None:
            swap_apk(args.src, args.dst, args.a, args.b, args.pkg)
        for j in args.java:
            for f in _java_targets(j):
                _rewrite_text_file(f, args.a, args.b, args.pkg)
    except (ValueError, OSError, zipfile.BadZipFile) as e:
        print("restypes: error: %s" % e, file=sys.stderr)
        return 1
    return 0


if __name__ == "__main__":
    sys.exit(main())
