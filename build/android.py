#!/usr/bin/env python3
"""The Android half of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks every AAR that Maven resolved (target/aar-main.txt, target/aar-test.txt, in resolution
   order) and puts its classes.jar and libs/*.jar on the class path by extracting them into
   target/classes (target/test-classes for test AARs); the first in order wins.
2. Lays target/joined-src: src/main/java less build/not-yet-joined.txt, plus stubs/lib.
3. Compiles the resources with Debian's aapt v1 into target/resources.ap_, pinning every id that a
   tracked R.java names (a generated public.xml), with attr and anim exchanged around aapt (aapt v1
   wants attr as type 1, the tracked files number anim 1 and attr 4; build/restypes.py swaps back).
4. Writes the R classes: the app package's from aapt, each library's from its R.txt with the table's ids.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
sys.path.insert(0, str(ROOT / 'build'))
import restypes

T = ROOT / 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.melnoto.newmeeting.moon'
SRC = ROOT / 'src/main/java'
ATTR, ANIM = 0x04, 0x01  # the tracked numbering; aapt v1 gets them the other way round


def aars(listing):
    f = T / listing
    return [Path(p) for p in f.read_text().strip().split(os.pathsep) if p.endswith('.aar')] if f.exists() else []


def unpack(aar):
    d = T / 'aar' / aar.stem
    if not (d / '.done').exists():
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(d)
        (d / '.done').touch()
    return d


def extract_classes(dirs, out):
    """Each AAR's jars into out; the first in resolution order wins."""
    out.mkdir(parents=True, exist_ok=True)
    stamp = out / '.aar-classes'
    key = '\n'.join(str(d) for d in dirs)
    if stamp.exists() and stamp.read_text() == key:
        return
    seen = set()
    for d in dirs:
        for jar in [d / 'classes.jar', *sorted((d / 'libs').glob('*.jar'))]:
            if not jar.exists():
                continue
            with zipfile.ZipFile(jar) as z:
                for n in z.namelist():
                    if n.endswith('/') or n in seen or n.startswith('META-INF/') and not n.endswith('.kotlin_module'):
                        continue
                    seen.add(n)
                    (out / n).parent.mkdir(parents=True, exist_ok=True)
                    (out / n).write_bytes(z.read(n))
    stamp.write_text(key)


def joined_sources():
    """target/joined-src: links to every source that is joined (see build/not-yet-joined.txt)."""
    rules = []
    for line in Path(os.environ.get('NOT_YET_JOINED', ROOT / 'build/not-yet-joined.txt')).read_text().splitlines():
        line = line.strip()
        if line and not line.startswith('#'):
            rules.append((not line.startswith('!'), line.lstrip('!')))
    out = T / 'joined-src'
    shutil.rmtree(out, ignore_errors=True)
    for base in (SRC, ROOT / 'stubs/lib'):
        for f in sorted(base.rglob('*')):
            if f.suffix not in ('.kt', '.java'):
                continue
            rel = f.relative_to(base).as_posix()
            excluded = False
            if base == SRC:
                for ex, pat in rules:
                    if fnmatch.fnmatch(rel, pat):
                        excluded = ex
            if not excluded:
                (out / rel).parent.mkdir(parents=True, exist_ok=True)
                (out / rel).symlink_to(f)
    return out


# ---------------------------------------------------------------- resources

def fix_library_res(d):
    """An AAR's res/ made readable for aapt v1 (its resources were written for aapt2)."""
    src, out = d / 'res', d / 'res-v1'
    if not src.exists():
        return None
    if (d / '.res-v1-done').exists():
        return out
    shutil.rmtree(out, ignore_errors=True)
    for f in src.rglob('*'):
        if f.is_dir():
            continue
        dst = out / f.relative_to(src)
        dst.parent.mkdir(parents=True, exist_ok=True)
        if f.suffix != '.xml':
            shutil.copyfile(f, dst)
            continue
        t = f.read_text(encoding='utf-8')
        if f.parent.name.startswith('values'):
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r'\1', t)
            t = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")', r'\1\2', t)
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                       r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
        else:
            t = t.replace('"@id/', '"@+id/')
        dst.write_text(t, encoding='utf-8')
    (d / '.res-v1-done').touch()
    return out


def tracked_ids():
    """(type, name) -> id from every tracked R.java, with the attrs that stand only as numbers in
    a styleable array (X = {...}; X_attr = index)."""
    ids = {}
    for f in SRC.rglob('R.java'):
        text = f.read_text()
        cur = None
        for line in text.splitlines():
            m = re.search(r'class (\w+)', line)
            if m:
                cur = m.group(1)
            m = re.search(r'\bint (\w+) = (-?\d+|0x[0-9a-fA-F]+);', line)
            if m and cur and cur != 'styleable':
                ids[(cur, m.group(1))] = int(m.group(2), 0)
        arrays = {n: [int(v, 0) for v in re.findall(r'-?\d+|0x[0-9a-fA-F]+', body)]
                  for n, body in re.findall(r'int\[\] (\w+) = \{([^}]*)\}', text)}
        for name, index in re.findall(r'\bint (\w+) = (\d+);', text):
            for arr, values in arrays.items():
                attr = name[len(arr) + 1:]
                if name.startswith(arr + '_') and not attr.startswith('android_') and int(index) < len(values):
                    if values[int(index)] >> 24 == 0x7f:
                        ids.setdefault(('attr', attr), values[int(index)])
    return ids


def read_rtxt(path):
    """R.txt lines -> {(type, name): value text}."""
    syms = {}
    for line in Path(path).read_text().splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            syms[(parts[1], parts[2])] = (parts[0], parts[3])
    return syms


def aapt(res_dirs, out_ap, gen, extra=()):
    gen.mkdir(parents=True, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', str(ROOT / 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-F', str(out_ap), '-J', str(gen), '--output-text-symbols', str(gen), *extra]
    if (ROOT / 'src/main/assets').exists():
        cmd += ['-A', str(ROOT / 'src/main/assets')]
    for d in res_dirs:
        cmd += ['-S', str(d)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')


def swapped(i):
    t = (i >> 16) & 0xff
    return (i & ~0xff0000) | ({ATTR: ANIM, ANIM: ATTR}.get(t, t) << 16) if i >> 24 == 0x7f else i


def resources(lib_dirs):
    pinned = T / 'res-pinned'
    res = [pinned, ROOT / 'src/main/res'] + lib_dirs
    res = [d for d in res if d == pinned or d.exists()]
    # Pass 1: which of the tracked names exist at all.
    shutil.rmtree(pinned, ignore_errors=True)
    (pinned / 'values').mkdir(parents=True)
    (pinned / 'values/public.xml').write_text('<resources/>\n')
    probe = T / 'aapt-probe'
    aapt(res, probe / 'probe.ap_', probe)
    dump = subprocess.run(['aapt', 'dump', 'resources', str(probe / 'probe.ap_')], capture_output=True, text=True).stdout
    # Java name -> resource name (a style field Theme_X is the resource Theme.X).
    defined = {(t, n.replace('.', '_')): n for t, n in re.findall(r'spec resource 0x\w+ [\w.]+:(\w+)/([\w.]+):', dump)}
    # Pass 2: pin them, attr and anim exchanged for aapt v1.
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Generated by build/android.py from the tracked R.java files. -->', '<resources>']
    for (typ, name), i in sorted(tracked_ids().items()):
        if typ == 'id':
            lines.append(f'  <item type="id" name="{name}"/>')
        elif (typ, name) not in defined:
            continue
        lines.append(f'  <public type="{typ}" name="{defined.get((typ, name), name)}" id="0x{swapped(i):08x}"/>')
    lines.append('</resources>')
    (pinned / 'values/public.xml').write_text('\n'.join(lines) + '\n')
    gen = T / 'aapt-gen'
    shutil.rmtree(gen, ignore_errors=True)
    aapt(res, T / 'resources-unswapped.ap_', gen)
    restypes.swap_apk(str(T / 'resources-unswapped.ap_'), str(T / 'resources.ap_'), ATTR, ANIM)
    (gen / 'R.txt').write_text(restypes.swap_java_ids((gen / 'R.txt').read_text(), ATTR, ANIM))
    table = read_rtxt(gen / 'R.txt')
    wrong = [f'{t}/{n}: {i:#x} != {table[(t, n)][1]}' for (t, n), i in tracked_ids().items()
             if (t, n) in table and int(table[(t, n)][1], 16) != i]
    if wrong:
        sys.exit('ids that differ from the tracked R.java files:\n' + '\n'.join(wrong))
    return gen


def write_r_classes(gen, aar_dirs, out):
    app_r = next(gen.rglob('R.java'))
    dst = out / Path(*APP_PACKAGE.split('.')) / 'R.java'
    dst.parent.mkdir(parents=True, exist_ok=True)
    dst.write_text(restypes.swap_java_ids(app_r.read_text(), ATTR, ANIM))
    table = read_rtxt(gen / 'R.txt')
    tracked = {p.parent.relative_to(SRC).as_posix().replace('/', '.') for p in SRC.rglob('R.java')}
    done = {APP_PACKAGE} | tracked
    for d in aar_dirs:
        rtxt, manifest = d / 'R.txt', d / 'AndroidManifest.xml'
        if not rtxt.exists() or not manifest.exists():
            continue
        pkg = re.search(r'package="([^"]+)"', manifest.read_text()).group(1)
        if pkg in done:
            continue
        done.add(pkg)
        classes = {}
        for (typ, name), (kind, _) in read_rtxt(rtxt).items():
            val = table.get((typ, name), (kind, '{ }' if kind == 'int[]' else '0'))[1]
            classes.setdefault(typ, []).append(f'    public static {kind} {name} = {val};')
        body = ''.join(f'  public static final class {t} {{\n' + '\n'.join(v) + '\n  }\n' for t, v in sorted(classes.items()))
        f = out / Path(*pkg.split('.')) / 'R.java'
        f.parent.mkdir(parents=True, exist_ok=True)
        f.write_text(f'package {pkg};\n\n// Generated by build/android.py from the AAR\'s R.txt with the app table\'s ids.\n'
                     f'public final class R {{\n{body}}}\n')


def main():
    main_aars = [unpack(a) for a in aars('aar-main.txt')]
    test_aars = [unpack(a) for a in aars('aar-test.txt') if a not in aars('aar-main.txt')]
    extract_classes(main_aars, T / 'classes')
    extract_classes(test_aars, T / 'test-classes')
    src = joined_sources()
    lib_res = [r for r in (fix_library_res(d) for d in main_aars) if r]
    gen = resources(lib_res)
    write_r_classes(gen, main_aars, src)
    props = T / 'test-classes/com/android/tools/test_config.properties'
    props.parent.mkdir(parents=True, exist_ok=True)
    props.write_text(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                     f'android_resource_apk={T}/resources.ap_\n'
                     f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main()
