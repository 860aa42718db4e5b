#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt, for Maven's generate-sources phase.

Usage: resources.py <project dir> <file with the AARs' class path> <target dir>

- unpacks each AAR and copies its res/ and adapts it to this older aapt (<id name> items, format on android: attrs
  in declare-styleable, ids referenced before they are declared);
- runs aapt over the app's res and the AARs' res: R.java for the app and each AAR package, and the
  resource apk;
- merges every AAR's classes.jar (and libs/*.jar) into one jar for the class path;
- writes com/android/tools/test_config.properties so Robolectric finds the resources.
"""
import os, re, shutil, subprocess, sys, zipfile

project, aar_list, target = sys.argv[1:4]
aars = os.path.join(target, "aar")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(project, "src/main/AndroidManifest.xml")
app_res = os.path.join(project, "src/main/res")
res_root = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources/r")
apk = os.path.join(target, "resources.ap_")
classes_jar = os.path.join(target, "aar-classes.jar")

shutil.rmtree(res_root, ignore_errors=True)
os.makedirs(res_root)
with open(aar_list, encoding="utf-8") as f:
    for path in f.read().strip().split(os.pathsep):
        unpacked = os.path.join(aars, os.path.basename(path)[:-4])
        if not os.path.isdir(unpacked):
            with zipfile.ZipFile(path) as z:
                z.extractall(unpacked)
res_dirs, packages, jars, ref_ids = [], [], [], set()
for name in sorted(os.listdir(aars)):
    aar = os.path.join(aars, name)
    with open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8") as f:
        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
    jars += [os.path.join(aar, "classes.jar")] if os.path.exists(os.path.join(aar, "classes.jar")) else []
    libs = os.path.join(aar, "libs")
    jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")] if os.path.isdir(libs) else []
    if not os.path.isdir(os.path.join(aar, "res")) or not os.listdir(os.path.join(aar, "res")):
        continue
    res = os.path.join(res_root, name)
    shutil.copytree(os.path.join(aar, "res"), res)
    res_dirs.append(res)
    for folder, _, files in os.walk(res):
        for file in files:
            path = os.path.join(folder, file)
            if not file.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            ref_ids.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', text))
            if os.path.basename(folder).startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<attr format="[^"]*"\s+(name="android:)', r"<attr \1", text)
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)

ids = os.path.join(res_root, "_ids/values")
os.makedirs(ids)
with open(os.path.join(ids, "ids.xml"), "w", encoding="utf-8") as f:
    f.write("<resources>\n%s</resources>\n" % "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ref_ids)))

os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res, "-S", os.path.dirname(ids)]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-I", framework, "-J", gen, "-F", apk, "--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)

if not os.path.exists(classes_jar) or any(os.path.getmtime(j) > os.path.getmtime(classes_jar) for j in jars):
    seen = set()
    with zipfile.ZipFile(classes_jar, "w", zipfile.ZIP_DEFLATED) as out:
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for entry in z.infolist():
                    if entry.filename not in seen and not entry.is_dir() and not entry.filename.startswith("META-INF/"):
                        seen.add(entry.filename)
                        out.writestr(entry, z.read(entry))

config = os.path.join(target, "test-classes/com/android/tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.alrorio.demogeotracking\n"
            % (os.path.abspath(apk), os.path.abspath(manifest)))
