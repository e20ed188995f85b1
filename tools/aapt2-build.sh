#!/usr/bin/env bash
# Resource build with Debian's aapt2 (2.19) — run by exec-maven-plugin in generate-sources.
#   in : src/main/AndroidManifest.xml, src/main/res, the id holders (tools/gen-stable-ids.py), aar/<lib>/{res,AndroidManifest.xml}
#   out: target/aapt/resources.ap_           (binary resources + binary manifest, loaded by Robolectric)
#        target/generated-sources/r/**/R.java (com.callatra and the other R packages the code imports, and one per AAR)
#        target/generated-test-resources/com/android/tools/test_config.properties (Robolectric's binary-resources hook)
set -euo pipefail
B=$(cd "$(dirname "$0")/.." && pwd); T=${BUILD_DIR:-$B/target}; A=$T/aapt
FW=/usr/share/android-framework-res/framework-res.apk          # Debian package android-framework-res (API 29)
rm -rf "$A" "$T/generated-sources/r" "$T/generated-test-resources"
mkdir -p "$T/tmp" "$A/flat" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools"

# 1. framework extension: android:attr/lStar (API 31, used by androidx.core >= 1.7) is missing from the API-29 framework-res.
aapt package -f -x -M "$B/fw-ext/AndroidManifest.xml" -S "$B/fw-ext/res" -F "$A/fw-ext.apk"

# 2. compile: one flat archive per AAR with res/, one for the app
overlays=(); pkgs=()
for d in "$B"/aar/*/; do
  n=$(basename "$d")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$A/flat/$n.zip" &
    overlays+=("$A/flat/$n.zip")
  fi
done
aapt2 compile --dir "$B/src/main/res" -o "$A/flat/app.zip" &
python3 "$B/tools/gen-stable-ids.py" "$A/stable-ids.txt" &
wait
# overlay order = priority (last wins): libraries, then material, then the app
ordered=(); for f in "${overlays[@]}"; do case "$f" in *material-1.*) ;; *) ordered+=(-R "$f");; esac; done
for f in "${overlays[@]}"; do case "$f" in *material-1.*) ordered+=(-R "$f");; esac; done

# 3. link
aapt2 link -o "$A/resources.ap_" \
  -I "$FW" -I "$A/fw-ext.apk" \
  --manifest "$B/src/main/AndroidManifest.xml" \
  --min-sdk-version 24 --target-sdk-version 34 \
  --auto-add-overlay "${ordered[@]}" -R "$A/flat/app.zip" \
  --stable-ids "$A/stable-ids.txt" --emit-ids "$A/ids.txt" \
  --java "$T/generated-sources/r" --custom-package com.callatra --extra-packages app:res:app.res:app.ui:app.logupload \
  --output-text-symbols "$A/R.txt" --no-version-vectors

# library R classes: one small R per library (AGP-like)
python3 "$B/tools/gen-lib-r.py" "$T"

# 4. Robolectric hook (what AGP writes for unitTests.includeAndroidResources = true)
cp "$B/src/main/AndroidManifest.xml" "$A/AndroidManifest.xml"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$A/resources.ap_
android_merged_manifest=$A/AndroidManifest.xml
android_custom_package=com.callatra
PROPS
echo "aapt2-build: $(find "$T/generated-sources/r" -name R.java | wc -l) R.java, $(stat -c %s "$A/resources.ap_") bytes resources.ap_"
