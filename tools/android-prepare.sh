#!/usr/bin/env bash
# Runs at Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin has copied
# every AAR of the build into target/aar/main (compile/runtime scope) and target/aar/test (test scope).
#
#  1. extracts each AAR into target/aar/x/<name>/
#  2. puts the AARs' classes (classes.jar and libs/*.jar) on the class path by extracting them into
#     target/classes (main AARs) or target/test-classes (test AARs, e.g. androidx.test:monitor):
#     javac, surefire and exec all have those directories on their class path
#  3. runs Debian's aapt (v1) once over the app's res plus every AAR's res, linked against Debian's
#     framework-res.apk, writing R.java for the app package and for every library package that has
#     resources (R.txt not empty) into target/generated-sources/r, and target/resources.ap_
#
# usage: android-prepare.sh <project basedir> <project build dir> <framework-res.apk>
set -euo pipefail

base=$1
target=$2
framework=$3

manifest=$base/src/main/AndroidManifest.xml
app_res=$base/src/main/res
gen=$target/generated-sources/r
x=$target/aar/x

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$x" "$gen"
mkdir -p "$x" "$gen" "$target/classes" "$target/test-classes"

# unzip (Debian package unzip) is much faster than the JDK's jar tool, which is the fallback
if command -v unzip >/dev/null; then
    extract() { unzip -qo "$1" -d "$2"; }
else
    extract() { mkdir -p "$2" && (cd "$2" && jar xf "$1"); }
fi

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

res_args=()
packages=()
for scope in main test; do
    [ -d "$target/aar/$scope" ] || continue
    case $scope in main) classes=$target/classes ;; test) classes=$target/test-classes ;; esac
    for aar in "$target/aar/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$x/$(basename "$aar" .aar)
        extract "$aar" "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && extract "$jar" "$classes"
        done
        if [ "$scope" = main ]; then
            if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
                res_args+=(-S "$dir/res")
            fi
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(manifest_package "$dir/AndroidManifest.xml")")
            fi
        fi
    done
    # the jars' own manifests must not end up as the project's
    rm -f "$classes/META-INF/MANIFEST.MF"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
echo "aapt: app package $(manifest_package "$manifest"), library packages: $extra"

# -S order matters: the first directory wins (the app's), the AARs' are overlays (--auto-add-overlay)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" \
    -S "$app_res" "${res_args[@]}" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$gen" \
    -F "$target/resources.ap_"

# the app keeps its own Manifest.java (the permission constants); aapt's copies would clash with it
find "$gen" -name Manifest.java -delete
