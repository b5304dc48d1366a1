#!/bin/bash
# aapt (Debian, v1) -> R.java for the app, for every module R package that the staged sources use, and for every AAR
# package that has R.txt; and a resources apk for Robolectric.
# $1 = repository root, $2 = target dir, $3 = android-deps unpack dir (target/aars), $4 = android-all jar
set -euo pipefail
B=$1; T=$2; A=$3; ALL=$4; H=$(dirname "$0")
RES=(); while read -r d; do RES+=(-S "$d"); done < "$A/res-dirs.txt"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
PKGS=$( (cat "$A/packages.txt"; python3 "$H/r-packages.py" "$T/src-kapt" "$T/src-gen") | sort -u | paste -sd:)
# aapt v1 knows no res/navigation (and no forward @id): the graphs are compiled as res/xml, and R gets a navigation class naming them.
MAINRES="$B/src/main/res"; NAVS=()
if [ -d "$MAINRES/navigation" ]; then
  MAINRES="$T/res-main"; rm -rf "$MAINRES"; cp -r "$B/src/main/res" "$MAINRES"; mkdir -p "$MAINRES/xml"
  for f in "$MAINRES"/navigation/*.xml; do NAVS+=("$(basename "$f" .xml)"); sed -i 's#"@id/#"@+id/#g' "$f"; mv "$f" "$MAINRES/xml/"; done
  rmdir "$MAINRES/navigation"; { grep -rlZ '@navigation/' "$MAINRES" || true; } | xargs -0 -r sed -i 's#@navigation/#@xml/#g'
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$MAINRES" "${RES[@]}" \
  "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$PKGS" \
  -F "$T/resources.ap_"
mkdir -p "$T/fwattr"; (cd "$T/fwattr" && unzip -q -o "$ALL" 'android/R$attr.class')
javap -constants -cp "$T/fwattr" 'android.R$attr' | grep -o 'int [A-Za-z0-9_]* = [0-9]*' | awk '{print $2, $4}' > "$T/fwattr/ids.txt"
python3 "$H/patch-r.py" "$T/generated-sources/r" "$A/styleable-patches.txt" "$T/fwattr/ids.txt" "$H/r-split.txt"
[ ${#NAVS[@]} -gt 0 ] && python3 - "$T/generated-sources/r" "${NAVS[@]}" <<'PY'
import glob, os, re, sys
for f in glob.glob(os.path.join(sys.argv[1], '**', 'R.java'), recursive=True):
    src = open(f).read(); m = re.search(r'public static final class xml \{(.*?)\n    \}', src, re.S)
    if not m: continue
    fields = [l for l in m.group(1).splitlines() if re.search(r'int (%s)\s*=' % '|'.join(map(re.escape, sys.argv[2:])), l)]
    nav = '    public static final class navigation {\n' + '\n'.join(fields) + '\n    }\n'
    open(f, 'w').write(src[:m.end() + 1] + nav + src[m.end() + 1:])
PY
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.renmero.mobile.android
PROPS
