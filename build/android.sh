#!/usr/bin/env bash
# Build step for the Android parts Maven can't handle (run by exec-maven-plugin):
# unpacks the AARs' classes onto the classpath, makes R and the resource package with aapt,
# and writes the test config Robolectric reads.
set -euo pipefail
target=$1
framework=$2
root=$(cd "$target/.." && pwd)

unpack() { # aar folder, classes folder, folder of AARs to skip
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        if [ -n "${3:-}" ] && [ -e "$3/$(basename "$aar")" ]; then continue; fi
        dir="${aar%.aar}"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$jar" ]; then
                unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
            fi
        done
    done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes" "$target/aar/main"

res_args=()
[ -d "$root/src/main/res" ] && res_args+=(-S "$root/src/main/res")
for lib in appcompat-1 appcompat-resources core-1 fragment-1 applovin-sdk utilcodex play-services-basement; do
    for dir in "$target/aar/main/$lib"*/res; do
        [ -d "$dir" ] && res_args+=(-S "$dir")
    done
done
asset_args=()
[ -d "$root/src/main/assets" ] && asset_args+=(-A "$root/src/main/assets")
mkdir -p "$target/staged-src"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$target/staged-src" -F "$target/app.apk" \
    --extra-packages com.evdetia.gameshell:com.xmiles.sceneadsdk:com.xmiles.sceneadsdk.base:androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:com.applovin.sdk:com.blankj.utilcode:com.google.android.gms.common

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.apk
android_custom_package=com.mergenumber.game2048
PROPS
