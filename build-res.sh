#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the copied AARs, puts their classes beside the app's,
# links the app's and the AARs' resources with aapt into target/msrecharge.ap_ and R classes, and
# writes the config that tells Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

res_args=()
packages=()
for aar in $T/aars/*/*.aar $T/test-aars/*/*.aar; do
    [ -e "$aar" ] || continue
    d=$(dirname "$aar")/unpacked
    rm -rf "$d"
    unzip -qo "$aar" -d "$d"
    case "$aar" in $T/test-aars/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x module-info.class META-INF/MANIFEST.MF 2>/dev/null
    done
    [ "$out" = $T/classes ] || continue
    if [ -d "$d/res" ]; then
        # aapt v1 does not read some forms that newer AARs use.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's/<id name=/<item type="id" name=/g' \
            -e 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
            -e 's/(<attr[^>]*) format="[^"]*"([^>]*name="android:[^"]*")/\1\2/g' {} +
        find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's/="@id\//="@+id\//g' {} +
        res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    --min-sdk-version 21 --target-sdk-version 34 \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -J $T/generated-sources/r -F $T/msrecharge.ap_ \
    --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/msrecharge.ap_
android_custom_package=com.obrirel.msrecharge
EOF
