#!/usr/bin/env python3
"""Android steps of the Maven build (generate-sources): what the Android Gradle plugin would do.

1. target/src: the sources to compile, src/main/java less the files named in build/excluded.txt (links).
2. The AARs that maven-dependency-plugin copied to target/aars/{main,test}: their classes.jar and libs/*.jar
   are unzipped into target/classes (test ones into target/test-classes); their res/ is copied to target/aar/
   with the rewrites that Debian's aapt (v1) needs.
3. aapt makes target/resources.ap_ and the app's R (it.dorviza.R, nested classes left open); every other R
   package that the sources or the AARs use gets an R whose nested classes extend the app's: one id space.
Usage (from the project's root): python3 build/android.py <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
APP = 'it.dorviza'
SRC = os.path.join(ROOT, 'src/main/java')


def sources():
    excluded = set()
    lst = os.path.join(ROOT, 'build/excluded.txt')
    if os.path.exists(lst):
        excluded = {l.strip() for l in open(lst) if l.strip() and not l.startswith('#')}
    out = os.path.join(T, 'src')
    shutil.rmtree(out, ignore_errors=True)
    files = []
    for d, _, names in os.walk(SRC):
        for n in names:
            if not n.endswith(('.java', '.kt')):
                continue
            rel = os.path.relpath(os.path.join(d, n), ROOT)
            if rel in excluded:
                continue
            dst = os.path.join(out, os.path.relpath(os.path.join(d, n), SRC))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.join(d, n), dst)
            files.append(os.path.join(d, n))
    return files


def rewrite_values(text):
    macros = dict(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    for k, v in macros.items():
        text = text.replace('@macro/' + k, v)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">[^<]*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
    return text


def unpack_aar(aar, classes):
    name = os.path.basename(aar)[:-4]
    base = os.path.join(T, 'aar', name)
    stamp = os.path.join(classes, '.aar-' + name)
    with zipfile.ZipFile(aar) as z:
        if not os.path.exists(stamp):
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    tmp = os.path.join(T, 'aar-jar.tmp')
                    with open(tmp, 'wb') as f:
                        f.write(z.read(entry))
                    with zipfile.ZipFile(tmp) as j:
                        for e in j.namelist():
                            if e.endswith('/') or e.startswith('META-INF/') and not e.startswith('META-INF/services') and not e.endswith('.kotlin_module'):
                                continue
                            j.extract(e, classes)
            os.makedirs(classes, exist_ok=True)
            open(stamp, 'w').close()
        pkg = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
        res = [e for e in z.namelist() if e.startswith('res/') and not e.endswith('/')]
        if res and not os.path.isdir(base):
            for e in res:
                parts = e.split('/')
                m = re.search(r'-v(\d+)$', parts[1])
                if m and int(m.group(1)) > 29:
                    continue
                data = z.read(e)
                if e.endswith('.xml'):
                    text = data.decode('utf-8')
                    if parts[1].startswith('values'):
                        text = rewrite_values(text)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                        text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                    data = text.encode('utf-8')
                dst = os.path.join(base, e)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                with open(dst, 'wb') as f:
                    f.write(data)
    return pkg, (os.path.join(base, 'res') if res else None)


R_USE = re.compile(r'(?<![\w.])R\.(?:id|layout|string|drawable|color|dimen|style|styleable|attr|menu|navigation|'
                   r'array|integer|bool|anim|animator|raw|xml|font|mipmap|plurals|interpolator|transition|fraction)\b')


def r_packages(files):
    pkgs = set()
    for f in files:
        text = open(f, encoding='utf-8', errors='replace').read()
        pkgs.update(re.findall(r'^import\s+([\w.]+)\.R(?:\s|;|$)', text, re.M))
        pkgs.update(re.findall(r'(?<![\w.])((?:[a-z_][\w]*\.)+)R\.[a-z]+\.', text))
        if R_USE.search(text) and not re.search(r'^import\s+[\w.]+\.R(?:\s|;|$)', text, re.M):
            m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
            if m:
                pkgs.add(m.group(1))
    return {p.rstrip('.') for p in pkgs}


def add_platform_attr(text, styleable, field, attr_id):
    """Puts back into a styleable a platform attribute newer than aapt's framework (android:lStar, API 31),
    which the AARs' code reads and the rewrite had to drop: the array stays sorted, the indices follow."""
    m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
    old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
    new = sorted(old + [attr_id])
    text = text[:m.start(1)] + ' ' + ', '.join('0x%08x' % i for i in new) + ' ' + text[m.end(1):]
    text = re.sub(r'(public static final int %s_(\w+) = )(\d+);' % styleable,
                  lambda f: f.group(1) + str(new.index(old[int(f.group(3))])) + ';', text)
    return text.replace('public static final int[] %s = ' % styleable,
                        'public static final int %s_%s = %d;\n        public static final int[] %s = '
                        % (styleable, field, new.index(attr_id), styleable), 1)


def main():
    framework = sys.argv[1]
    files = sources()
    res_dirs, pkgs = [], set()
    for kind, classes in (('main', 'classes'), ('test', 'test-classes')):
        d = os.path.join(T, 'aars', kind)
        for aar in sorted(os.listdir(d)) if os.path.isdir(d) else []:
            pkg, res = unpack_aar(os.path.join(d, aar), os.path.join(T, classes))
            pkgs.add(pkg)
            if res and kind == 'main':
                res_dirs.append(res)
    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-I', framework, '-S', 'src/main/res']
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['-J', gen, '-F', os.path.join(T, 'resources.ap_')]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit(p.returncode)
    app_r = os.path.join(gen, APP.replace('.', '/'), 'R.java')
    text = add_platform_attr(open(app_r).read(), 'ColorStateListItem', 'android_lStar', 0x0101063d)
    text = text.replace('public static final class', 'public static class')
    # aapt v1 knows no navigation type: the graphs stand in res/xml and R.navigation reads their ids
    text = text[:text.rstrip().rfind('}')] + '    public static class navigation extends xml {}\n}\n'
    open(app_r, 'w').write(text)
    nested = re.findall(r'public static class (\w+) [{e]', text)
    have = set()
    for d in (SRC, os.path.join(ROOT, 'stubs/src')):
        for base, _, names in os.walk(d):
            if 'R.java' in names or 'R.kt' in names:
                have.add(os.path.relpath(base, d).replace(os.sep, '.'))
    for pkg in (pkgs | r_packages(files)) - have - {APP, 'android'}:
        body = ''.join(f'    public static final class {n} extends {APP}.R.{n} {{}}\n' for n in nested)
        out = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'w') as f:
            f.write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')


if __name__ == '__main__':
    main()
