#!/bin/sh
# Builds R.java and the app's resources under R.java's ids, then tests the layout's ids.
set -e
R=src/main/java/com/sellerex/books102821/R.java
rm -rf target && mkdir -p target/classes
javac -d target/classes "$R"
cp -r src/main/res target/res
awk '/final class/ { t = $5 }
/static int/ { n = $4; if (t == "style") { sub(/^Base_/, "Base.", n); sub(/Theme_/, "Theme.", n) }
  sub(/;/, "", $6); printf "<public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, $6 }
BEGIN { print "<resources>" } END { print "</resources>" }' "$R" > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res -F target/app.ap_ \
  -I "$(dpkg -L android-framework-res | grep 'framework-res.apk$')"

aapt dump xmltree target/app.ap_ res/layout/activity_main.xml > target/layout.txt
pass=0 fail=0
for v in WebView:webview ProgressBar:progressBar; do
  id=$(awk -v n="${v#*:}" '$4 == n { sub(/;/, "", $6); print $6 }' "$R")
  if grep -A1 "E: ${v%:*} " target/layout.txt | grep -q "=@$(printf '0x%08x' "$id")"; then
    pass=$((pass + 1))
  else
    echo "FAIL: ${v%:*} lacks R.id.${v#*:}"; fail=$((fail + 1))
  fi
done
echo "$pass passed, $fail failed"
[ "$fail" -eq 0 ]
