#!/usr/bin/env python3
"""Gives the aapt-made R classes the index of android:lStar in ColorStateListItem.

Usage: fix-r-lstar.py R_SOURCE_DIR
fix-aar-res.py drops android:lStar (API 31) for aapt 10, but androidx.core reads
R.styleable.ColorStateListItem_android_lStar on API 31 and newer, which Robolectric runs.
The attribute's id is put in its sorted place in the array and the indices after it move on.
"""
import os, re, sys

LSTAR = 0x01010647  # android.R.attr.lStar
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f != 'R.java':
            continue
        path = os.path.join(root, f)
        text = open(path, encoding='utf-8').read()
        m = re.search(r'(int\[\] ColorStateListItem = \{)([^}]*)\}', text)
        if not m or 'ColorStateListItem_android_lStar' in text:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        at = sum(1 for i in ids if i < LSTAR)
        ids.insert(at, LSTAR)
        text = text[:m.start(2)] + '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        ' + text[m.end(2):]
        text = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);',
                      lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= at)) + ';', text)
        text = text.replace('int ColorStateListItem_android_alpha =',
                            'int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_android_alpha =' % at, 1)
        open(path, 'w', encoding='utf-8').write(text)
