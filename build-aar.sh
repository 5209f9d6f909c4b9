#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (classes into the class path, res/ for aapt) and runs
# Debian's aapt to make R.java and the resource package that Robolectric reads.
# Usage: build-aar.sh <build dir> <app package>
set -euo pipefail
build=$1; pkg=$2
root=$(cd "$(dirname "$0")" && pwd)
gen=$build/generated-sources/aapt
work=$build/aar
mkdir -p "$gen" "$work" "$build/classes" "$build/test-classes" "$build/test-classes/com/android/tools"
res_args=(); extra=()

unpack() { # <aar> <classes dir>
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar); dir=$work/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"#\1#g' \
        -e 's#(<attr[^>]*)format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' {} +
      find "$dir/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' \) -exec sed -i 's#="@id/#="@+id/#g' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out" && unzip -qqo "$jar" -x 'META-INF/*' 2>/dev/null || true)
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  fi
}

main_list=$(tr ':' '\n' < "$build/aar-main.txt"; echo)
while IFS= read -r aar; do [ -n "$aar" ] && unpack "$aar" "$build/classes"; done <<< "$main_list"
while IFS= read -r aar; do
  [ -n "$aar" ] || continue
  grep -qxF "$aar" <<< "$main_list" || unpack "$aar" "$build/test-classes"
done < <(tr ':' '\n' < "$build/aar-test.txt"; echo)

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra_pkgs=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --custom-package "$pkg" --extra-packages "$extra_pkgs" -F "$gen/resources.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$gen/resources.ap_
android_custom_package=$pkg
PROPS
