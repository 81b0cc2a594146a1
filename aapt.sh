#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied every
# resolved AAR to target/aar/<scope>/.
#  1. AAR classes onto the class paths: each classes.jar (and libs/*.jar) is unzipped into
#     target/classes, or into target/test-classes for test-scope AARs (androidx.test:monitor, ...).
#  2. aapt links app res + every non-test AAR's res (app first: it wins) against the framework
#     into target/resources.ap_ (what Robolectric loads) and writes R.java for the app package and
#     for each AAR package that has an R (non-empty R.txt), all with the same final ids.
#  3. The R classes are compiled into target/classes (app classes compiled against an older R are dropped).
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x $T/r
mkdir -p $T/classes $T/test-classes $T/r
res=() pkgs=()
for aar in $T/aar/*/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  if [ "$(basename "$(dirname "$aar")")" = test ]; then out=$T/test-classes; else out=$T/classes; fi
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$jar" -d "$out"; done
  if [ "$out" = $T/test-classes ]; then continue; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/r -F $T/resources.ap_
# The app's classes inline R's ids: when the app's R changes, drop them so that Maven compiles them again.
R=$T/r/com/velnodex/saxvdoplayer/R.java
if ! cmp -s "$R" $T/R.java.last; then rm -rf $T/classes/com/velnodex $T/test-classes/com/velnodex; cp "$R" $T/R.java.last; fi
javac -nowarn -d $T/classes $(find $T/r -name R.java)
