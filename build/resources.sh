#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars, compiles every resource with Debian's
# aapt into target/resources.ap_ and the R classes, and writes Robolectric's test config.
set -e
cd "$(dirname "$0")/.."
T=${1:-target}
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES_ARGS=()
PACKAGES=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        values=$dir/res/values/values.xml
        if [ -f "$values" ]; then
            sed -i -E 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g;
                s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' "$values"
        fi
        for layout in "$dir"/res/layout*/*.xml; do
            [ -f "$layout" ] && sed -i 's#"@id/#"@+id/#g' "$layout"
        done
        RES_ARGS+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        case "$pkg" in
            androidx.recyclerview|com.galritix.*|com.melrotec|com.cydadex.library) ;;
            *) PACKAGES+=("$pkg") ;;
        esac
    fi
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
    -J $T/generated-sources/r \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${RES_ARGS[@]}" \
    -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F $T/resources.ap_ \
    --custom-package com.cydadex.library \
    --extra-packages "$EXTRA"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.galritix.pipcamera
PROPS
