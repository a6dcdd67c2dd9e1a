#!/usr/bin/env bash
# Build step run by Maven (generate-sources): picks the sources that are in the build, unpacks the AARs,
# links the resources with aapt2 (R classes for the app and the libraries), builds the native key stand-in
# and tells Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources: src/main/java, stubs/java and src/test/java less the globs in build/excluded.txt (paths from the project root).
#    Work in progress (build/wip-NAME.txt) is left out too, except NAME's own when WIP=NAME is set.
rm -rf $T/src && mkdir -p $T/src
lists=(build/excluded.txt)
if [ -n "${EXTRA_EXCLUDED:-}" ]; then lists+=("$EXTRA_EXCLUDED"); fi
for w in build/wip-*.txt; do if [ -e "$w" ] && [ "$w" != "build/wip-${WIP:-}.txt" ]; then lists+=("$w"); fi; done
mapfile -t excluded < <(cat "${lists[@]}" | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' || true)
declare -A out; for p in "${excluded[@]}"; do out[$p]=1; done
rm -rf $T/test-src && mkdir -p $T/test-src
for root in src/main/java stubs/java src/test/java; do
  dest=$T/src; if [ $root = src/test/java ]; then dest=$T/test-src; fi
  find $root -type f \( -name '*.java' -o -name '*.kt' \) | while read -r f; do
    if [ -n "${out[$f]:-}" ]; then continue; fi
    for p in "${excluded[@]}"; do if [[ $p == *'*'* && $f == $p ]]; then continue 2; fi; done
    rel=${f#$root/}; mkdir -p "$dest/$(dirname "$rel")"; ln -s "$PWD/$f" "$dest/$rel"
  done
done

# 2. AARs: classes into aar-classes, resources compiled once each
mkdir -p $T/aar-classes $T/res
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  pkg=$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  if [ ! -e "$T/res/$name.done" ]; then
    unzip -qo "$aar" classes.jar -d "$T/res/$name" 2>/dev/null && unzip -qo "$T/res/$name/classes.jar" -d $T/aar-classes -x 'META-INF/*.MF' >/dev/null 2>&1 || true
    if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
      unzip -qo "$aar" 'res/*' -d "$T/res/$name"
      aapt2 compile --dir "$T/res/$name/res" -o "$T/res/$name.zip"
    fi
    touch "$T/res/$name.done"
  fi
  if [ -e "$T/res/$name.zip" ]; then packages+=("$pkg"); fi
done

# 3. app resources, linked with the libraries'
rm -f $T/res/app.zip $T/res/stubs.zip
if [ -d stubs/res ]; then aapt2 compile --dir stubs/res -o $T/res/stubs.zip; fi
aapt2 compile --dir src/main/res -o $T/res/app.zip
links=()
for z in $T/res/*.zip; do if [[ $z != */app.zip ]]; then links+=(-R "$z"); fi; done
links+=(-R $T/res/app.zip)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml "${links[@]}" --auto-add-overlay \
  --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -o $T/resources.ap_

# 4. the native key stand-in
if [ -e stubs/native/keys.c ]; then
  mkdir -p $T/native
  jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" stubs/native/keys.c -o $T/native/libkeys.so
fi

# 5. Robolectric's resource config
mkdir -p $T/test-classes/com/android/tools
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$T/resources.ap_"
  echo "android_custom_package=com.xcy.zj"
  if [ -d src/main/assets ]; then echo "android_merged_assets=$PWD/src/main/assets"; fi
} > $T/test-classes/com/android/tools/test_config.properties
