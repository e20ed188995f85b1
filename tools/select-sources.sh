#!/usr/bin/env bash
# The sources the build compiles: every file under src/main/java except those that excluded-sources.txt
# still leaves out, linked into target/src-main (the build's source directory).
set -euo pipefail
B=$(cd "$(dirname "$0")/.." && pwd); O=${BUILD_DIR:-$B/target}/src-main
rm -rf "$O"; mkdir -p "$O"
cd "$B/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort \
  | grep -vxF -f <(grep -v '^#' "$B/excluded-sources.txt" | sed '/^$/d') | while read -r f; do
  mkdir -p "$O/$(dirname "$f")"; ln -s "$B/src/main/java/$f" "$O/$f"
done
# stand-ins for libraries that no registry serves (stubs/lib, see README)
[ -d "$B/stubs/lib" ] && (cd "$B/stubs/lib" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | while read -r f; do
  mkdir -p "$O/$(dirname "$f")"; ln -s "$B/stubs/lib/$f" "$O/$f"; done)
echo "select-sources: $(find "$O" -type l | wc -l) files in the build"
