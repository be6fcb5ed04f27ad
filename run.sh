#!/usr/bin/env bash
# Starts one of the three programs as the product's package would on a server: builds the jars when
# they are missing or older than the sources (or REBUILD=1), installs the settings files of 001_oes/src/main/dist at the absolute
# paths the code reads, and runs the program with the 001_oes, 002_afp and 003_cifs jars and their
# libraries on one class path (the plug-ins are found with Class.forName).
#   ./run.sh migration | provisioning | feature | install
set -e
here=$(cd "$(dirname "$0")" && pwd)
case "$1" in
  migration)    main=com.novell.oes.migration.framework.base.MigrationMain ;;
  provisioning) main=com.novell.oes.dsfw.provisioning.base.ProvisioningPluginMain ;;
  feature)      main=com.novell.oes.dsfw.provisioning.gui.FeaturePluginDesign ;;
  install)      main= ;;
  *) echo "usage: $0 migration|provisioning|feature|install" >&2; exit 2 ;;
esac
shift
jar=$here/003_cifs/target/003_cifs-1.0.jar
if [ -n "$REBUILD" ] || [ ! -f "$jar" ] || [ ! -f "$here/003_cifs/target/classpath.txt" ] \
   || [ -n "$(find "$here"/stubs/src "$here"/0*/src "$here"/*/pom.xml -newer "$jar" -print -quit)" ]; then
  (cd "$here" && mvn -q -B -DskipTests package dependency:build-classpath \
     -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt)
fi
cp -r "$here/001_oes/src/main/dist/." /
cp="$here/001_oes/target/001_oes-1.0.jar:$here/002_afp/target/002_afp-1.0.jar:$here/003_cifs/target/003_cifs-1.0.jar"
for f in 001_oes 002_afp 003_cifs; do cp="$cp:$(cat "$here/$f/target/classpath.txt")"; done
[ -n "$main" ] || exit 0
# With the stand-ins running (stubs/start.sh), the program runs inside their namespace.
enter=
[ -x /run/oes-stubs/enter ] && enter=/run/oes-stubs/enter
exec $enter java -cp "$cp" "$main" "$@"
