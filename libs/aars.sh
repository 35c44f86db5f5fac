#!/bin/sh
# Unpacks each AAR: its classes go into this module's jar, its res/ stays for aapt.
# Debian's aapt (v1) reads neither <id name> nor a format on an android: attr, so both are rewritten.
set -e
cd "$(dirname "$0")/target"
rm -rf aar classes && mkdir -p aar classes
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  unzip -q -o "$f" -d "aar/$n" -x 'jni/*' lint.jar
  case "$n" in
    support-*) cp "aar/$n/classes.jar" "$n.jar" ;;  # old support classes: only ARouter's annotation processor reads them
    *) for j in "aar/$n/classes.jar" "aar/$n"/libs/*.jar; do  # Bugly keeps its classes in libs/*.jar
         if [ -f "$j" ]; then unzip -q -o "$j" -d classes -x META-INF/MANIFEST.MF || [ $? -le 1 ]; fi  # 1: a warning (an empty jar)
       done ;;
  esac
  if [ -d "aar/$n/res" ]; then
    find "aar/$n/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  fi
done
