#!/bin/bash
# Run by Maven before compiling: unpacks the AARs that Maven copied to target/aar, puts their
# classes where javac and the tests see them, compiles every resource with Debian's aapt into
# target/resources.ap_ (R classes in target/r) with the app's and Capacitor's assets.
set -e
cd "$(dirname "$0")"
t=target cap=node_modules/@capacitor/android/capacitor/src/main
res=(-S src/main/res -S $cap/res) packages=()
mkdir -p $t/classes $t/r $t/assets
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf $d && unzip -qo $aar -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then
    # This aapt reads neither <id name="X"/> nor the attribute android:lStar (API 31).
    find $d/res -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' {} +
    res+=(-S $d/res)
  fi
  package=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  # The first commit holds R for androidx.viewpager.
  [ "$package" = androidx.viewpager ] || packages+=($package)
done
cp -r src/main/assets/. $cap/assets/. $t/assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A $t/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -J $t/r \
  --custom-package com.getcapacitor.android --extra-packages "$(IFS=:; echo "${packages[*]}")"
