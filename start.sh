#!/bin/bash
# Starts the app: MainActivity under Robolectric with its real bridge (see Start.java), launched
# by the link given as the first argument, if any. Each line typed then plays the device, the
# page or LINE.
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath -Dmdep.includeScope=test </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Dlink="$1" \
  -cp target/test-classes:target/classes:"$(cat target/classpath)" org.junit.runner.JUnitCore tw.beldenix.member.Start
