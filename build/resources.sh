#!/bin/bash
# Resource step of the Maven build: readies the unpacked AARs for Debian's aapt (v1),
# makes R for the app and every library package and the resource package that
# Robolectric loads, and puts each AAR's classes on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aar
FIX=$T/res-fix
rm -rf "$FIX" "$AAR" "$T/generated-sources/r"
for f in "$T"/aar-files/*.aar; do
  mkdir -p "$AAR/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$AAR/$(basename "$f" .aar)"
done
mkdir -p "$FIX/values" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

res_args=()
packages=()
for dir in "$AAR"/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/classes.jar" ]; then
    if [ "$name" = monitor ] || [ "$name" = espresso-idling-resource ]; then out=$T/test-classes; else out=$T/classes; fi
    unzip -qo "$dir/classes.jar" -d "$out"
  fi
  [ -d "$dir/res" ] || continue
  # aapt v1 rejects <id name="..."/>: write it as <item type="id" .../>
  find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
  res_args+=(-S "$dir/res")
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages+=("$pkg")
done

# Library layouts that name @id/x before any @+id/x: declare every such id
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '"@id/[A-Za-z0-9_]+"' "$AAR"/*/res 2>/dev/null | sed -E 's#"@id/([^"]+)"#\1#' | sort -u |
    sed -E 's#(.*)#    <item type="id" name="\1"/>#'
  echo '</resources>'
} > "$FIX/values/library_ids.xml"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$FIX" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"
