"""Prints the R packages that the staged sources use: each imported X.R, and the own package of a file that
names R without importing one."""
import os, re, sys
pk = set()
for d, _, fs in (w for a in sys.argv[1:] for w in os.walk(a, followlinks=True)):
    for f in fs:
        if not f.endswith(('.kt', '.java')): continue
        s = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
        imp = re.findall(r'^import\s+([\w.]+)\.R\s*;?\s*$', s, re.M)
        pk.update(imp)
        pk.update(re.findall(r'\b((?:com|fr)\.[\w.]+)\.R\.\w+\.\w', s))
        if not imp and re.search(r'(?<![\w.])R\.(string|id|layout|drawable|dimen|color|style|styleable|plurals|integer|bool|xml|font|raw|anim|menu|array|attr|navigation|mipmap)\b', s):
            m = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
            if m: pk.add(m.group(1))
print('\n'.join(sorted(pk)))
