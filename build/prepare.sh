#!/usr/bin/env bash
# Android part of the build, run by Maven in generate-sources: unpacks the AARs that Maven copied to
# $B/aars onto the class paths, makes R and resources.ap_ with aapt, writes Robolectric's
# test_config.properties and builds the native library of NativeStore.
set -euo pipefail
B=${1:-target}
: "${JAVA_HOME:=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}"
mkdir -p "$B/aar" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/native"
res=() pkgs=()
for aar in "$B"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$B/aar/$name"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        # androidx.test belongs to the tests alone
        case "$name" in androidx.test*) out="$B/test-classes" ;; *) out="$B/classes" ;; esac
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
    case "$name" in androidx.test*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J "$B/generated-sources/r" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F "$B/resources.ap_"
abs=$(cd "$B" && pwd)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$abs/resources.ap_" \
    "$(pwd)/src/main/AndroidManifest.xml" > "$B/test-classes/com/android/tools/test_config.properties"
if [ -f stubs/native/NativeStore.c ]; then
    gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
        -o "$B/native/libNativeStore.so" stubs/native/NativeStore.c
fi
