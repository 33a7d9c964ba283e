#!/usr/bin/env bash
# Puts the copied AndroidX AARs and jars on the class path (unpacked into target/classes, test ones
# into target/test-classes), links src/main/res with the libraries' resources through Debian's aapt,
# compiles the libraries' R classes and tells Robolectric where the linked resources are.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/classes" "$T/test-classes" "$T/aar-x" "$T/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x/main" "$T/aar-x/test" "$T/r/src"
for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for f in "$T/aar/$scope"/*; do
    case "$f" in
      *.aar)
        d=$T/aar-x/$scope/$(basename "$f" .aar)
        unzip -qo "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
          [ -f "$j" ] && unzip -qo "$j" -d "$out"
        done ;;
      *.jar) unzip -qo "$f" -d "$out" ;;
    esac
  done
  rm -rf "$out/META-INF/MANIFEST.MF" "$out/META-INF/versions" "$out/module-info.class"
done

res=(-S src/main/res); pkgs=()
for d in "$T"/aar-x/main/*; do
  if [ -d "$d/res" ]; then
    # aapt v1 knows neither <id name=...> nor API 31's android:lStar.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${res[@]}" \
  -F "$T/resources.ap_" -J "$T/r/src" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# The committed dev/cipher/notes/R.java stays the app's only R.
rm "$T/r/src/dev/cipher/notes/R.java"
core=$T/r/src/androidx/core/R.java
lstar=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);.*/\1/p' "$core")
sed -i "s/\(public static final int ColorStateListItem_lStar *=\)/public static final int ColorStateListItem_android_lStar=$lstar;\n\1/" "$core"
find "$T/r/src" -name R.java > "$T/r/sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r/sources.txt"

mkdir -p "$T/test-classes/com/android/tools"
echo "android_resource_apk=$(cd "$T" && pwd)/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
