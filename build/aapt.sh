#!/bin/sh
# Unpacks every resolved AAR (listed by maven-dependency-plugin in target/aars.txt) into
# target/classes and runs Debian's aapt once over the app's and the libraries' resources,
# writing the R classes to target/generated-sources/r and the resources to target/resources.ap_.
set -e
T=target
stamp=$( { cat $T/aars.txt; find src/main/res src/main/AndroidManifest.xml build/aapt.sh -type f -exec md5sum {} +; } | md5sum | cut -d' ' -f1)
[ -f $T/aapt.stamp ] && [ "$(cat $T/aapt.stamp)" = "$stamp" ] && [ -f $T/resources.ap_ ] && exit 0
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
resdirs="" pkgs=""
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qqo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#(<attr[^>]*)format="[^"]*"([^>]*name="android:)#\1\2#g' \
      -e 's#<dimen name="([^"]*)">(-?[0-9.]+)%</dimen>#<item name="\1" type="fraction">\2%</item>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    resdirs="$resdirs -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $resdirs $assets --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
echo "$stamp" > $T/aapt.stamp
