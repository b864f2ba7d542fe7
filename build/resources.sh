#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the Android libraries, packages every
# resource with Debian's aapt into target/resources.ap_, writes R for the app's and the libraries'
# packages, and writes Robolectric's test_config.properties.
set -euo pipefail
T=target
mkdir -p $T/classes $T/aar

for aar in $(find $T/aars -name '*.aar' | sort); do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/classes
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 reads neither <id name=.../>, nor format= on android: attributes in styleables,
    # nor @id/ references to ids that no layout declares first.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" (name="android:)/<attr $1/g' {} +
    find "$dir/res" \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
  touch "$dir/.done"
done

res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
extra=com.tuya.appsdk.sample.device.mgt:com.tuya.smart.androidstandardpanelaircondition:com.tuya.smart.ipc.camera.autotest:com.tuya.smart.ipc.camera.cloudtool
for dir in $T/aar/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  res+=(-S "$dir/res")
  # androidx.cardview's R is the hand-written src/main/java/androidx/cardview/R.java
  [ "$pkg" = androidx.cardview ] || extra+=":$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ -J $T/generated-sources/r \
  --custom-package com.tuya.appsdk.sample --extra-packages "$extra"

conf=$T/generated-test-resources/robolectric/com/android/tools
mkdir -p $conf
cat > $conf/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tuya.appsdk.sample
EOF
