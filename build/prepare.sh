#!/bin/bash
# Build step (generate-sources): the included source tree, the AARs' classes, aapt's R and
# resource APK, and Robolectric's test_config.properties. Argument: the build directory.
set -euo pipefail
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
OUT="$1"
cd "$ROOT"

# 1. sources: every file of src/main/java, stubs/ and src/test/java but those on build/excluded.txt
#    (a line is a path from the root; a line ending in / leaves out a whole folder; # comments)
rm -rf "$OUT/src-included" "$OUT/test-included"
mkdir -p "$OUT/src-included" "$OUT/test-included"
LINKER='
import sys, os
out = sys.argv[1]
ex = [l.strip() for l in open(sys.argv[2]) if l.strip()]
files = set(e for e in ex if not e.endswith("/"))
dirs = tuple(e for e in ex if e.endswith("/"))
n = 0
for line in sys.stdin:
    root, rel = line.rstrip("\n").split("\t")
    path = root + "/" + rel
    if path in files or path.startswith(dirs):
        continue
    dst = os.path.join(out, sys.argv[3], rel)
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    os.symlink(os.path.abspath(path), dst)
    n += 1
print("prepare: %d files linked into %s" % (n, sys.argv[3]))
'
grep -vE '^\s*(#|$)' build/excluded.txt | sed 's/\s*#.*//; s/\s*$//' > "$OUT/excluded.lst" || true
{ find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) -printf 'src/main/java\t%P\n'
  if [ -d stubs ]; then find stubs -type f \( -name '*.java' -o -name '*.kt' \) -printf 'stubs\t%P\n'; fi; } |
python3 -c "$LINKER" "$OUT" "$OUT/excluded.lst" src-included
# the tests too: src/test/java less the list's paths under it
{ if [ -d src/test/java ]; then find src/test/java -type f \( -name '*.java' -o -name '*.kt' \) -printf 'src/test/java\t%P\n'; fi; } |
python3 -c "$LINKER" "$OUT" "$OUT/excluded.lst" test-included

# 2. the AARs (copied by maven-dependency-plugin): unpacked, and their classes put on the class path
#    (the output folder is on every class path)
mkdir -p "$OUT/classes" "$OUT/aars"
for f in "$OUT"/aar-files/*.aar; do
  d="$OUT/aars/$(basename "$f" .aar)"
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  # an AAR built against the old support library gets the AndroidX names (build/Jetify.java)
  if [[ "$(basename "$f")" != androidx.* ]] && [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -qa 'android/support/'; then
    java -cp "$OUT/tools/asm.jar:$OUT/tools/asm-commons.jar" build/Jetify.java "$d/classes.jar" "$d/jetified.jar"
    mv "$d/jetified.jar" "$d/classes.jar"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$OUT/classes"
  done
  touch "$d/.done"
done

# 3. resources: the AARs' res (aapt 1 wants <item type="id"> for <id>), then aapt makes R and the APK
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$OUT/aar-res" "$OUT/generated-sources/r"
mkdir -p "$OUT/aar-res" "$OUT/generated-sources/r"
RES_ARGS=()
PKGS=$(grep -vE '^\s*(#|$)' build/r-packages.txt | tr '\n' ':' | sed 's/:$//')
for d in "$OUT"/aars/*/; do
  name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] && pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) && PKGS="$PKGS:$pkg"
  [ -d "$d/res" ] || continue
  python3 build/aar_res.py "$d/res" "$OUT/aar-res/$name"
  RES_ARGS+=(-S "$OUT/aar-res/$name")
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$PKGS" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.apk"

# 4. Robolectric reads the resources from here
mkdir -p "$OUT/classes/com/android/tools"
cat > "$OUT/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.apk
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.kwai.library.meeting
PROPS
