#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in
# TARGET/aar, puts their classes where javac and the tests find them, then has Debian's aapt
# compile the resources into TARGET/resources.ap_ and write R for the app, the base library and
# every AAR that has resources.
set -euo pipefail
target=$1
cd "$(dirname "$0")"
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes"
res=()
packages=(fr.raltador.commonmvclib)
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-unpacked/$name"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    # Robolectric's own AARs go on the test class path only.
    classes="$target/classes"
    [[ $name == androidx.test* ]] && classes="$target/test-classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [[ $name == androidx.test* ]] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" \
    -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
