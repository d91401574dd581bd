#!/usr/bin/env python3
"""Which first-commit Java files compile now: javac over every file of src/main/java (with stubs/ and the
generated R), dropping the files with errors until none is left; Kotlin output in target/classes is on the
class path. Run `mvn -o -q compile` first (it makes target/classes and the R classes).
usage: build/compiling.py [--write] [--reasons]
  --write: take the compiling Java files out of build/left-out.txt
  --reasons: print, for each left-out Java file, what it misses first (for the README)"""
import os, re, shutil, subprocess, sys, tempfile
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src, tgt = os.path.join(root, 'src/main/java'), os.path.join(root, 'target')
cpf = os.path.join(tgt, 'cp.txt')
if not os.path.exists(cpf):
    subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpf], cwd=root, check=True)
cp = [os.path.join(tgt, 'classes')] + [p for p in open(cpf).read().strip().split(':') if not p.endswith('.aar')]
def walk(d):
    return [os.path.join(a, f) for a, _, fs in os.walk(d) for f in fs if f.endswith('.java')]
fixed = walk(os.path.join(tgt, 'generated-sources/aapt')) + walk(os.path.join(root, 'stubs'))
# a package's R$type.java is compiled inside its generated R (build/android-prep.sh)
cur = {os.path.relpath(p, src) for p in walk(src) if not os.path.basename(p).startswith('R$')}
work = tempfile.mkdtemp()
why, dropped = {}, []
while True:
    with open(os.path.join(work, 'files'), 'w') as f:
        f.write('\n'.join([os.path.join(src, p) for p in sorted(cur)] + fixed))
    out = os.path.join(work, 'out'); shutil.rmtree(out, ignore_errors=True); os.makedirs(out)
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW',
                        '-encoding', 'UTF-8', '--release', '17', '-cp', ':'.join(cp), '-d', out,
                        '@' + os.path.join(work, 'files')], capture_output=True, text=True)
    bad = {os.path.relpath(m, src) for m in re.findall(r'^(/\S+\.java):\d+: error', r.stderr, re.M) if m.startswith(src + '/')}
    for f, msg, sym in re.findall(r'^(/\S+\.java):\d+: error: ([^\n]*)\n(?:[^\n]*\n){2}(?:\s*symbol:\s*([^\n]*))?', r.stderr, re.M):
        f = os.path.relpath(f, src)
        what = (sym or msg).strip()
        if not dropped and f not in why.setdefault(f, []) and what not in why[f]:
            why[f].append(what)
    others = sorted({m for m in re.findall(r'^(/\S+\.java):\d+: error', r.stderr, re.M) if not m.startswith(src + '/')})
    for o in others:
        print('error outside src/main/java:', o, file=sys.stderr)
    print('javac:', len(cur), 'files,', len(bad), 'with errors', file=sys.stderr)
    if others:
        sys.exit('errors outside src/main/java: nothing written')
    if not bad:
        break
    cur -= bad
    dropped.append(bad)
shutil.rmtree(work)
lo_path = os.path.join(root, 'build/left-out.txt')
lo = [l for l in open(lo_path).read().split('\n') if l]
now_in = [l for l in lo if l in cur]
if '--reasons' in sys.argv:
    for l in lo:
        if l.endswith('.java') and l not in cur:
            w = why.get(l)
            print(l + ': ' + ('; '.join(w[:3]) if w else 'uses files that are still left out'))
    sys.exit(0)
print('\n'.join(now_in))
if '--write' in sys.argv:
    open(lo_path, 'w').write(''.join(l + '\n' for l in lo if l not in cur))
