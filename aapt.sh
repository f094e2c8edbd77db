#!/bin/sh
# Unpacks the AARs that Maven copied to target/deps (their classes go to target/classes), writes
# target/pub/values/public.xml so that each resource of src/main/res named in the first commit's
# R$*.java tables keeps the table's id, compiles all resources with Debian's aapt and generates R
# for the app's package and every package whose R the code imports (public.packages).
# Needs: apt-get install aapt android-framework-res
set -e
cd "$(dirname "$0")"
mkdir -p target/aar target/gen target/classes target/pub/values
S=""; P=""
for f in target/deps/*.aar; do
  n=$(basename "$f" .aar); d=target/aar/$n
  mkdir -p "$d"; (cd "$d" && unzip -qo "../../../$f")
  (cd target/classes && unzip -qo "../aar/$n/classes.jar")
  if [ -d "$d/res" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
python3 - <<'PY'
import os, re, glob
ids = {}
for f in glob.glob('src/main/java/**/R$*.java', recursive=True) + glob.glob('src/main/java/**/res/R.java', recursive=True):
    t = None
    src = open(f, encoding='utf-8').read()
    for m in re.finditer(r'(?:class (?:R\$)?(\w+)|public static final int (\w+) = (\d+);)', src):
        if m.group(1):
            t = m.group(1) if m.group(1) != 'R' else None
        elif t:
            ids.setdefault((t, m.group(2)), int(m.group(3)))
have = set()
for d in os.listdir('src/main/res'):
    kind = d.split('-')[0]
    for f in os.listdir('src/main/res/' + d):
        if kind != 'values':
            have.add((kind, f.split('.')[0]))
            continue
        for m in re.finditer(r'<(\w+)[^>]*\bname="([^"]+)"', open('src/main/res/%s/%s' % (d, f), encoding='utf-8').read()):
            k = {'string-array': 'array', 'integer-array': 'array', 'item': None, 'declare-styleable': None, 'attr': 'attr', 'public': None}.get(m.group(1), m.group(1))
            if k:
                have.add((k, m.group(2).replace('.', '_')))
with open('target/pub/values/public.xml', 'w') as o:
    o.write('<resources>\n')
    for (k, n) in sorted(have):
        if (k, n) in ids:
            o.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (k, n, ids[(k, n)]))
    o.write('</resources>\n')
PY
# -m writes each R under its package's folder; --extra-packages also takes the app's own R packages
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S target/pub -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/gen -F target/resources.ap_ --extra-packages "${P#:}:$(tr '\n' ':' < public.packages | sed 's/:*$//')"
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=c.y.t.assemble\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
