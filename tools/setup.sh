#!/usr/bin/env bash
# One-time preparation on a clean machine (Maven Central and Debian only); afterwards: mvn test
set -euo pipefail
cd "$(dirname "$0")/.."
command -v aapt2 >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] || {
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res; }
[ -d libs/main ] || tools/fetch-deps.sh                # libs/, aar/ (tools/gen-pom-libs.sh after deps.txt changes)
[ -f realm-plugin/target/realm-plugin-compiler-3.0.0-maven.jar ] || mvn -B -q -f realm-plugin/pom.xml package
