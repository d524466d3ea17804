#!/usr/bin/env bash
# Makes R and the resource APK with Debian's aapt2: each AAR's classes go to target/classes,
# its resources are compiled and linked with the app's against the framework's resources.
set -euo pipefail
cd "$(dirname "$0")"
t=${1:-target}
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar-x $t/res-flat
mkdir -p $t/aar-x $t/res-flat $t/classes $t/generated-sources/r
libs=() packages=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o $t/res-flat/$name.zip
    libs+=(-R $t/res-flat/$name.zip)
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o $t/res-flat/app.zip
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" -R $t/res-flat/app.zip \
  -A src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  --java $t/generated-sources/r -o $t/resources.ap_
