#!/usr/bin/env python3
"""Finds the source files that do not compile yet and writes them as the exclusion list of pom.xml.

Compiles src/main/java, stubs/java and the generated R sources with javac, drops each file that has
an error, and repeats until the rest compiles. Needs one `mvn generate-sources` first (R sources and
the class path). `--check` only prints the errors of the files named after it (or of all files),
without touching pom.xml.
Usage: build/excludes.py [--check [PATH_PREFIX ...]]
"""
import glob, os, re, subprocess, sys, tempfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MAIN = os.path.join(BASE, 'src/main/java')
POM = os.path.join(BASE, 'pom.xml')
START, END = '<!-- EXCLUDES', '<!-- /EXCLUDES -->'


def classpath():
    out = os.path.join(BASE, 'target', 'classpath.txt')
    procs = os.path.join(BASE, 'target', 'processorpath.txt')
    if not os.path.exists(out) or not os.path.exists(procs):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', f'-Dmdep.outputFile={out}'],
                       cwd=BASE, check=True)
        subprocess.run(['mvn', '-q', '-B', '-f', os.path.join(BASE, 'build', 'processors.xml'),
                        'dependency:build-classpath', f'-Dmdep.outputFile={procs}'], cwd=BASE, check=True)
    return (open(out).read().strip() + ':' + os.path.join(BASE, 'target', 'lib-classes'),
            open(procs).read().strip())


def sources():
    files = []
    for root in (MAIN, os.path.join(BASE, 'stubs/java'), os.path.join(BASE, 'target/generated-sources/r')):
        files += glob.glob(os.path.join(root, '**', '*.java'), recursive=True)
    return sorted(files)


def compile_errors(files, cp, pp):
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile('w', suffix='.txt') as arg:
        arg.write('\n'.join(files))
        arg.flush()
        result = subprocess.run(['javac', '--release', '17', '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW',
                                 '-AAROUTER_MODULE_NAME=app', '-cp', cp, '-processorpath', pp,
                                 '-d', out, '-s', out, '@' + arg.name], capture_output=True, text=True)
    errors = {}
    current = None
    for line in result.stderr.splitlines():
        m = re.match(r'^(/[^:]+\.java):(\d+): error: (.*)', line)
        if m:
            current = m.group(1)
            errors.setdefault(current, []).append(f'{m.group(2)}: {m.group(3)}')
        elif current and line.startswith('  symbol:'):
            errors[current][-1] += ' [' + line.strip() + ']'
    if result.returncode != 0 and not errors:
        sys.stderr.write(result.stderr)
        sys.exit(1)
    return errors


def main():
    cp, pp = classpath()
    files = sources()
    if len(sys.argv) > 1 and sys.argv[1] == '--check':
        prefixes = [os.path.abspath(p) for p in sys.argv[2:]]
        errors = compile_errors(files, cp, pp)
        for path in sorted(errors):
            if not prefixes or any(path.startswith(p) for p in prefixes):
                for e in errors[path]:
                    print(f'{os.path.relpath(path, BASE)}:{e}')
        print(f'{len(errors)} files with errors', file=sys.stderr)
        return
    excluded = set()
    while True:
        errors = compile_errors([f for f in files if f not in excluded], cp, pp)
        if not errors:
            break
        own = [f for f in errors if f.startswith(MAIN)]
        other = [f for f in errors if not f.startswith(MAIN)]
        if other:
            for f in other:
                print('error outside src/main/java:', f, errors[f][:3], file=sys.stderr)
            sys.exit(1)
        excluded |= set(own)
        print(f'{len(excluded)} excluded', file=sys.stderr)
    pom = open(POM, encoding='utf-8').read()
    a = pom.index(START)
    a = pom.index('<excludes>', a) + len('<excludes>')
    b = pom.index('</excludes>', a)
    body = ''.join(f'\n            <exclude>{os.path.relpath(f, MAIN)}</exclude>' for f in sorted(excluded))
    pom = pom[:a] + body + '\n          ' + pom[b:]
    open(POM, 'w', encoding='utf-8').write(pom)
    print(f'{len(excluded)} of {len([f for f in files if f.startswith(MAIN)])} files left out')


if __name__ == '__main__':
    main()
