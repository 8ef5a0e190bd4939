#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Lays out the source set in <build>/src: src/main/java less the two lists of pom.xml.
2. Unpacks the AARs Maven resolved: classes into <build>/classes (test-only AARs into
   <build>/test-classes), resources into <build>/android/aar/<name>/, where the few things
   Debian's old aapt rejects are edited.
3. Runs aapt once over the app's and the AARs' resources: the app's R class, R.txt and the
   resource table that Robolectric reads.
4. Writes each library's R class from its R.txt, with the ids of the app's R.txt.
Steps 2-4 are skipped when their inputs did not change.
Usage: android.py <build dir> <out-of-build globs> <not-yet-built globs>
"""
import fnmatch, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_SRC = 'com/callavia/android/'


def source_set(build, globs):
    src, out = os.path.join(ROOT, 'src/main/java'), os.path.join(build, 'src')
    shutil.rmtree(out, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, src)
            sub = rel[len(APP_SRC):] if rel.startswith(APP_SRC) else None
            if sub is not None and any(fnmatch.fnmatch(sub, g) for g in globs):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            os.symlink(path, os.path.join(out, rel))


def read_list(path):
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def unpack_jar(jar_bytes, dest):
    os.makedirs(dest, exist_ok=True)
    tmp = os.path.join(dest, '.classes.jar')
    with open(tmp, 'wb') as fh:
        fh.write(jar_bytes)
    with zipfile.ZipFile(tmp) as z:
        z.extractall(dest)
    os.remove(tmp)


def patch_resources(res):
    for folder, _, files in os.walk(res):
        values = os.path.basename(folder).startswith('values')
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(folder, name)
            text = open(path, encoding='utf-8').read()
            new = text
            if values:
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")', r'\1\2', new)
                new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
                new = re.sub(r'<dimen name="([^"]+)">([-0-9.]+%)</dimen>',
                             r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            else:
                new = new.replace('="@id/', '="@+id/')
            if new != text:
                with open(path, 'w', encoding='utf-8') as fh:
                    fh.write(new)


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def library_r(pkg, lib_rtxt, app_ids, gen):
    types = {}
    for line in open(lib_rtxt):
        parts = line.split()
        if len(parts) >= 3:
            types.setdefault(parts[1], []).append((parts[0], parts[2]))
    out = ['package %s;' % pkg, '', 'public final class R {']
    for t, entries in types.items():
        out.append('  public static final class %s {' % t)
        for kind, name in entries:
            value = app_ids.get((t, name))
            if value is None:
                continue
            out.append('    public static final %s %s = %s;' % (kind, name, value))
        out.append('  }')
    out.append('}')
    path = os.path.join(gen, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as fh:
        fh.write('\n'.join(out) + '\n')


def app_symbols(rtxt):
    ids = {}
    for line in open(rtxt):
        parts = line.split(None, 3)
        if len(parts) == 4:
            value = parts[3].strip()
            if parts[0] == 'int[]':
                value = 'new int[] ' + value
            ids[(parts[1], parts[2])] = value
    return ids


def tree_hash(paths):
    h = hashlib.sha256()
    for p in paths:
        if os.path.isdir(p):
            for folder, dirs, files in sorted(os.walk(p)):
                dirs.sort()
                for name in sorted(files):
                    f = os.path.join(folder, name)
                    h.update(f.encode())
                    h.update(open(f, 'rb').read())
        elif os.path.exists(p):
            h.update(p.encode())
            h.update(open(p, 'rb').read())
    return h.hexdigest()


def main():
    build, out_of_build, not_yet = sys.argv[1], sys.argv[2].split(), sys.argv[3].split()
    source_set(build, out_of_build + not_yet)

    android = os.path.join(build, 'android')
    aars = read_list(os.path.join(android, 'aars.txt'))
    test_aars = [a for a in read_list(os.path.join(android, 'aars-test.txt')) if a not in aars]
    manifest = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
    res = os.path.join(ROOT, 'src/main/res')
    assets = os.path.join(ROOT, 'src/main/assets')
    stamp = os.path.join(android, 'stamp')
    digest = tree_hash([manifest, res, assets, os.path.abspath(__file__)] + aars + test_aars)
    if os.path.exists(stamp) and open(stamp).read() == digest:
        return

    classes, test_classes = os.path.join(build, 'classes'), os.path.join(build, 'test-classes')
    libs = []
    for aar in aars + test_aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(android, 'aar', name)
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
            target = classes if aar in aars else test_classes
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    unpack_jar(z.read(entry), target)
        if aar in aars:
            libs.append(dest)
            if os.path.isdir(os.path.join(dest, 'res')):
                patch_resources(os.path.join(dest, 'res'))

    gen = os.path.join(build, 'generated-sources/aapt')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    shutil.copy(manifest, os.path.join(android, 'AndroidManifest.xml'))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', res]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--output-text-symbols', android,
            '-F', os.path.join(android, 'resources.ap_')]
    subprocess.run(cmd, check=True)

    app_ids = app_symbols(os.path.join(android, 'R.txt'))
    app_pkg = package_of(manifest)
    done = {app_pkg}
    for lib in libs:
        rtxt, lib_manifest = os.path.join(lib, 'R.txt'), os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.exists(rtxt) or not os.path.exists(lib_manifest):
            continue
        pkg = package_of(lib_manifest)
        if pkg and pkg not in done and os.path.getsize(rtxt) > 0:
            library_r(pkg, rtxt, app_ids, gen)
            done.add(pkg)
    with open(stamp, 'w') as fh:
        fh.write(digest)


if __name__ == '__main__':
    main()
