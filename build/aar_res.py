"""Rewrites an AAR's res/ folder into a form Debian's aapt 1 reads: <id name> becomes <item type="id">,
an attribute named twice in one declare-styleable is kept once, android: attributes lose
the format that would define them again, and every @id/x that a file names is
declared, as aapt 2 would. Arguments: source res folder, target res folder."""
import os, re, sys, shutil

src, dst = sys.argv[1], sys.argv[2]
shutil.copytree(src, dst)
ids = set()
for base, _, files in os.walk(dst):
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(base, f)
        t = open(p, encoding='utf-8').read()
        ids.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', t))
        if os.path.basename(base).startswith('values'):
            n = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', t)
            n = re.sub(r'<id name="([^"]*)"\s*>\s*</id>', r'<item type="id" name="\1"/>', n)
            def dedup(m):
                seen, out = set(), []
                for line in m.group(0).split('\n'):
                    a = re.match(r'\s*<attr name="([^"]+)"\s*/>\s*$', line)
                    if a:
                        if a.group(1) in seen:
                            continue
                        seen.add(a.group(1))
                    out.append(line)
                return '\n'.join(out)
            n = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', n)
            n = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedup, n, flags=re.S)
            if n != t:
                open(p, 'w', encoding='utf-8').write(n)
if ids:
    os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
    with open(os.path.join(dst, 'values', 'aapt1_ids.xml'), 'w') as o:
        o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for i in sorted(ids):
            o.write('    <item type="id" name="%s"/>\n' % i)
        o.write('</resources>\n')
