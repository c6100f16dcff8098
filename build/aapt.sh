#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes (and libs/) go into target/classes,
# where javac and kotlinc find them. Then compiles src/main/res with the AARs' res/ (Debian's aapt, API 29 framework-res.apk), writes R.java
# for the app, for every package the code imports R from and for each AAR's own package, and the
# resource package (with src/main/assets) and test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$target/test-classes/com/android/tools"
mkdir -p "$target/classes"
for file in "$target"/aar/*.aar; do
    dir=${file%.aar}
    if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$file")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar" && rm -rf META-INF)
        done
        touch "$dir"
    fi
done
args=()
packages=()
for manifest in "$target"/aar/*/AndroidManifest.xml; do
    dir=$(dirname "$manifest")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then args+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
done
packages+=($(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;?\s*$' src/main/java | sed -E 's/^import ([a-zA-Z0-9_.]+)\.R;?\s*$/\1/' | sort -u))
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.qt.recruit$' | sort -u | paste -sd:)
if [ -d src/main/assets ]; then args+=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.qt.recruit
PROPS
