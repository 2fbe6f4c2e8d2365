"""Build step (generate-sources): unpacks the AAR dependencies, puts their classes on the
class path (target/classes) and runs Debian's aapt over the app's and the libraries' res,
giving the R classes (target/generated-sources/r) and the resource apk Robolectric reads."""
import os, re, subprocess, zipfile

T = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
aars = [p for p in open(os.path.join(T, "aars.txt")).read().strip().split(os.pathsep) if p]
res_dirs, asset_dirs, packages = ["src/main/res"], ["src/main/assets"], []
os.makedirs(os.path.join(T, "classes"), exist_ok=True)
for aar in sorted(aars):
    out = os.path.join(T, "aars", os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for root, _, files in os.walk(os.path.join(out, "res")):
            for f in files:
                if not f.endswith(".xml"):
                    continue
                path = os.path.join(root, f)
                text = open(path, encoding="utf-8").read()
                if os.path.basename(root).startswith("values"):
                    new = re.sub(r"<id name=", '<item type="id" name=', text)
                    new = re.sub(r'<attr (?:format="[^"]*" )?(name="android:[^"]+")(?: format="[^"]*")?', r"<attr \1", new)
                else:
                    new = text.replace('"@id/', '"@+id/')
                if new != text:
                    open(path, "w", encoding="utf-8").write(new)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(os.path.join(T, "classes"), [n for n in z.namelist() if not n.startswith("META-INF/")])
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    if os.path.isdir(os.path.join(out, "res")) and os.listdir(os.path.join(out, "res")):
        res_dirs.append(os.path.join(out, "res"))
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    if os.path.isdir(os.path.join(out, "assets")):
        asset_dirs.append(os.path.join(out, "assets"))
gen = os.path.join(T, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
       "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(T, "resources.ap_"),
       "--extra-packages", ":".join(sorted(set(packages)))]
for d in res_dirs:
    cmd += ["-S", d]
for d in asset_dirs:
    if os.path.isdir(d):
        cmd += ["-A", d]
raise SystemExit(subprocess.run(cmd).returncode)
