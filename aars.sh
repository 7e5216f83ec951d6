#!/bin/sh
# Unpacks the AndroidX/Glide/ARouter aars (copied by maven-dependency-plugin) into target/classes
# and makes R from src/main/res and the aars' res with Debian's aapt.
set -e
cd target
rm -rf aars gen && mkdir -p aars gen classes
res= pkgs=
for a in dependency/*.aar; do
  n=aars/$(basename "$a" .aar)
  mkdir -p "$n" && (cd "$n" && jar xf "../../$a")
  [ -f "$n/classes.jar" ] && (cd classes && jar xf "../$n/classes.jar")
  # support-compat is only needed for ARouter's classes: its res clash with androidx core's.
  case "$n" in *support-compat*) continue ;; esac
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml")"
  [ -d "$n/res" ] || continue
  # API-29 aapt cannot read some of the library res as shipped.
  find "$n/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' -e '/<attr name="android:lStar"\/>/d' {} +
  res="$res -S $n/res"
done
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
r=gen/androidx/core/R.java
sed -i 's/\(public static final int ColorStateListItem_lStar\s*=\s*\)\([^;]*\);/&\n        public static final int ColorStateListItem_android_lStar = \2;/' "$r"
javac -nowarn -d classes $(find gen -name R.java)
