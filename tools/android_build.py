#!/usr/bin/env python3
"""Build steps that Maven has no plug-in for (called by the POMs through exec-maven-plugin).

unpack TARGET
    Unpacks every AAR in TARGET/aar-files: classes.jar and libs/*.jar into TARGET/classes, the
    rest (res/, AndroidManifest.xml, assets/) into TARGET/aars/<name>/.
resources BASEDIR LIBS_TARGET TARGET
    Copies the libraries' res/ into a form that Debian's aapt (which predates aapt2) reads, then
    runs aapt on the app's manifest, res/ and assets/ with them: R.java for the app and for every
    library package goes to TARGET/generated-sources/r, the resource package to
    TARGET/resources.ap_, and Robolectric's test_config.properties names both.
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
# The BLE library keeps its own committed, empty R class: no R is generated for it.
OWN_R_PACKAGES = {'com.dordatec.ble'}
# Framework attributes newer than framework-res.apk (API 29), with their ids from android.R.attr:
# aapt can't link them, so they leave the styleables and R.java gets them back afterwards.
NEWER_FRAMEWORK_ATTRS = {'lStar': 0x01010647}


def unpack(target):
    src = os.path.join(target, 'aar-files')
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    for name in sorted(os.listdir(src)):
        if not name.endswith('.aar'):
            continue
        out = os.path.join(target, 'aars', name[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(src, name)) as aar:
            for entry in aar.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                        for member in jar.namelist():
                            # Kotlin finds top-level functions through META-INF/*.kotlin_module
                            if (member.endswith('.class') and not member.endswith('module-info.class')
                                    or member.endswith('.kotlin_module')):
                                jar.extract(member, classes)
                elif entry.startswith(('res/', 'assets/')) or entry in ('AndroidManifest.xml', 'R.txt'):
                    aar.extract(entry, out)


def qualifier_level(folder):
    match = re.search(r'-v(\d+)$', folder)
    return int(match.group(1)) if match else 0


MACRO = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>([^<]*)</macro>')


def inline_macros(text, macros):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)


def library_macros(res):
    """The library's macros, and its percentage dimens (which become fractions)."""
    macros, fractions = {}, set()
    for folder in os.listdir(res):
        if folder.startswith('values'):
            for file in os.listdir(os.path.join(res, folder)):
                with open(os.path.join(res, folder, file), encoding='utf-8') as f:
                    text = f.read()
                macros.update((n, v.strip()) for n, v in MACRO.findall(text))
                fractions.update(re.findall(r'<dimen\s+name="([^"]+)"\s*>[^<]*%</dimen>', text))
    while any('@macro/' in v for v in macros.values()):
        macros = {n: inline_macros(v, macros) for n, v in macros.items()}
    return macros, fractions


def fix_values(text, newer_attrs):
    text = MACRO.sub('', text)
    for styleable, body in re.findall(r'<declare-styleable\s+name="([^"]+)"\s*>(.*?)</declare-styleable>',
                                      text, re.S):
        for attr in NEWER_FRAMEWORK_ATTRS:
            if re.search(r'<attr\s+name="android:%s"\s*/>' % attr, body):
                newer_attrs.append((styleable, attr))
    for attr in NEWER_FRAMEWORK_ATTRS:
        text = re.sub(r'\s*<attr\s+name="android:%s"\s*/>' % attr, '', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # aapt rejects a format on android: attributes inside declare-styleable
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    # percentages in <dimen> become fractions
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                  r'<item type="fraction" name="\1">\2</item>', text)
    return text


def copy_library_res(libs_target, target, newer_attrs):
    dirs = []
    root = os.path.join(target, 'lib-res')
    shutil.rmtree(root, ignore_errors=True)
    aars = os.path.join(libs_target, 'aars')
    for lib in sorted(os.listdir(aars)):
        res = os.path.join(aars, lib, 'res')
        if not os.path.isdir(res):
            continue
        out = os.path.join(root, lib)
        macros, fractions = library_macros(res)
        for folder in os.listdir(res):
            if qualifier_level(folder) >= 31:
                continue
            os.makedirs(os.path.join(out, folder), exist_ok=True)
            for file in os.listdir(os.path.join(res, folder)):
                path = os.path.join(res, folder, file)
                if not file.endswith('.xml'):
                    shutil.copy(path, os.path.join(out, folder, file))
                    continue
                with open(path, encoding='utf-8') as f:
                    text = inline_macros(f.read(), macros)
                for name in fractions:
                    text = re.sub(r'@dimen/%s\b' % name, '@fraction/' + name, text)
                if folder.startswith('values'):
                    text = fix_values(text, newer_attrs)
                else:
                    text = re.sub(r'@id/', '@+id/', text)
                with open(os.path.join(out, folder, file), 'w', encoding='utf-8') as f:
                    f.write(text)
        if os.path.isdir(out):
            dirs.append(out)
    return dirs


def library_packages(libs_target):
    packages = []
    aars = os.path.join(libs_target, 'aars')
    for lib in sorted(os.listdir(aars)):
        manifest = os.path.join(aars, lib, 'AndroidManifest.xml')
        if not os.path.isfile(os.path.join(aars, lib, 'R.txt')) or not os.path.isfile(manifest):
            continue
        with open(manifest, encoding='utf-8') as f:
            match = re.search(r'package="([^"]+)"', f.read())
        if match and match.group(1) not in OWN_R_PACKAGES and match.group(1) not in packages:
            packages.append(match.group(1))
    return packages


def put_back_newer_attrs(r_java, newer_attrs):
    """Adds each left-out framework attribute to its styleable array, in id order, and its index."""
    with open(r_java, encoding='utf-8') as f:
        text = f.read()
    for styleable, attr in newer_attrs:
        array = re.search(r'(public static final int\[\] %s = \{)([^}]*)(\};)' % styleable, text)
        if not array:
            continue
        ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', array.group(2))]
        new_id = NEWER_FRAMEWORK_ATTRS[attr]
        position = sum(1 for i in ids if i < new_id)
        ids.insert(position, new_id)
        body = '\n            ' + ', '.join('0x%08x' % i for i in ids) + '\n        '
        text = text[:array.start(2)] + body + text[array.end(2):]

        def shift(match):
            index = int(match.group(2))
            return '%s%d;' % (match.group(1), index + 1 if index >= position else index)
        text = re.sub(r'(public static (?:final )?int %s_\w+\s*=\s*)(\d+);' % styleable, shift, text)
        text = text.replace(array.group(0)[:array.group(0).index('=')],
                            'public static final int %s_android_%s = %d;\n        %s'
                            % (styleable, attr, position, array.group(0)[:array.group(0).index('=')]), 1)
    with open(r_java, 'w', encoding='utf-8') as f:
        f.write(text)


def resources(basedir, libs_target, target):
    main = os.path.join(basedir, 'src', 'main')
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    apk = os.path.join(target, 'resources.ap_')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', os.path.join(main, 'AndroidManifest.xml'), '-I', FRAMEWORK_RES,
               '-J', r_dir, '-F', apk, '--extra-packages', ':'.join(library_packages(libs_target)),
               '-S', os.path.join(main, 'res')]
    newer_attrs = []
    for res in copy_library_res(libs_target, target, newer_attrs):
        command += ['-S', res]
    assets = os.path.join(main, 'assets')
    if os.path.isdir(assets):
        command += ['-A', assets]
    subprocess.run(command, check=True)
    for folder, _, files in os.walk(r_dir):
        for file in files:
            put_back_newer_attrs(os.path.join(folder, file), newer_attrs)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w', encoding='utf-8') as f:
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_manifest=%s\n' % os.path.join(main, 'AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_custom_package=com.zalrero.technician_app\n')


if __name__ == '__main__':
    if sys.argv[1] == 'unpack':
        unpack(sys.argv[2])
    else:
        resources(sys.argv[2], sys.argv[3], sys.argv[4])
