#!/usr/bin/env bash
# Unpacks each AAR into target/aar/NAME and its classes (classes.jar and libs/*.jar) into target/classes.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "aar/$name"
  unzip -qo "$f" -d "aar/$name"
  for j in "aar/$name/classes.jar" "aar/$name"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d classes -x 'META-INF/*' 2>/dev/null || true; fi
    if [ -f "$j" ]; then unzip -qo "$j" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true; fi
  done
done
# Debian's aapt (v1) reads no <id name="..."/> tag: write it in the older <item type="id"/> form.
find aar -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
