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
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$PKGS" \
  -F "$T/resources.ap_"
mkdir -p "$T/fwattr"; (cd "$T/fwattr" && unzip -q -o "$ALL" 'android/R$attr.class')
javap -constants -cp "$T/fwattr" 'android.R$attr' | grep -o 'int [A-Za-z0-9_]* = [0-9]*' | awk '{print $2, $4}' > "$T/fwattr/ids.txt"
python3 "$H/patch-r.py" "$T/generated-sources/r" "$A/styleable-patches.txt" "$T/fwattr/ids.txt"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.renmero.mobile.android
PROPS
