#!/usr/bin/env python3
"""Writes target/aapt/stable-ids.txt from the id holder classes (app/res/*, app/ui/*Ids.java), so that
aapt2 gives every resource the value the code holds for it."""
import os, re, sys
B = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
J = os.path.join(B, "src/main/java")
TYPES = {"app/res/AnimRes.java": "anim", "app/res/ResourceKeys.java": "array", "app/res/ColorRes.java": "color",
         "app/res/DimenRes.java": "dimen", "app/res/DrawableIds.java": "drawable", "app/ui/DrawableIds.java": "drawable",
         "app/res/ViewIds.java": "id", "app/ui/ViewIds.java": "id", "app/res/IntegerIds.java": "integer",
         "app/res/LayoutIds.java": "layout", "app/ui/LayoutIds.java": "layout", "app/res/MipmapIds.java": "mipmap",
         "app/res/RawIds.java": "raw", "app/res/StringResources.java": "string", "app/ui/StringIds.java": "string"}
ids = {}
for path, t in TYPES.items():
    for name, value in re.findall(r"public static int (\w+) = (\d+);", open(os.path.join(J, path)).read()):
        # the Crashlytics build id is looked up by its dotted name, which R spells with underscores
        name = name.replace("com_google_firebase_crashlytics_", "com.google.firebase.crashlytics.")
        ids[f"com.nareum.mng:{t}/{name}"] = int(value)
os.makedirs(os.path.dirname(sys.argv[1]), exist_ok=True)
with open(sys.argv[1], "w") as f:
    for k, v in sorted(ids.items(), key=lambda kv: kv[1]):
        f.write(f"{k} = 0x{v:08x}\n")
