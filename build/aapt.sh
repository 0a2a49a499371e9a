#!/usr/bin/env bash
# Run by Maven in generate-sources, from the project's root. Unpacks the AARs that copy-dependencies
# left in target/aar, puts their classes on the class paths, and links their resources with the
# app's (src/main/res) into target/app.apk and the R classes in target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Dependencies before the libraries that use them: a later overlay wins where two define a resource.
ORDER="android.arch.core.runtime android.arch.lifecycle.runtime android.arch.lifecycle.livedata-core
 android.arch.lifecycle.livedata android.arch.lifecycle.viewmodel com.android.support.versionedparcelable
 com.android.support.support-compat com.android.support.cursoradapter com.android.support.documentfile
 com.android.support.loader com.android.support.localbroadcastmanager com.android.support.print
 com.android.support.support-core-utils com.android.support.customview com.android.support.viewpager
 com.android.support.coordinatorlayout com.android.support.drawerlayout com.android.support.slidingpanelayout
 com.android.support.interpolator com.android.support.swiperefreshlayout com.android.support.asynclayoutinflater
 com.android.support.support-core-ui com.android.support.support-fragment com.android.support.support-vector-drawable
 com.android.support.animated-vector-drawable com.android.support.appcompat-v7 com.android.support.recyclerview-v7
 com.android.support.transition com.android.support.cardview-v7 com.android.support.design
 com.android.support.support-media-compat com.android.support.support-v4"
ORDER=$(echo $ORDER)

rm -rf "$T/aar/x" "$T/aar/flat" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/aar/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    case " $ORDER " in *" $name "*) ;; *) [[ $aar == */test/* ]] || { echo "aapt.sh: $name is not in ORDER" >&2; exit 1; } ;; esac
    unzip -qo "$aar" -d "$T/aar/x/$name"
    if [[ $aar == */test/* ]]; then out="$T/test-classes"; else out="$T/classes"; fi
    [ -f "$T/aar/x/$name/classes.jar" ] && unzip -qo "$T/aar/x/$name/classes.jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: a jar with nothing but META-INF
done

overlays=() packages=()
for name in $ORDER; do
    dir="$T/aar/x/$name"
    [ -d "$dir" ] || { echo "aapt.sh: $name was not copied" >&2; exit 1; }
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$T/aar/flat/$name.zip"
        overlays+=(-R "$T/aar/flat/$name.zip")
    fi
done
aapt2 compile --dir src/main/res -o "$T/aar/flat/app.zip"
overlays+=(-R "$T/aar/flat/app.zip")

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --extra-packages "$extra" --java "$T/generated-sources/r" -o "$T/app.apk" "${overlays[@]}"
