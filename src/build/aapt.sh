#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes, res for aapt) and makes R and the
# resource apk with Debian's aapt. Arguments: the build directory and the project directory.
set -euo pipefail
T="$1"; M="$2"
FW="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AARS="$T/aars"; GEN="$T/generated-sources/r"; OUT="$T/android"; CLS="$T/classes"
rm -rf "$AARS" "$GEN" "$OUT"; mkdir -p "$AARS" "$GEN" "$OUT/assets" "$CLS"
args=(-S "$M/src/main/res"); pkgs=()
for f in "$T"/aar-files/*.aar; do
  d="$AARS/$(basename "$f" .aar)"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$CLS" && unzip -qo "$j" -x 'META-INF/*'); fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    args+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
cp -r "$M/src/main/assets/." "$OUT/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$M/src/main/AndroidManifest.xml" -I "$FW" \
  "${args[@]}" -A "$OUT/assets" -J "$GEN" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -F "$OUT/resources.ap_"
cp "$M/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
