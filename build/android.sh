#!/usr/bin/env bash
# Puts the AAR libraries' classes on every class path (target/classes) and builds the resources and R
# with Debian's aapt v1 (ANDROID_BUILD.md).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r
res_dirs=()
packages=(com.google.maps.android)
for f in $T/aar-files/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$f" -d "$d"
        [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $T/classes
        for j in "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $T/classes; done
        if [ -d "$d/res" ]; then
            find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
            find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res_dirs+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf $T/classes/module-info.class $T/classes/META-INF/versions

app_res=()
[ ! -d src/main/res ] || app_res=(-S src/main/res)
# The libraries' assets merged with the app's, the app's winning, as an Android build does.
rm -rf $T/assets && mkdir -p $T/assets
for a in $T/aar/*/assets src/main/assets; do [ ! -d "$a" ] || cp -r "$a"/. $T/assets/; done
app_res+=(-A $T/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    "${app_res[@]}" "${res_dirs[@]}" -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_

# Library code reads its own R: each library package gets an R whose classes extend the app's.
app_r=$T/generated-sources/r/generali/osiguranje/srbija/R.java
sed -i 's/public static final class/public static class/' "$app_r"
kinds=$(sed -n 's/^ *public static class \([a-z_]*\) {/\1/p' "$app_r")
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$p" != generali.osiguranje.srbija ] || continue
    dir=$T/generated-sources/r/${p//.//}
    mkdir -p "$dir"
    {
        echo "package $p;"
        echo "public final class R {"
        for k in $kinds; do echo "    public static class $k extends generali.osiguranje.srbija.R.$k {}"; done
        echo "}"
    } > "$dir/R.java"
done
