#!/usr/bin/env bash
# usage: android-build.sh main|test BASEDIR TARGETDIR
#  main: unpack target/aar/main-files/*.aar -> target/aar/main/<name>/, their classes.jar (+libs/*.jar)
#        into target/classes; aapt: app res + all AAR res -> target/app-resources.ap_ and R.java
#        (app package + each library package whose classes use its R) in target/generated-sources/r; write
#        target/test-classes/com/android/tools/test_config.properties for Robolectric.
#  test: classes of test-only AARs (androidx.test:monitor, ...) into target/test-classes.
set -euo pipefail
mode=$1; base=$2; target=$3

fix_res() { # aapt 1 can't read two AAPT2-isms found in androidx res: rewrite them
  [ -d "$1/res" ] || return 0
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;                       # <id name=x/> (lifecycle, savedstate)
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)}{$1$2}g;                 # format on an android: attr
    s{(<attr\b[^>]*name="android:[^"]*")\s+format="[^"]*"}{$1}g;                     #  (constraintlayout)
  '
  # forward references to ids declared later in the same layout (material): "@id/x" -> "@+id/x"
  find "$1/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
}

unpack_aars() { # files-dir unpack-dir classes-dir
  local files=$1 dir=$2 classes=$3 f name
  mkdir -p "$dir" "$classes"
  [ -d "$files" ] || return 0
  for d in "$dir"/*/; do  # forget AARs that are no longer dependencies
    [ -d "$d" ] && [ ! -e "$files/$(basename "$d").aar" ] && rm -rf "$d"
  done
  for f in "$files"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    if [ ! -e "$dir/$name/.done" ]; then   # the name carries group, artifact and version
      rm -rf "${dir:?}/$name"; mkdir -p "$dir/$name"
      unzip -qq -o "$f" -d "$dir/$name"
      fix_res "$dir/$name"
      touch "$dir/$name/.done"
    fi
    for j in "$dir/$name/classes.jar" "$dir/$name"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -qq -o "$j" -d "$classes"   # class files only matter; META-INF comes along
      fi
    done
  done
}

if [ "$mode" = test ]; then
  unpack_aars "$target/aar/test-files" "$target/aar/test" "$target/test-classes"
  exit 0
fi

unpack_aars "$target/aar/main-files" "$target/aar/main" "$target/classes"

fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
gen=$target/generated-sources/r
apk=$target/app-resources.ap_
rm -rf "$gen"; mkdir -p "$gen"

# Stage the app's res. aapt 1 insists that attr is type 0x01 ("First type is not attr!"); when
# public.xml gives type 0x01 to another type (the app: anim), aapt gets that type at a free id
# and ResTypeSwap swaps the two type ids in the built apk and R files afterwards.
stage=$target/app-res
rm -rf "$stage"; cp -r "$base/src/main/res" "$stage"
swap=""
pub=$stage/values/public.xml
if [ -f "$pub" ] && grep -q 'id="0x7f01' "$pub"; then
  used=$(grep -o 'id="0x7f[0-9a-fA-F]\{2\}' "$pub" | cut -c9-10 | sort -u)
  for i in $(seq 2 255); do
    h=$(printf '%02x' "$i"); echo "$used" | grep -qix "$h" || { swap=$h; break; }
  done
  perl -pi -e "s/id=\"0x7f01/id=\"0x7f$swap/g" "$pub"
fi

res_args=(-S "$stage")   # first -S wins over the overlays that follow
pkgs=()
for d in $(find "$target/aar/main" -mindepth 1 -maxdepth 1 -type d | sort); do
  [ -f "$d/AndroidManifest.xml" ] || continue
  # a library needs an R class when its classes refer to <pkg>/R$... (R classes are not in AARs);
  # generating R for every AAR package would double aapt's and javac's time
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a -c -F "${pkg//.//}/R\$" >/dev/null; then
    pkgs+=("$pkg")
  fi
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
done
# more R packages the app's own code imports (one a line), e.g. butterknife
[ -f "$base/src/main/r-packages.txt" ] && while read -r x; do [ -n "$x" ] && pkgs+=("$x"); done < "$base/src/main/r-packages.txt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" "${res_args[@]}" "${assets[@]}" \
  -m -J "$gen" --extra-packages "$extra" \
  --output-text-symbols "$target" \
  -F "$apk"

if [ -n "$swap" ]; then
  java "$base/scripts/ResTypeSwap.java" "$apk" 0x01 "0x$swap" "$gen" "$target/R.txt"
fi

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$manifest
android_custom_package=$app_pkg
PROPS
echo "aapt: $(( ${#res_args[@]} / 2 )) res dirs; R.java for $app_pkg + ${#pkgs[@]} library packages; $apk"
