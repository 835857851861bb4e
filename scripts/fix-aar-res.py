#!/usr/bin/env python3
"""Makes an unpacked AAR's res folder readable by Debian's aapt 10 (API 29), in place.

Usage: fix-aar-res.py RES_DIR
- drops folders for API 30 and newer, and the API 31 attribute android:lStar;
- writes <id name="x"/> as <item type="id" name="x"/>;
- inlines <macro> values (@macro/name) and drops the macros;
- declares ids where layouts name them before they are declared ("@+id/");
- writes a percentage dimen as a fraction item;
- drops the format of android: attributes in a declare-styleable, which aapt 10 refuses.
"""
import os, re, shutil, sys

res = sys.argv[1]
for d in os.listdir(res):
    m = re.search(r'-v(\d+)(-|$)', d)
    if m and int(m.group(1)) >= 30:
        shutil.rmtree(os.path.join(res, d))

xmls = [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
macros = {}
for path in xmls:
    if '/values' in path:
        text = open(path, encoding='utf-8').read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[name] = value.strip()

for path in xmls:
    text = open(path, encoding='utf-8').read()
    new = text
    if macros:
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
    if '/values' not in path:
        new = new.replace('"@id/', '"@+id/')
    else:
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
