#!/usr/bin/env bash
# Called by the Maven build (pom.xml, generate-sources): puts the AARs' classes on the class
# paths, and packages the app's manifest, res/ and assets/ (with the AARs' res/) with Debian's
# aapt into target/resources.ap_ for Robolectric, with R classes for the libraries' packages.
# usage: android.sh <target dir> <project dir>
set -euo pipefail
target=$1; base=$2
aars=$target/aars
cd "$aars"
for a in */*.aar; do
  d=${a%.aar}
  [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../../$a")
done
for d in compile/*/ test/*/; do
  [ -f "$d/classes.jar" ] || continue
  case $d in compile/*) out=$target/classes ;; *) out=$target/test-classes ;; esac
  mkdir -p "$out" && (cd "$out" && jar xf "$aars/$d/classes.jar")
done

manifest=$base/src/main/AndroidManifest.xml
[ -f "$manifest" ] || exit 0
# aapt (v1) reads <item type="id"> where newer AARs write <id>.
res=$target/aar-res; gen=$target/generated-sources/aapt
rm -rf "$res" "$gen"; mkdir -p "$res" "$gen"
args=(); pkgs=()
for d in compile/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d")
  cp -r "$d/res" "$res/$n"
  find "$res/$n" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
  args+=(-S "$res/$n")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -f "$target/resources.ap_"
out=$(aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" -J "$gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1) || { echo "$out" >&2; exit 1; }
echo "$out" | grep -v "nothing matches overlay file" || true
# The app's own R classes are part of the first commit's sources; their ids are pinned by res/values/public.xml.
rm -f "$gen/com/zalvidor/waveoncloudMexico/R.java"
