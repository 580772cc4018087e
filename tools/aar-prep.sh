#!/usr/bin/env bash
# Expands the AARs that maven-dependency-plugin copied to target/aars, puts their
# classes.jar (+ libs/*.jar) into target/classes, and runs Debian's aapt over
# src/main/res + every AAR's res/ to make R.java and target/resources.ap_.
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] ||
  { echo "need: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
cd "$1"                                   # ${project.basedir}
T="${2:-target}"                          # ${project.build.directory}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_EXTRA_PACKAGES=com.rallavel           # R classes the app's own code also imports

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES_ARGS=() ; PKGS=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
EXTRA="$(IFS=:; echo "${PKGS[*]}"):$APP_EXTRA_PACKAGES"
ASSETS=() ; [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
