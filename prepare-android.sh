#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in
# target/aar, puts their classes in target/classes (the tests' own in target/test-classes), and
# runs aapt over the app's and the libraries' resources to make the R classes and the resource
# package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
target=$base/target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# Unpacks an AAR into the folder beside it ($dir) and its classes into the given folder.
unpack() {
    dir=${1%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$2" && jar xf "$dir/classes.jar")
    fi
}

res=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
    unpack "$aar" "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf "$target/classes/META-INF"

# AARs that only the tests use (Robolectric's androidx.test parts): their classes go to the tests.
for aar in "$target"/aar-test/*.aar; do
    [ -f "$target/aar/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done
rm -rf "$target/test-classes/META-INF"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/ringtonemaker.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/ringtonemaker.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.velrivio.createringtone.ringtonemaker
EOF
