#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and links the resources with aapt.
# Called by the pom in generate-sources; args: <project dir> <build dir>
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar" && mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
resargs=(); pkgs=()
unpack() { # <aar> <classes dir>
  local name dir; name=$(basename "$1" .aar); dir="$out/aar/$name"
  unzip -qo "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # android:lStar (API 31) is not in the API 29 framework that Debian's aapt links against.
    # The styleable keeps a slot for it under an app attribute, aliased in R below.
    find "$dir/res" -name '*.xml' -exec sed -i -E -e 's#<attr name="android:lStar"\s*/>#<attr name="lStar" format="float"/>#' -e 's#android:lStar="[^"]*"##g' {} +
    # aapt2 takes @id/ references that nothing declares; Debian's aapt wants them declared.
    { grep -rhoE '"@id/[A-Za-z0-9_]+"' "$dir/res" || true; } | sort -u | sed -E 's#"@id/(.*)"#<item type="id" name="\1"/>#' \
      | { echo '<resources>'; cat; echo '</resources>'; } > "$dir/res/zz_ids.xml" && mkdir -p "$dir/res/values" && mv "$dir/res/zz_ids.xml" "$dir/res/values/"
    resargs+=(-S "$dir/res")
  fi
  pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
}
for f in "$out"/aars/main/*.aar; do [ -e "$f" ] && unpack "$f" "$out/classes"; done
for f in "$out"/aars/test/*.aar; do
  [ -e "$out/aars/main/$(basename "$f")" ] || unpack "$f" "$out/test-classes"
done
# R classes that the code names besides the app's own and the AARs'
pkgs+=(com.applovin.sdk com.tapjoy.sdk com.inmobi.ads androidx.media3.cast androidx.mediarouter)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -S "$base/src/main/res" "${resargs[@]}" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
find "$out/generated-sources/r" -name R.java -exec sed -i -E 's#^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' {} +
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.animejojo.animjojoapp
PROPS
