#!/bin/bash
# Unpacks the AARs into the build and runs aapt over the app's and the AARs' resources:
# R classes into generated-sources/r, the resource table into resources.ap_, and the
# Robolectric test config into test-classes.
set -e
BASE="$1"; B="$2"
mkdir -p "$B/aar" "$B/classes" "$B/test-classes" "$B/generated-sources/r"
unpack() { # aar-file into-classes-dir
  local d="$B/aar/$(basename "$1" .aar)"
  if [ ! -d "$d" ]; then
    unzip -q -o "$1" -d "$d"
    [ -d "$d/res/values" ] && sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#' "$d"/res/values/*.xml
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  return 0
}
PKGS=com.vellatec.platform
RES=()
for a in "$B"/aars/*.aar; do
  unpack "$a" "$B/classes"
  d="$B/aar/$(basename "$a" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$p"
  fi
done
for a in "$B"/test-aars/*.aar; do unpack "$a" "$B/test-classes"; done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$B/generated-sources/r" -M "$BASE/src/main/AndroidManifest.xml" \
  -S "${APP_RES:-$BASE/src/main/res}" "${RES[@]}" "${ASSETS[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -F "$B/resources.ap_"
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=company.szkj.watermark
P
