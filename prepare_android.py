#!/usr/bin/env python3
"""Build step (Maven generate-sources): unpacks the AARs that Maven copied to target/aars, puts their classes
in target/classes, rewrites their resources for Debian's aapt v1, links the app's resources
with them into target/resources.ap_ and R.java sources, and writes Robolectric's test_config.properties."""
import glob, os, re, subprocess, zipfile

base = os.path.dirname(os.path.abspath(__file__))
target = os.path.join(base, "target")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
classes = os.path.join(target, "classes")
# Library classes that a stand-in in stubs/android replaces; they are left out so that the stand-in runs.
replaced = {"com/journeyapps/barcodescanner/CaptureActivity.class"}
os.makedirs(classes, exist_ok=True)

res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    out = os.path.join(target, "aar", os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/") and n not in replaced])
        for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
            text = open(values, encoding="utf-8").read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            open(values, "w", encoding="utf-8").write(text)
        for layout in glob.glob(os.path.join(out, "res", "layout*", "*.xml")):
            text = open(layout, encoding="utf-8").read()
            open(layout, "w", encoding="utf-8").write(text.replace('"@id/', '"@+id/'))
    if os.path.isdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))
    package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read())
    if package and package.group(1) not in packages:
        packages.append(package.group(1))

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", os.path.join(base, "src/main/res")]
for res in res_dirs:
    command += ["-S", res]
command += ["-I", framework, "-J", gen, "-F", os.path.join(target, "resources.ap_"), "--extra-packages", ":".join(packages)]
subprocess.run(command, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.synerix\n"
            % (os.path.join(target, "resources.ap_"), manifest))
