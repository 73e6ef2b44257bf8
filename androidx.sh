#!/usr/bin/env bash
# Run by the build (pom.xml): Maven can't resolve the AndroidX AARs, so this fetches each by its
# coordinates, unpacks its classes into target/classes and links its resources with the app's
# manifest into target/res.apk (read by Robolectric) and R classes.
set -euo pipefail
[ -f target/classes/com/ralmefen/lidi/root/R.class ] && exit 0
a=target/aar pkgs=
while read -r c; do mvn -B -q dependency:copy -Dartifact="$c:aar" -DoutputDirectory=$a; done <<'LIST'
androidx.activity:activity:1.9.3
androidx.activity:activity-compose:1.9.3
androidx.annotation:annotation-experimental:1.4.0
androidx.arch.core:core-runtime:2.2.0
androidx.compose.animation:animation-android:1.7.0
androidx.compose.animation:animation-core-android:1.7.0
androidx.compose.foundation:foundation-android:1.7.0
androidx.compose.foundation:foundation-layout-android:1.7.0
androidx.compose.material:material-icons-core-android:1.6.0
androidx.compose.material:material-ripple-android:1.7.0
androidx.compose.material3:material3-android:1.3.1
androidx.compose.runtime:runtime-android:1.7.0
androidx.compose.runtime:runtime-saveable-android:1.7.0
androidx.compose.ui:ui-android:1.7.0
androidx.compose.ui:ui-geometry-android:1.7.0
androidx.compose.ui:ui-graphics-android:1.7.0
androidx.compose.ui:ui-text-android:1.7.0
androidx.compose.ui:ui-unit-android:1.7.0
androidx.compose.ui:ui-util-android:1.7.0
androidx.core:core:1.13.1
androidx.customview:customview-poolingcontainer:1.0.0
androidx.emoji2:emoji2:1.3.0
androidx.graphics:graphics-path:1.0.1
androidx.lifecycle:lifecycle-runtime-android:2.8.3
androidx.lifecycle:lifecycle-runtime-compose-android:2.8.3
androidx.lifecycle:lifecycle-viewmodel:2.6.1
androidx.lifecycle:lifecycle-viewmodel-savedstate:2.6.1
androidx.savedstate:savedstate:1.2.1
androidx.test:monitor:1.8.0
LIST
for f in $a/*.aar; do
  d=${f%.aar}
  unzip -qo "$f" classes.jar AndroidManifest.xml 'res/*' -d "$d" || true
  unzip -qo "$d/classes.jar" -d target/classes
  pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ -d "$d/res" ] || continue
  sed -i '/android:lStar/d' "$d/res/values/values.xml" 2>/dev/null || true
  aapt2 compile --dir "$d/res" -o "$d.zip"
done
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --java target/gen --extra-packages "${pkgs#:}" -o target/res.apk $a/*.zip
javac -nowarn -d target/classes $(find target/gen -name '*.java')
