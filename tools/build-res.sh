#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R and the resource apk with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res) assets=(-A src/main/assets) pkgs=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  x="$t/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$x"
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$t/classes"
  for j in "$x"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$t/classes"; done
  if [ -d "$x/res" ]; then
    # aapt1 wants <item type="id"> where newer AARs write the <id> shorthand
    find "$x/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$x/res")
  fi
  [ -d "$x/assets" ] && assets+=(-A "$x/assets")
  if [ -s "$x/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" "${assets[@]}" "${extra[@]}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
echo "android_resource_apk=$(cd "$t" && pwd)/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
