# Unpacks the AARs (classes.jar into target/classes, res/ into aapt), makes R for the app, the WiFi
# module and the AARs' packages, and the resource package (with src/main/assets) Robolectric reads.
set -e
t=target; mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools $t/classes
S=""; P="com.evtatra.wifi"
for f in $t/aar-files/*.aar; do
  n=$(basename $f .aar); d=$t/aar/$n; rm -rf $d; mkdir -p $d
  (cd $d && unzip -q -o ../../../$f)
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qq -o ../aar/$n/classes.jar -x 'META-INF/*' 2>/dev/null || true)
  [ -d $d/res ] && S="$S -S $d/res"
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$pk" ] && [ -d $d/res ] && P="$P:$pk"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $P \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quadania.dudu\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
# the JVM's hosts file (-Djdk.net.hosts.file) until the web stand-in rewrites it
[ -f $t/hosts ] || echo "127.0.0.1 localhost" > $t/hosts
