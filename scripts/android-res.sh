#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of each unpacked AAR on the class path, makes
# R.java with aapt for the app, its own library packages and every AAR, packs the resources, and
# writes the Robolectric test config that points at them.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
AARS=$T/aars
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/no-sourcepath

for f in $T/aar-files/*.aar $T/aar-files/*.apklib; do
  d=$AARS/$(basename "${f%.*}")
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done

RES=()
PKGS=(com.wellevio.android.sdk.sellcarassistantlib com.wellevio.mcgj.android.sdk.carbrandselector
      com.wellevio.mcgj.android.sdk.mcgjhybirdmission com.wellevio.mcgj.android.sdk.quotationshare
      com.lanvitor.android.sdk.media)
for d in "$AARS"/*/; do
  d=${d%/}
  if [ -f "$d/classes.jar" ]; then
    case "$d" in
      */monitor-*|*/espresso-*) dest=$T/test-classes ;;
      *) dest=$T/classes ;;
    esac
    if [ ! -f "$d/.unzipped" ]; then
      unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*' || true
      for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$dest" -x 'META-INF/*' || true; fi; done
      touch "$d/.unzipped"
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$d/.patched" ]; then
      # aapt 1 does not know <id name="x"/>, nor a format on an android attribute, nor an @id
      # that a layout defines further down
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g'
      find "$d/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
      touch "$d/.patched"
    fi
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

IFS=: extra="${PKGS[*]}"; unset IFS
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.melrenia.wellevio
PROPS
