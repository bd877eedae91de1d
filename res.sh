#!/bin/bash
# Unpacks the AAR libraries that Maven copied to target/aars: their classes go to target/classes,
# their res/ to Debian's aapt, which makes R (app and libraries) and the resource apk Robolectric reads.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r libs
res=() packages=()
for aar in aars/*.aar; do
  lib=libs/$(basename "$aar" .aar)
  rm -rf "$lib" && unzip -qo "$aar" -d "$lib"
  [ ! -f "$lib/classes.jar" ] || unzip -qn "$lib/classes.jar" -d classes
  [ -d "$lib/res" ] || continue
  # aapt v1 rejects <id name="x"/> in values
  find "$lib/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$lib/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J generated-sources/r -F resources.ap_
