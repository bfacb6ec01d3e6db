"""Writes the README's section on the files still excluded, from build/excluded.txt: each file under
the part it belongs to, with the reason noted beside its line in the list (after '#'), or the
part's usual reason. Usage: python3 build/excluded_readme.py > section.md"""
import collections, re

PARTS = [  # (path prefix, part)
    ('src/main/java/com/kuaishou/proto/', 'protobuf messages'),
    ('src/main/java/com/kuaishou/protobuf/', 'protobuf messages'),
    ('src/main/java/com/kuaishou/liveMate/', 'protobuf messages'),
    ('src/main/java/com/kuaishou/infra/klink/nano/', 'protobuf messages'),
    ('src/main/java/com/kwai/litecamerasdk/models/', 'protobuf messages'),
    ('src/main/java/com/kwai/video/westeros/models/', 'protobuf messages'),
    ('src/main/java/com/kuaishou/video/live/im/', 'protobuf messages'),
    ('src/main/java/com/velbeno/utility/', 'utilities and middleware'),
    ('src/main/java/com/velbeno/retrofit/', 'utilities and middleware'),
    ('src/main/java/com/kuaishou/gifshow/network/', 'utilities and middleware'),
    ('src/main/java/com/kwai/middleware/', 'utilities and middleware'),
    ('src/main/java/com/kwai/async/', 'utilities and middleware'),
    ('src/main/java/com/smile/', 'utilities and middleware'),
    ('src/main/java/com/kwai/sdk/switchconfig/', 'utilities and middleware'),
    ('src/main/java/com/kuaishou/interpolator/', 'utilities and middleware'),
    ('src/main/java/com/kwai/logger/', 'logging, analytics, monitors'),
    ('src/main/java/com/kwai/obiwan', 'logging, analytics, monitors'),
    ('src/main/java/com/kwai/ObiwanConstants', 'logging, analytics, monitors'),
    ('src/main/java/com/kwai/router/', 'logging, analytics, monitors'),
    ('src/main/java/com/kwai/reporter/', 'logging, analytics, monitors'),
    ('src/main/java/com/kwai/kanas/', 'logging, analytics, monitors'),
    ('src/main/java/com/kuaishou/android/vader/', 'logging, analytics, monitors'),
    ('src/main/java/com/kwai/performance/', 'logging, analytics, monitors'),
    ('src/main/java/com/kwai/apm/', 'logging, analytics, monitors'),
    ('src/main/java/kuaishou/perf/', 'logging, analytics, monitors'),
    ('src/main/java/com/kwai/library/widget/', 'popups and widgets'),
    ('src/main/java/com/kwai/meeting/', 'popups and widgets'),
    ('src/main/java/com/kwai/framework/', 'popups and widgets'),
    ('src/main/java/com/kwai/moved/', 'popups and widgets'),
    ('src/main/java/com/kwai/horae/', 'popups and widgets'),
    ('src/main/java/com/kwai/horea/', 'popups and widgets'),
    ('src/main/java/com/velbeno/gifshow/album/', 'album picker'),
    ('src/main/java/com/velbeno/', 'image SDK, download, upgrade'),
    ('src/main/java/com/kwai/sdk/libkpg/', 'image SDK, download, upgrade'),
    ('src/main/java/com/kwai/yoda/', 'web container'),
    ('src/main/java/com/kwai/chat/', 'long-link IM SDK'),
    ('src/main/java/com/kuaishou/infra/', 'long-link IM SDK'),
    ('src/main/java/com/galnedor/', 'long-link IM SDK'),
    ('src/main/java/com/kwai/library/meeting/core/data/', 'meeting data layer'),
    ('src/main/java/com/kwai/library/meeting/core/repository/', 'meeting data layer'),
    ('src/main/java/com/kwai/library/meeting/core/network/', 'meeting data layer'),
    ('src/main/java/com/kwai/library/meeting/core/rtc/', 'meeting data layer'),
    ('src/main/java/com/kwai/library/meeting/core/di/', 'meeting data layer'),
    ('src/main/java/com/kwai/library/meeting/core/databinding/', 'meeting data layer'),
    ('src/main/java/com/kwai/library/meeting/basic/', 'meeting data layer'),
    ('src/main/java/com/kwai/library/meeting/core/ui/', 'meeting UI'),
    ('src/main/java/com/kwai/library/meeting/core/debug/', 'meeting UI'),
    ('src/main/java/com/kwai/library/meeting/demo/', 'meeting UI'),
    ('src/main/java/com/kwai/library/meeting/core/', 'meeting view models'),
    ('src/main/java/com/kwai/library/meeting/', 'meeting UI'),
    ('src/main/java/', 'native SDK wrappers'),
    ('stubs/', 'stand-ins'),
    ('src/test/java/', 'tests'),
]
USUAL = 'does not compile yet: it uses classes or members that are still missing'
groups = collections.OrderedDict((p, []) for _, p in PARTS)
for line in open('build/excluded.txt'):
    if not line.strip() or line.startswith('#'):
        continue
    path, _, why = line.partition('#')
    path, why = path.strip(), why.strip()
    part = next(p for pre, p in PARTS if path.startswith(pre))
    groups[part].append((path, why))
total = sum(len(v) for v in groups.values())
print('## Files still excluded\n')
print('%d files of `src/main/java` and `stubs/` are on `build/excluded.txt`. Unless a reason stands beside' % total)
print('a file, it ' + USUAL + ' (the part named above it brings them in).\n')
for part, files in groups.items():
    if not files:
        continue
    print('### %s: %d files\n' % (part, len(files)))
    for path, why in files:
        print('- `%s`%s' % (path.replace('src/main/java/', ''), (': ' + why) if why else ''))
    print()
