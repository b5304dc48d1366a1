"""Stages the sources that are in the build (build/sources.txt) as links under target/, each in the folder of its package:
 - src-kapt: every listed file but the first-commit files that an annotation processor makes again (Hilt, Dagger,
   Epoxy); kapt reads these;
 - src-gen: those first-commit generated files, and the Compose singleton holders kapt can't read; they are compiled
   with the rest, and dedupe-kapt.py drops kapt's own output for each of them.
sources.txt: one path a line, relative to the repository root, a folder (with all below it) or a file;
a line starting with '-' leaves that path out; '#' starts a comment. BUILD_EXCLUDE (comma-separated
paths) leaves more out for one build."""
import os, re, sys, shutil
root, target = sys.argv[1], sys.argv[2]
inc, exc = [], []
for line in open(os.path.join(root, 'build/sources.txt')):
    line = line.split('#')[0].strip()
    if not line: continue
    (exc if line.startswith('-') else inc).append(line.lstrip('-').strip().rstrip('/'))
REGEN = re.compile(r'(^Hilt_.*\.java$|_Factory\.java$|Module_[\w$]+Factory\.java$|_Factory_Impl\.java$|_MembersInjector\.java$|_GeneratedInjector\.java$'
                   r'|^HiltWrapper_.*\.java$|_HiltModules?(_\w+)?\.java$|_AssistedFactory\.java$|Model_\.java$|ModelBuilder\.java$'
                   r'|^EpoxyModelViewProcessorKotlinExtensions.*\.kt$|^EpoxyProcessorKotlinExtensionsKt\.kt$)')
exc += [e.strip().rstrip('/') for e in os.environ.get('BUILD_EXCLUDE', '').split(',') if e.strip()]
def excluded(rel): return any(rel == e or rel.startswith(e + '/') for e in exc)
files = set()
for i in inc:
    p = os.path.join(root, i)
    if os.path.isfile(p):
        if not excluded(i): files.add(i)
        continue
    for d, _, fs in os.walk(p):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), root)
            if f.endswith(('.kt', '.java')) and not excluded(rel): files.add(rel)
for out in ('src', 'src-kapt', 'src-gen'):
    shutil.rmtree(os.path.join(target, out), ignore_errors=True)
def package_dir(rel):  # kotlinc finds a Java class only in the folder of its package
    m = re.search(r'^\s*package\s+([\w.]+)', open(os.path.join(root, rel), encoding='utf-8', errors='replace').read(), re.M)
    return m.group(1).replace('.', '/') if m else ''
# Compose singleton holders that pass a @Composable lambda to composableLambdaInstance: kapt's K1 front end can't
# read them (NO_EXPECTED_TYPE), so they are staged with the generated files, which only kotlinc reads
NOKAPT = re.compile(r'composableLambdaInstance\(\s*-?\d+,\s*(true|false),\s*@Composable')
def kapt_reads(rel):
    if REGEN.search(os.path.basename(rel)): return False
    return not (rel.endswith('.kt') and NOKAPT.search(open(os.path.join(root, rel), encoding='utf-8', errors='replace').read()))
for rel in sorted(files):
    kapt = kapt_reads(rel)
    for out in ('src-kapt',) if kapt else ('src-gen',):
        dst = os.path.join(target, out, package_dir(rel), os.path.basename(rel))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.join(root, rel), dst)
print(f'stage-sources: {len(files)} files in the build')
