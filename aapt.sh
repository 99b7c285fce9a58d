#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the main and test class paths, and runs aapt:
# R for the app, the base library (com.yc.basis) and every library with resources, plus the resource apk.
set -euo pipefail
cd "$(dirname "$0")"
T=target
res=() pkgs=com.yc.basis
for kind in main test; do
  out=$T/classes; [ $kind = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in $T/aar-files/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar/$kind/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$out" && jar xf "$OLDPWD/$j" && rm -rf META-INF)
    done
    [ $kind = main ] || continue
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} + && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  done
done
mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/aapt \
  --extra-packages "$pkgs" -F $T/app-resources.ap_
