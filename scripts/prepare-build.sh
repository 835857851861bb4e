#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. copies src/main/java, less the files listed in not-built.txt, into target/built-src;
#  2. unpacks the AARs that maven-dependency-plugin copied into target/aar-files: their jars go
#     into target/classes, their res folders feed aapt;
#  3. builds the resource table (target/resources.ap_) and R.java for the app and each AAR package
#     (with androidx.core's index of android:lStar, scripts/fix-r-lstar.py).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. the sources that are built
rm -rf "$T/built-src" && mkdir -p "$T/built-src" "$T/classes"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/all-sources.txt"
sed -n 's|^src/main/java/||p' not-built.txt | sort > "$T/not-built-sources.txt"
comm -23 "$T/all-sources.txt" "$T/not-built-sources.txt" > "$T/built-sources.txt"
tar -C src/main/java -cf - -T "$T/built-sources.txt" | tar -C "$T/built-src" -xf -

# 2. the AARs, unpacked once per set of AARs
stamp="$T/aars/.stamp"
want=$(ls "$T/aar-files" | sort | md5sum)
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$want" ]; then
  rm -rf "$T/aars" "$T/classes" && mkdir -p "$T/aars" "$T/classes"
  for aar in "$T"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aars/$name"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    [ -d "$dir/res" ] && python3 scripts/fix-aar-res.py "$dir/res"
  done
  echo "$want" > "$stamp"
fi

# 3. resources and R
res_args=(-S src/main/res)
packages=()
for dir in "$T"/aars/*/; do
  # the old support library repeats androidx's attributes: its R classes get androidx's ids
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ $(basename "$dir") != com.android.support.* ]]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
packages+=($(cat src/main/r-packages.txt 2>/dev/null | grep -v '^#' || true))
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
# the app's assets (src/main/assets) go into the resource table's package, where Robolectric reads them
[ -d src/main/assets ] && res_args+=(-A src/main/assets)
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
python3 scripts/fix-r-lstar.py "$T/generated-sources/r"
