#!/bin/bash
# Run by Maven (generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes into target/classes, links their resources beside src/main/res
# with Debian's aapt into R.java and target/resources.apk (with the assets), and tells
# Robolectric where that apk is.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res="-S src/main/res"
for f in $(find $t/aar -name '*.aar' | sort); do
    d=$t/aar-x/$(echo "$f" | tr / _)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay $res \
    -M src/main/AndroidManifest.xml -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.graphics.drawable:android.support.slidingpanelayout:android.support.swiperefreshlayout:android.support.asynclayoutinflater:android.support.v7.viewpager:android.support.customview:android.support.coordinatorlayout:android.support.drawerlayout:android.support.loader \
    -J $t/generated-sources/r -F $t/resources.apk
echo "android_resource_apk=$PWD/$t/resources.apk" > $t/test-classes/com/android/tools/test_config.properties
