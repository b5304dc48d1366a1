#!/bin/bash
# Regenerates the flat dependency lists of android-deps and android-test-deps from their pom.seed.xml
# (see gen-flat.py). Run after changing a seed; the parent pom must be installed (mvn -N install).
set -euo pipefail
cd "$(dirname "$0")"
flat() {  # $1 = module dir; writes $1/flat.txt
  (cd "$1" && cp pom.seed.xml pom.xml && mvn -B -q dependency:tree -Dverbose=true -DoutputFile=tree-verbose.txt >/dev/null \
    && python3 ../gen-flat.py tree-verbose.txt flat.txt && rm tree-verbose.txt)
}
write() {  # $1 = module dir: seed head + flat list + build section from build.xml
  python3 - "$1" <<'PY'
import sys, re
d = sys.argv[1]
seed = open(f'{d}/pom.seed.xml').read()
head = seed[:seed.index('<dependencies>')]
rows = open(f'{d}/flat.txt').read()
if d == 'android-test-deps':
    main = set(re.findall(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>', open('android-deps/flat.txt').read()))
    rows = ''.join(l + '\n' for l in rows.splitlines()
                   if tuple(re.findall(r'<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>', l)[0]) not in main)
open(f'{d}/pom.xml', 'w').write(head + '<dependencies>\n' + rows + '  </dependencies>\n' + open('build.xml').read())
PY
}
flat android-deps; flat android-test-deps
write android-deps; write android-test-deps
rm android-deps/flat.txt android-test-deps/flat.txt
