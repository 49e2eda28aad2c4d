#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that Maven copied to target/, puts their classes on
# the class paths, links their res/ with the app's through Debian's aapt into R.java and the .ap_ that
# Robolectric reads.
set -e
t=$PWD/target
res=() pkgs=()
mkdir -p $t/unpacked
for a in $t/aar/*.aar $t/test-aar/*.aar; do
  d=$t/unpacked/$(basename $a .aar)
  rm -rf $d && unzip -qo $a -d $d
  out=$t/classes && [[ $a == $t/test-aar/* ]] && out=$t/test-classes
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out
  if [ $out = $t/classes ] && [ -d $d/res ]; then
    # aapt v1 reads <id name=".."/> only as an item
    sed -i 's/<id name=/<item type="id" name=/g' $d/res/values*/*.xml 2>/dev/null || true
    res+=(-S $d/res)
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
rm -rf $t/r && mkdir -p $t/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.ap_ \
  --extra-packages $(IFS=:; echo "${pkgs[*]}")
javac -nowarn -d $t/classes $(find $t/r -name R.java)
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lordenia.padhaaiwala
END
