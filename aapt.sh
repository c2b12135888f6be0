#!/usr/bin/env bash
# Resource step, run by Maven (generate-sources) in place of the Android Gradle plugin: unpacks each
# AAR of target/aar (target/test-aar), puts its classes on the class path (target/classes, or
# target/test-classes), makes its res readable for Debian's aapt, then builds R.java (target/r) and
# the resource .ap_ that Robolectric reads (target/app.ap_) for the app and every library package
# that has resources.
set -e
cd target
mkdir -p classes test-classes r
res=() pkgs=()
for aar in aar/*.aar test-aar/*.aar; do
  d=${aar%.aar} out=classes
  [[ $aar == test-* ]] && out=test-classes
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out; done
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  find "$d/res" -name '*.xml' -exec sed -i -E -e 's#<id name=("[^"]*")#<item type="id" name=\1#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J r -F app.ap_
