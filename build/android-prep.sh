#!/usr/bin/env bash
# Android prep for the plain-Maven build (no Gradle, no SDK); run by exec-maven-plugin in generate-sources.
#   $1 = project dir, $2 = target dir, $3 = framework-res.apk
# Unzips the AARs that maven-dependency-plugin copied, puts their classes on the class path, runs aapt
# (R.java for the app and every library package, and the resource apk that Robolectric reads) and writes
# com/android/tools/test_config.properties onto the test class path.
set -euo pipefail
BASE=$(cd "$1" && pwd); TARGET=$2; FW=${3:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$TARGET"; TARGET=$(cd "$TARGET" && pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

explode() {  # $1 = aar, $2 = where its classes.jar (+ libs/*.jar) get unzipped
  local aar=$1 dest=$2 dir=${1%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
  fi
  mkdir -p "$dest"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$j")
  done
  rm -rf "$dest/META-INF/MANIFEST.MF"
}

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for aar in "$TARGET"/aars/compile/*.aar; do
  [ -e "$aar" ] || continue
  explode "$aar" "$TARGET/classes"
  dir=${aar%.aar}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
# old AARs (cropper 1.0.1) ship their own R*.class with other ids: aapt writes every library's R anew
for pkg in "${PKGS[@]}"; do
  rm -f "$TARGET/classes/${pkg//.//}/R.class" "$TARGET/classes/${pkg//.//}/R\$"*.class
done
for aar in "$TARGET"/aars/test/*.aar; do
  [ -e "$aar" ] || continue
  explode "$aar" "$TARGET/test-classes"
done

GEN="$TARGET/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$TARGET/resources.ap_"

CFG="$TARGET/test-classes/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=com.selnolin.haojiajiao
PROPS
