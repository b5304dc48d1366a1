"""Drops what kapt generated for a class that the first commit already holds (same package and name), so
that the first commit's copy is the one compiled. argv: staged source dir, kapt output dirs..."""
import os, re, sys
src, outs = sys.argv[1], sys.argv[2:]
def fqn(path):
    head = open(path, encoding='utf-8', errors='replace').read(4000)
    m = re.search(r'^\s*package\s+([\w.]+)', head, re.M)
    return (m.group(1) + '.' if m else '') + os.path.basename(path).rsplit('.', 1)[0]
have = {fqn(os.path.join(d, f)) for d, _, fs in os.walk(src, followlinks=True) for f in fs if f.endswith(('.kt', '.java'))}
n = 0
for out in outs:
    for d, _, fs in os.walk(out):
        for f in fs:
            p = os.path.join(d, f)
            if f.endswith(('.kt', '.java')) and fqn(p) in have:
                os.remove(p); n += 1
print(f'dedupe-kapt: {n} generated files dropped for first-commit copies')
