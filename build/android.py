#!/usr/bin/env python3
"""Android steps of the Maven build (run by exec-maven-plugin in generate-sources).

Maven puts no AAR on a class path and has no Android resource step, so this script
- unpacks every AAR copied to target/aar: its classes (and libs/*.jar) into target/classes;
- readies the libraries' resources for Debian's aapt 1 (expands material's <macro>s, leaves
  out -v30+ folders and android:lStar lines, declares ids a layout uses before declaring them);
- links src/main/res with them against framework-res.apk into R (the app package and
  --extra-packages for each library) and a resource APK;
- writes com/android/tools/test_config.properties, which Robolectric reads.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else 'target')
root = os.path.dirname(target)
classes = os.path.join(target, 'classes')
aars = os.path.join(target, 'aars')
framework = '/usr/share/android-framework-res/framework-res.apk'
os.makedirs(classes, exist_ok=True)


def unpack_jar(data_zip, name):
    with zipfile.ZipFile(data_zip.open(name)) as jar:
        for entry in jar.namelist():
            if entry.startswith('META-INF/') and not entry.endswith('.kotlin_module'):
                continue
            if not entry.endswith('/'):
                jar.extract(entry, classes)


enum_attrs = set()


def values_fixes(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    seen = set()

    def top_level_enum(m):
        if m.group(1) in enum_attrs:
            return ''
        seen.add(m.group(1))
        return m.group(0)
    text = re.sub(r'(?m)^    <attr [^>]*name="([^"]+)"[^/>]*>.*?</attr>', top_level_enum, text, flags=re.S)
    enum_attrs.update(seen)
    return text


def ready_res(src, dst):
    macros = {}
    for values in glob.glob(os.path.join(src, 'values*', '*.xml')):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(values).read()):
            macros[name] = value
    for folder in os.listdir(src):
        level = re.search(r'-v(\d+)$', folder)
        if level and int(level.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for file in os.listdir(os.path.join(src, folder)):
            path, out = os.path.join(src, folder, file), os.path.join(dst, folder, file)
            if not file.endswith('.xml'):
                shutil.copy(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
            text = '\n'.join(l for l in text.split('\n') if 'android:lStar' not in l)
            if folder.startswith('values'):
                text = values_fixes(text)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            open(out, 'w', encoding='utf-8').write(text)


packages = []
resources = []
for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
    name = os.path.basename(aar)[:-4]
    done = os.path.join(aars, name, '.done')  # unpacked by an earlier build
    with zipfile.ZipFile(aar) as data:
        names = data.namelist()
        manifest = data.read('AndroidManifest.xml').decode('utf-8')
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        has_res = any(n.startswith('res/') and not n.endswith('/') for n in names)
        if has_res:
            resources.append(os.path.join(aars, name, 'res'))
        if os.path.exists(done):
            continue
        for jar in [n for n in names if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]:
            unpack_jar(data, jar)
        if has_res:
            raw = os.path.join(aars, name, 'raw')
            shutil.rmtree(raw, ignore_errors=True)
            data.extractall(raw, [n for n in names if n.startswith('res/')])
            ready = os.path.join(aars, name, 'res')
            shutil.rmtree(ready, ignore_errors=True)
            ready_res(os.path.join(raw, 'res'), ready)
    os.makedirs(os.path.dirname(done), exist_ok=True)
    open(done, 'w').close()

gen = os.path.join(target, 'app-src')  # the pom's source directory
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
# aapt 1 knows no res/navigation folder: the app's resources are linked from a copy that holds the
# navigation graphs under xml/ (R.xml.<graph>, which NavInflater reads alike; @navigation/ becomes
# @xml/, and a graph's @id/ references may come before the @+id/ that makes them).
app_res = os.path.join(target, 'app-res')
shutil.rmtree(app_res, ignore_errors=True)
shutil.copytree(os.path.join(root, 'src', 'main', 'res'), app_res)
if os.path.isdir(os.path.join(app_res, 'navigation')):
    os.makedirs(os.path.join(app_res, 'xml'), exist_ok=True)
    for graph in os.listdir(os.path.join(app_res, 'navigation')):
        text = open(os.path.join(app_res, 'navigation', graph), encoding='utf-8').read()
        open(os.path.join(app_res, 'xml', graph), 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
    shutil.rmtree(os.path.join(app_res, 'navigation'))
    for layout in glob.glob(os.path.join(app_res, 'layout*', '*.xml')):
        text = open(layout, encoding='utf-8').read()
        open(layout, 'w', encoding='utf-8').write(text.replace('"@navigation/', '"@xml/'))
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework,
           '-J', gen, '-F', apk, '-S', app_res]
for res in resources:
    command += ['-S', res]
packages = sorted(set(p for p in packages if p != 'ru.torsalia.moozza'))
command += ['--extra-packages', ':'.join(packages)]
assets = os.path.join(root, 'src', 'main', 'assets')
if os.path.isdir(assets):
    command += ['-A', assets]
subprocess.run(command, check=True)

# The framework aapt links against has no android:lStar (0x01010647), so core's ColorStateListItem
# lost it above, yet androidx.core reads R.styleable.ColorStateListItem_android_lStar: put it back.
for r_java in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
    text = open(r_java, encoding='utf-8').read()
    array = re.search(r'int\[\] ColorStateListItem = \{([^}]*)\}', text)
    if not array or 'ColorStateListItem_android_lStar' in text:
        continue
    attrs = sorted([int(v, 16) for v in array.group(1).replace(',', ' ').split()] + [0x01010647])
    at = attrs.index(0x01010647)
    text = re.sub(r'(int ColorStateListItem_\w+ = )(\d+);', lambda m: m.group(1) + str(int(m.group(2)) + (int(m.group(2)) >= at)) + ';', text)
    text = text.replace(array.group(0), 'int[] ColorStateListItem = {%s}' % ', '.join('0x%08x' % a for a in attrs), 1)
    text = text.replace('int ColorStateListItem_alpha', 'int ColorStateListItem_android_lStar = %d;\n        public static final int ColorStateListItem_alpha' % at, 1)
    open(r_java, 'w', encoding='utf-8').write(text)

config = os.path.join(classes, 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as out:
    out.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
              'android_custom_package=ru.torsalia.moozza\n')
