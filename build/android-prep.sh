#!/usr/bin/env bash
# Android resource/AAR step for a plain-Maven build (run by maven-antrun in generate-sources).
# 1) unpack each AAR of $AARS into $AAR_DIR/<name>/; put its classes.jar (+ libs/*.jar, incl. META-INF/*.kotlin_module) into $CLASSES_DIR
# 2) rewrite the aapt2-only syntax in those AAR res copies so Debian's aapt (v1, Android 10) reads them
# 3) aapt: R.java for $APP_PACKAGE (+ a thin R for every AAR package with resources, see below)
#    and the binary resource apk $RES_APK that Robolectric loads
# 0) $PROTO_OUT = the protobuf-lite classes protoc ($PROTOC) makes of $PROTO_SRC/*.proto
#    $SRC = $JAVA_SRC minus the files named in $LEFT_OUT (one path a line, relative to $JAVA_SRC)
# 4) a thin R for each other package whose R the app's sources use (imported, qualified, or bare R in the
#    caller's own package), minus the R$type classes that the sources hold themselves
# env: APP_PACKAGE MANIFEST APP_RES AARS AAR_DIR CLASSES_DIR FRAMEWORK_RES ANDROID_ALL_JAR R_DIR RES_APK JAVA_SRC LEFT_OUT SRC PROTOC PROTO_SRC PROTO_OUT
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
rm -rf "$R_DIR" "$AAR_DIR/../r-own"; mkdir -p "$AAR_DIR" "$CLASSES_DIR" "$R_DIR"
rm -rf "$PROTO_OUT"; mkdir -p "$PROTO_OUT"; chmod +x "$PROTOC"
"$PROTOC" --java_out=lite:"$PROTO_OUT" -I"$PROTO_SRC" "$PROTO_SRC"/*.proto
rm -rf "$SRC"; mkdir -p "$SRC"; cp -R "$JAVA_SRC/." "$SRC/"
while IFS= read -r f; do [ -n "$f" ] && rm -f "$SRC/$f"; done < "$LEFT_OUT"
# a package's own R$type.java (a top-level class named like R's nested type) is folded into that package's
# generated R below, as its nested class of the same binary name: it is compiled there, not on its own
rdollar=$(cd "$SRC" && find . -name 'R$*.java' | sed 's|^\./||')
for f in $rdollar; do mkdir -p "$AAR_DIR/../r-own/$(dirname "$f")"; mv "$SRC/$f" "$AAR_DIR/../r-own/$f"; done
for aar in "$AARS"/*.aar; do
  d="$AAR_DIR/$(basename "$aar" .aar)"
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  if [ -d "$d/res" ]; then
    # <id name=x/> -> <item type=id>; no format= on android: attrs in styleables; fraction dimens
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # aapt2 creates ids on first reference; aapt1 wants @+id for forward references
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    # aapt2 <macro> (material 1.6+): inline them
    perl "$here/inline-macros.pl" "$d/res"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$CLASSES_DIR"; fi
  done
done
res_args=(-S "$APP_RES")
# the app's assets (src/main/assets), packed into the resource apk that Robolectric reads them from
if [ -d "$APP_RES/../assets" ]; then res_args+=(-A "$APP_RES/../assets"); fi
pkgs=()
for d in "$AAR_DIR"/*/; do
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  # AAR classes reference <pkg>.R: generate it wherever the AAR declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then pkgs+=("$pkg"); fi
done
# Debian's framework-res.apk is API 29: add a generated package-0x01 apk holding the newer framework
# resources the res dirs use, with API-35 ids. It must come FIRST among the -I includes.
ext_dir="$AAR_DIR/../framework-ext"
rm -rf "$ext_dir"
bash "$here/gen-framework-ext.sh" "$ext_dir" "$ANDROID_ALL_JAR" "$FRAMEWORK_RES" "$APP_RES" "$AAR_DIR"/*/res
includes=(-I "$FRAMEWORK_RES")
if [ -f "$ext_dir/framework-ext.apk" ]; then includes=(-I "$ext_dir/framework-ext.apk" "${includes[@]}"); fi
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${includes[@]}" -J "$R_DIR" -F "$RES_APK" \
  2> >(grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' >&2)
# Library R classes: instead of aapt's --extra-packages (a full R.java copy per package, ~3 MB each),
# make the app's R inner classes non-final and give each AAR package an R whose inner classes extend
# them: the AARs' getstatic androidx/x/R$id.foo resolves through the superclass at run time.
app_r="$R_DIR/${APP_PACKAGE//.//}/R.java"
sed -i 's/public static final class /public static class /' "$app_r"
inner=$(sed -n 's/.*public static class \([A-Za-z_]*\) {.*/\1/p' "$app_r")
# the app's other R packages: imported or qualified R, and bare R in a package with no R import
own=$( { grep -rhoE '^import ([a-z0-9_]+\.)+R(;|\$|\.)' "$JAVA_SRC" | sed -E 's/^import (.*)\.R.*/\1/'
         grep -rhoE '([a-z0-9_]+\.){2,}R\.[a-z]+\.' "$JAVA_SRC" | sed -E 's/\.R\.[a-z]+\.$//'
         grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' "$JAVA_SRC" | xargs -r grep -LE '^import ([a-z0-9_]+\.)+R;' \
           | xargs -r sed -n -E 's/^package ([a-z0-9_.]+);?.*/\1/p'
       } 2>/dev/null | sort -u | grep -vxE "$APP_PACKAGE|android" || true)
for pkg in "${pkgs[@]}" $own; do
  f="$R_DIR/${pkg//.//}/R.java"; mkdir -p "$(dirname "$f")"
  [ -f "$f" ] && continue
  own_dir="$AAR_DIR/../r-own/${pkg//.//}"
  { echo "package $pkg;"; echo "public final class R {"; echo "  private R() {}"
    for c in $inner; do [ -f "$own_dir/R\$$c.java" ] && continue; echo "  public static final class $c extends $APP_PACKAGE.R.$c { private $c() {} }"; done
    for o in "$own_dir"/R\$*.java; do
      [ -f "$o" ] || continue
      c=$(basename "$o" .java); c=${c#R\$}
      ext=""; case " $(echo $inner) " in *" $c "*) ext=" extends $APP_PACKAGE.R.$c";; esac
      perl -0pe "s/^\\s*package [^;]*;//m; s/\\bpublic final class R\\\$$c\\b/public static final class $c$ext/; s/\\bR\\\$$c\\b/$c/g" "$o"
    done
    echo "}"; } > "$f"
done
