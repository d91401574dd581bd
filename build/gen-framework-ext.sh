#!/usr/bin/env bash
# Debian's aapt only knows the API-29 framework (framework-res.apk). Build a tiny package-0x01
# "framework extension" apk declaring every android: attr / @android:type/name that the given res
# dirs use but API 29 lacks, with the real ids of the SDK we test on (from android-all's android.R).
# usage: gen-framework-ext.sh OUT_DIR ANDROID_ALL_JAR FRAMEWORK_RES RES_DIR...
set -euo pipefail
out=$1 jar=$2 fw=$3; shift 3
mkdir -p "$out/res/values" "$out/rclasses"
aapt dump resources "$fw" 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\):.*/\1/p' | sort -u > "$out/fw-names.txt"
{ grep -rhoE 'android:[A-Za-z0-9_]+=' "$@" | sed -E 's/^android:(.*)=$/attr\/\1/'
  grep -rhoE '(name="|\?)android:(attr/)?[A-Za-z0-9_]+' "$@" | sed -E 's/^(name="|\?)android:(attr\/)?/attr\//'
  grep -rhoE '@android:[a-z]+/[A-Za-z0-9_.]+' "$@" | sed 's/^@android://'
} 2>/dev/null | sort -u > "$out/used-names.txt"
comm -23 "$out/used-names.txt" "$out/fw-names.txt" > "$out/missing.txt"
xml="$out/res/values/framework-ext.xml"
echo '<?xml version="1.0" encoding="utf-8"?><resources>' > "$xml"
n=0
while IFS=/ read -r type name; do
  cls="android/R\$$type.class"
  [ -f "$out/rclasses/$cls" ] || unzip -q -o "$jar" "$cls" -d "$out/rclasses" 2>/dev/null || true
  [ -f "$out/rclasses/$cls" ] || { echo "framework-ext: no android.R.$type for $type/$name" >&2; continue; }
  [ -f "$out/rclasses/$type.txt" ] || javap -constants -cp "$out/rclasses" "android.R\$$type" \
     | sed -n 's/.*int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/\1 \2/p' > "$out/rclasses/$type.txt"
  id=$(awk -v n="${name//./_}" '$1==n{printf "0x%08x", $2}' "$out/rclasses/$type.txt")
  [ -n "$id" ] || { echo "framework-ext: android:$type/$name is not public in android-all" >&2; continue; }
  case $type in
    attr)  [ "$name" = lStar ] && f=float || f="reference|color|boolean|integer|float|dimension|fraction|string"
           echo "<attr name=\"$name\" format=\"$f\"/>" ;;
    color) echo "<color name=\"$name\">#ff000000</color>" ;;
    dimen) echo "<dimen name=\"$name\">0dp</dimen>" ;;
    string) echo "<string name=\"$name\">x</string>" ;;
    integer) echo "<integer name=\"$name\">0</integer>" ;;
    bool) echo "<bool name=\"$name\">false</bool>" ;;
    id) echo "<item type=\"id\" name=\"$name\"/>" ;;
    style) echo "<style name=\"$name\"/>" ;;
    drawable) echo "<drawable name=\"$name\">#00000000</drawable>" ;;
    *) echo "framework-ext: type $type not handled ($name)" >&2; continue ;;
  esac >> "$xml"
  echo "<public type=\"$type\" name=\"$name\" id=\"$id\"/>" >> "$xml"
  n=$((n+1))
done < "$out/missing.txt"
echo '</resources>' >> "$xml"
[ "$n" -gt 0 ] || { echo "framework-ext: nothing missing" >&2; exit 0; }
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$out/AndroidManifest.xml"
aapt package -f -x -M "$out/AndroidManifest.xml" -S "$out/res" -F "$out/framework-ext.apk"
echo "framework-ext: $n resources" >&2
