#!/bin/bash
# Compiles the app (offline) into its own output folder and lists the compiler's errors, one a line.
# usage: build/compile.sh [OUTPUT_DIR] [PATH_FILTER]   e.g. build/compile.sh /tmp/b-analytics service/analytics
# OUTPUT_DIR defaults to build/app/target; each developer working side by side uses a folder of its own.
cd "$(dirname "$0")/.."
OUT=${1:-$PWD/build/app/target}; FILTER=${2:-}
mvn -B -o compile -pl build/app -Dapp.build.dir="$OUT" > "$OUT.log" 2>&1; rc=$?
grep -E '^\[ERROR\] /|^e: ' "$OUT.log" | sed -E 's#^\[ERROR\] ##; s#^e: ##; s#^file://##; s#.*/(src-kapt|src-gen)/##; s#^(/tmp/[^/]*/)##' | grep -- "$FILTER" | sort -u > "$OUT.errors"
echo "exit $rc; $(wc -l < "$OUT.errors") error lines in $OUT.errors (full log: $OUT.log)"
[ $rc -ne 0 ] && [ ! -s "$OUT.errors" ] && grep -E 'ERROR' "$OUT.log" | head -20
exit $rc
