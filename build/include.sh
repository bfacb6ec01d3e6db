#!/bin/bash
# Takes paths (files, or folders ending in /) off build/excluded.txt, so that the build compiles them.
# Usage: build/include.sh src/main/java/com/foo/Bar.kt ...   (paths from the project root)
# build/exclude.sh does the reverse. Both lock the list, so several people may call them at once.
cd "$(dirname "$0")/.."
MODE=$(basename "$0" .sh)
exec 9>>build/.excluded.lock
flock 9
python3 - "$MODE" "$@" <<'PY'
import sys
mode, paths = sys.argv[1], sys.argv[2:]
lines = open('build/excluded.txt').read().splitlines()
if mode == 'include':
    drop = set(paths)
    dirs = tuple(p for p in paths if p.endswith('/'))
    key = lambda l: l.split('#')[0].strip()
    kept = [l for l in lines if l.startswith('#') or (key(l) not in drop and not (dirs and key(l).startswith(dirs)))]
    print('%d lines taken off the exclusion list' % (len(lines) - len(kept)))
else:
    have = set(l.split('#')[0].strip() for l in lines)
    kept = lines + [p for p in paths if p not in have]
    print('%d lines put on the exclusion list' % (len(kept) - len(lines)))
body = [l for l in kept if l.strip() and not l.startswith('#')]
head = [l for l in kept if l.startswith('#')]
open('build/excluded.txt', 'w').write(''.join(x + '\n' for x in head + sorted(set(body))))
PY
