#!/usr/bin/env bash
# Unzips each AAR that Maven copied and puts its classes beside the app's (test-only AARs beside
# the tests'), then links the app's res/ with theirs through Debian's aapt: R (final ids) for the
# app and for the library packages whose classes read one, and the resource package that
# Robolectric loads.
set -euo pipefail
base=$1 aars=$2 gen=$3 apk=$4 framework=$5 classes=$6 test_classes=$7
res=(-S "$base/src/main/res")
unpack() { # aar, classes dir
  local dir="$aars/unpacked/$(basename "$1" .aar)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*' -d "$2"; fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
}
for aar in "$aars"/*.aar; do unpack "$aar" "$classes"; done
for aar in "$aars"/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$test_classes"; done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" -J "$gen" -F "$apk" \
  --extra-packages androidx.appcompat:androidx.coordinatorlayout:androidx.core:androidx.recyclerview:androidx.transition:com.google.android.material
