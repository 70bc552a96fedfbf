#!/usr/bin/env python3
"""Resource step of the Maven build (run by exec-maven-plugin in generate-sources).

1. Puts each unpacked AAR's classes.jar and libs/*.jar into target/classes (test-only AARs into
   target/test-classes), since Maven puts no AAR on a class path.
2. Copies each AAR's res with the rewrites aapt1 needs.
3. Writes src/main/res/values/public.xml from the committed R classes, pinning each resource they
   name that some res folder defines, with attr and anim moved to the type ids aapt1 insists on.
4. Runs aapt once over the app's res, stubs/res and every AAR's res: R sources for every AAR package
   (the committed R classes stay) and the resource apk that Robolectric reads.
5. Writes com/android/tools/test_config.properties for Robolectric.
`--check` runs aapt and prints its errors without changing target/.
"""
import glob, os, re, shutil, subprocess, sys, tempfile, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
AARS = os.path.join(TARGET, 'aars')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
APP_RES = [os.path.join(BASE, 'src/main/res'), os.path.join(BASE, 'stubs/res')]
# packages whose R classes are committed in src/main/java: aapt's R for them is dropped
COMMITTED = ['com.velbera.jieyi', 'com.velbera.jieyi.module_data', 'com.velbera.jieyi.module_popular',
             'com.velbera.jieyi.module_my', 'com.velbera.lib_base', 'com.velbera.module_home',
             'com.obvanor.module_mall']
# packages with no AAR whose R the code or a replacement in stubs/ names
EXTRA = ['dev.utils']
# AARs whose classes are needed but whose res are not (the support ones only serve ARouter)
CLASSES_ONLY = ('support-compat-', 'support-fragment-', 'monitor-')
TEST_ONLY = ('monitor-',)
ATTR_TYPE, ANIM_TYPE = 0x01, 0x04


def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%)\s*</dimen>',
                  r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    return text


def api_level(folder):
    m = re.search(r'-v(\d+)$', folder)
    return int(m.group(1)) if m else 0


def copy_res(src, dst):
    for folder in os.listdir(src):
        if api_level(folder) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            if folder.startswith('values'):
                text = rewrite_values(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(d, 'w', encoding='utf-8').write(text)


def prepare_aars():
    """Returns [(package, res folder)] for the AARs that carry resources."""
    out = []
    for aar_file in glob.glob(os.path.join(TARGET, 'aar-files', '*.aar')):
        folder = os.path.join(AARS, os.path.basename(aar_file)[:-4])
        if not os.path.isdir(folder):
            with zipfile.ZipFile(aar_file) as z:
                z.extractall(folder)
    stamp_dir = os.path.join(TARGET, 'aar-stamps')
    os.makedirs(stamp_dir, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(AARS, '*'))):
        name = os.path.basename(aar)
        # target/lib-classes keeps the library classes alone, for build/excludes.py's compiles
        dests = [os.path.join(TARGET, 'test-classes' if name.startswith(TEST_ONLY) else 'classes'),
                 os.path.join(TARGET, 'lib-classes')]
        stamp = os.path.join(stamp_dir, name)
        if not os.path.exists(stamp) or not os.path.isdir(dests[0]):
            for jar in [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        members = [n for n in z.namelist() if n.endswith('.class') and not n.startswith('META-INF')]
                        for dest in dests:
                            z.extractall(dest, members)
            open(stamp, 'w').close()
        res = os.path.join(aar, 'res')
        if name.startswith(CLASSES_ONLY) or not os.path.isdir(res) or not os.listdir(res):
            continue
        package = ET.parse(os.path.join(aar, 'AndroidManifest.xml')).getroot().get('package')
        fixed = os.path.join(TARGET, 'aar-res', name)
        if not os.path.isdir(fixed):
            copy_res(res, fixed)
        out.append((package, fixed))
    return out


def committed_ids():
    """{(type, R name): id} from the committed R classes."""
    ids = {}
    for package in COMMITTED:
        path = os.path.join(BASE, 'src/main/java', package.replace('.', '/'), 'R.java')
        if not os.path.exists(path):
            continue
        rtype = None
        for line in open(path, encoding='utf-8'):
            m = re.search(r'static final class (\w+)', line)
            if m:
                rtype = m.group(1)
                continue
            m = re.search(r'public static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|-?\d+);', line)
            if m and rtype != 'styleable':
                ids[(rtype, m.group(1))] = int(m.group(2), 0)
    return ids


def defined_resources(res_dirs):
    """{(type, R name): resource name} for every resource that the res folders define."""
    found = {}

    def add(rtype, name):
        found.setdefault((rtype, name.replace('.', '_')), name)

    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for folder in os.listdir(res):
            rtype = folder.split('-')[0]
            for name in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, name)
                if rtype == 'values':
                    if name == 'public.xml':
                        continue
                    try:
                        root = ET.parse(path).getroot()
                    except ET.ParseError:
                        continue
                    for el in root.iter():
                        rname = el.get('name')
                        if not rname or el.tag == 'declare-styleable':
                            continue
                        if el.tag == 'item' and el.get('type'):
                            add(el.get('type'), rname)
                        elif el.tag in ('string-array', 'integer-array', 'array'):
                            add('array', rname)
                        elif el.tag == 'attr' and not rname.startswith('android:'):
                            add('attr', rname)
                        elif el.tag in ('string', 'color', 'dimen', 'style', 'bool', 'integer', 'plurals',
                                        'fraction', 'id', 'drawable'):
                            add(el.tag, rname)
                else:
                    add(rtype, name.split('.')[0])
                    if name.endswith('.xml'):
                        text = open(path, encoding='utf-8', errors='replace').read()
                        for idname in re.findall(r'"@\+id/([\w.]+)"', text):
                            add('id', idname)
    return found


def write_public(aar_res):
    ids = committed_ids()
    defined = defined_resources(APP_RES + [r for _, r in aar_res])
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             '<!-- Generated by build/resources.py from the committed R classes: keeps their ids. -->',
             '<resources>']
    entries = []
    for (rtype, rname), value in ids.items():
        if rtype == 'id':  # ids are defined here, so that every committed id holds
            defined.setdefault((rtype, rname), rname)
        elif (rtype, rname) not in defined:
            continue
        if rtype == 'attr':
            value = (value & 0xff00ffff) | (ATTR_TYPE << 16)
        elif rtype == 'anim':
            value = (value & 0xff00ffff) | (ANIM_TYPE << 16)
        entries.append((value, rtype, defined[(rtype, rname)]))
    for value, rtype, name in sorted(entries):
        lines.append(f'    <public type="{rtype}" name="{name}" id="0x{value:08x}"/>')
        if rtype == 'id':
            lines.append(f'    <item type="id" name="{name}"/>')
    lines.append('</resources>')
    os.makedirs(os.path.join(BASE, 'src/main/res/values'), exist_ok=True)
    path = os.path.join(BASE, 'src/main/res/values/public.xml')
    text = '\n'.join(lines) + '\n'
    if not os.path.exists(path) or open(path, encoding='utf-8').read() != text:
        open(path, 'w', encoding='utf-8').write(text)


def run_aapt(aar_res, check=False):
    final = os.path.join(TARGET, 'generated-sources', 'r')
    gen = tempfile.mkdtemp(dir=TARGET)
    packages = sorted(set(p for p, _ in aar_res) | set(EXTRA))
    cmd = ['aapt', 'package', '-f', '-m', '-M', MANIFEST, '--auto-add-overlay', '--non-constant-id',
           '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(gen, 'resources.ap_'),
           '--extra-packages', ':'.join(packages)]
    for res in APP_RES + [r for _, r in aar_res]:
        if os.path.isdir(res):
            cmd += ['-S', res]
    assets = os.path.join(BASE, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0 or check:
        shutil.rmtree(gen)
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)
    os.replace(os.path.join(gen, 'resources.ap_'), os.path.join(TARGET, 'resources.ap_'))
    for package in COMMITTED:
        path = os.path.join(gen, package.replace('.', '/'), 'R.java')
        if os.path.exists(path):
            os.remove(path)
    share_r(gen, packages)
    # swapped in whole, so that a compile running beside this step never sees half the R sources
    old = final + '.old'
    shutil.rmtree(old, ignore_errors=True)
    if os.path.isdir(final):
        os.rename(final, old)
    os.makedirs(os.path.dirname(final), exist_ok=True)
    os.rename(gen, final)
    shutil.rmtree(old, ignore_errors=True)


def share_r(gen, packages):
    """aapt writes the same symbols into each package's R: keep one whole copy and let the other
    packages' R classes extend its nested classes (static fields resolve through the superclass),
    which saves compiling dozens of copies of the same thousands of fields."""
    base = packages[0]
    base_path = os.path.join(gen, base.replace('.', '/'), 'R.java')
    text = open(base_path, encoding='utf-8').read()
    nested = re.findall(r'public static final class (\w+) \{', text)
    open(base_path, 'w', encoding='utf-8').write(text.replace('public static final class', 'public static class'))
    for package in packages[1:]:
        path = os.path.join(gen, package.replace('.', '/'), 'R.java')
        body = ''.join(f'    public static final class {n} extends {base}.R.{n} {{}}\n' for n in nested)
        open(path, 'w', encoding='utf-8').write(f'package {package};\n\npublic final class R {{\n{body}}}\n')


def write_test_config():
    folder = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={TARGET}/resources.ap_\n')
        f.write(f'android_merged_manifest={MANIFEST}\n')
        f.write(f'android_merged_assets={BASE}/src/main/assets\n')
        f.write('android_custom_package=com.velbera.jieyi\n')


def main():
    aar_res = prepare_aars()
    write_public(aar_res)
    run_aapt(aar_res, check='--check' in sys.argv)
    write_test_config()


if __name__ == '__main__':
    main()
