#!/usr/bin/env bash
# deps.txt (G:A:V:type scope) -> dl/<scope>/ (through a generated, NON-transitive pom + dependency:copy-dependencies)
# -> tools/extract-aar.sh -> libs/<scope>/*.jar + aar/<name>/{res,AndroidManifest.xml,R.txt}
# Non-transitive on purpose: Gradle-made POMs of AARs (no <type>aar</type>, hard ranges) break Maven's resolution;
# deps.txt is the fully resolved closure (a resolved set).
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf dl libs aar build/fetch; mkdir -p libs/main libs/test aar
for scope in main test; do
  d=build/fetch/$scope; mkdir -p "$d"
  { echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    echo "<groupId>nareum</groupId><artifactId>fetch-$scope</artifactId><version>1</version><packaging>pom</packaging><dependencies>"
    grep -v '^#' deps.txt | awk -v s=$scope '$2==s {print $1}' | while IFS=: read g a v t; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done
    echo '</dependencies></project>'; } > "$d/pom.xml"
  mvn -B -q -f "$d/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
      -Dmdep.prependGroupId=true -DoutputDirectory="$PWD/dl/$scope"
  tools/extract-aar.sh "$scope" dl/$scope/*
done
echo "fetch-deps: $(ls libs/main | wc -l) main jars, $(ls libs/test | wc -l) test jars, $(ls aar | wc -l) AAR res dirs"
