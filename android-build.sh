#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the AARs that maven-dependency-plugin copied to target/aar
# (their classes onto the class paths) and runs Debian's aapt over the app's and the AARs' resources,
# giving R.java for the app and each library package, and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar/x $T/generated-sources/aapt
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt
res=() pkgs=()
for kind in main test; do
  for aar in $T/aar/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$kind" = test ] && [ -e "$T/aar/main/$name.aar" ] && continue
    x=$T/aar/x/$name
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    out=$T/classes; [ "$kind" = test ] && out=$T/test-classes
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
    if [ "$kind" = main ] && [ -d "$x/res" ] && [ -n "$(find "$x/res" -type f)" ]; then
      find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$x/res")
      [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt \
  --extra-packages "$extra" -F $T/resources.ap_
