#!/bin/sh
# Unpacks the support library's AARs (copied by the build into target/aar), puts their classes
# on the class path (test-scope ones on the test class path) and makes R and the resources apk
# with aapt. Usage: sh build/aapt.sh <framework-res.apk>
set -e
t=target
res=""
for a in $t/aar/main/*/*.aar $t/aar/test/*/*.aar; do
  d=$(dirname "$a")
  unzip -qo "$a" -d "$d"
  case "$d" in $t/aar/test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -S src/main/res $res \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview \
  -J $t/generated-sources/r -F $t/resources.ap_
