#!/usr/bin/env bash
# Unpacks the app's AARs (classes onto the class path, resources beside them) and links the
# resources with Debian's aapt into R classes and target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: folder their classes go to
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    [ -f "$d/.done" ] && [ "$d/.done" -nt "$a" ] && continue
    rm -rf "$d"; mkdir -p "$d" "$2"
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    # aapt 1 reads <id name="x"/> in values only as an <item type="id">.
    for v in "$d"/res/values/values.xml; do
      [ -f "$v" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$v"
    done
    touch "$d/.done"
  done
}
mkdir -p $T/aar $T/classes $T/test-classes
unpack $T/aar-files/main $T/classes
unpack $T/aar-files/test $T/test-classes

res=() pkgs=()
for m in $T/aar-files/main/*.aar; do
  d=$T/aar/$(basename "$m" .aar)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.facebook)  # the app names com.facebook.R, the package of the older SDKs
pkgs+=(com.belravel.common.android)  # R of the app framework, over the same resources
pkgs+=(com.belravel.nba.mobileapp)  # R of the app library (MelmeTix and card rows name it), over the same resources
pkgs+=(com.belravel.nbamoji)  # R of the emoji library, over the same resources (the injury binding names its id "layout", the card options chooser its "ok")
pkgs+=(com.example.testapp)  # R of a sample library, over the same resources (the college box score, HomeActivity and the problem report name its colours)
pkgs+=(io.rover.sdk)  # R of the Rover SDK, whose app_name the home screen names, over the same resources
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  --auto-add-overlay --extra-packages "$extra" -I $FRAMEWORK -F $T/resources.ap_
