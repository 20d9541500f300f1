#!/bin/bash
# Unpacks the AARs that Maven copied (target/aars, target/test-aars): their classes go to
# target/classes (target/test-classes), their res beside the app's into one aapt call that
# writes every R.java and the resource package (target/resources.ap_) Robolectric reads.
set -e
cd "$(dirname "$0")/.."
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/unpacked $T/generated-sources/r
mkdir -p $T/unpacked $T/classes $T/test-classes $T/generated-sources/r
RES=() PKGS=(app com.pelvoto.core.frame.ctrl androidx.databinding.library)
unpack() { # folder of AARs, class output
  for aar in "$1"/*/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/unpacked/$(basename "$aar" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j")
    done
    rm -rf "$2"/META-INF
    if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
      find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      RES+=(-S "$d/res")
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack $T/aars $T/classes
unpack $T/test-aars $T/test-classes
IFS=:; EXTRA="${PKGS[*]}"; unset IFS
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" -S src/main/res "${RES[@]}" -J $T/generated-sources/r \
  --extra-packages "$EXTRA" -F $T/resources.ap_
