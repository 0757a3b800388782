#!/bin/sh
# Run by the build (pom.xml) once Maven has copied the AARs into target/aar: puts their classes
# on the class path and compiles the app's manifest, res and assets with their res into R.java
# (target/r) and a resource APK that Robolectric loads through test_config.properties.
set -e
cd target
mkdir -p r classes/com/android/tools
res= pkgs=
for f in aar/*.aar; do
  a=${f%.aar}
  unzip -qo "$f" -d "$a"
  unzip -qo "$a/classes.jar" -d classes
  if [ -d "$a/res" ]; then
    res="$res -S $a/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml")"
  fi
done
aapt package -f --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
  -m -J r --extra-packages "${pkgs#:}" -F app.apk
echo "android_resource_apk=$PWD/app.apk" > classes/com/android/tools/test_config.properties
