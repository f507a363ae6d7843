#!/usr/bin/env bash
# Build step run by Maven in generate-sources (no Android Gradle Plugin here):
# 1. unpacks each AAR's classes (and libs/*.jar) onto the class path: compile/runtime ones into
#    target/classes, test ones into target/test-classes;
# 2. compiles src/main/res with every AAR's res through Debian's aapt into target/resources.ap_,
#    the resource APK that Robolectric loads;
# 3. writes R for the app, for com.common.myapplibrary and for each AAR that ships an R.txt,
#    all with aapt's final ids.
set -euo pipefail
base=$1
target=$base/target
aars=$target/aars
gen=$target/generated-sources/r
stamp=$target/resources.stamp
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes"

# "group:artifact:aar:version:scope:/abs/file.aar" lines from maven-dependency-plugin's list
mapfile -t entries < <(grep -oE '[^ ]+:aar:[^ :]+:(compile|runtime|provided|test):/[^ ]+\.aar' "$target/aars.txt" | sort -u)

printf '%s\n' "${entries[@]}" > "$target/aars.now"
if [ -f "$stamp" ] && cmp -s "$target/aars.now" "$target/aars.done" &&
   [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$0" -newer "$stamp" | head -1)" ]; then
  exit 0
fi

resdirs=()
for entry in "${entries[@]}"; do
  IFS=: read -r group artifact _ version scope file <<< "$entry"
  dir=$aars/$group.$artifact
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -x META-INF/MANIFEST.MF -d "$out" 2>&1 | grep -v "caution: excluded" || true; }
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 does not know these aapt2 forms
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  [ "$scope" != test ] && [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
done

symbols=$target/symbols
rm -rf "$symbols" && mkdir -p "$symbols" "$target/aapt-java"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$framework" -J "$target/aapt-java" --output-text-symbols "$symbols" -F "$target/resources.ap_"

# R.java from R.txt lines, optionally keeping only the (type, name) pairs listed in a filter R.txt
write_r() {
  local pkg=$1 filter=${2:-}
  mkdir -p "$gen/${pkg//.//}"
  sort -s -k2,2 "$symbols/R.txt" | awk -v pkg="$pkg" -v filtered="${filter:+1}" '
    FNR == NR && filtered { keep[$2 " " $3] = 1; next }
    FNR == 1 && !started { print "package " pkg ";\n\npublic final class R {"; started = 1 }
    filtered && !(($2 " " $3) in keep) { next }
    $2 != cur { if (cur != "") print "  }"; cur = $2; print "  public static final class " cur " {" }
    $1 == "int[]" { v = $0; sub(/^[^{]*\{/, "", v); sub(/\}.*$/, "", v); print "    public static final int[] " $3 " = {" v "};"; next }
    { print "    public static final int " $3 " = " $4 ";" }
    END { if (cur != "") print "  }"; print "}" }' ${filter:+"$filter"} - > "$gen/${pkg//.//}/R.java"
}
write_r com.obnoria.communityservice
write_r com.common.myapplibrary
for entry in "${entries[@]}"; do
  IFS=: read -r group artifact _ version scope file <<< "$entry"
  dir=$aars/$group.$artifact
  [ "$scope" != test ] && [ -s "$dir/R.txt" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  write_r "$pkg" "$dir/R.txt"
done

# Robolectric finds the resource APK and manifest through this file on the test class path
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.obnoria.communityservice
EOF
mv "$target/aars.now" "$target/aars.done"
touch "$stamp"
