#!/usr/bin/env bash
# Starts the app: builds if needed, then runs the launcher activity under Robolectric with the
# stand-in server (stubs/server) on a free local port as the JVM's HTTP proxy. Reads commands from
# standard input: tap ID|TEXT, tap X Y, back, wait [MS], shot FILE, quit.
set -e
cd "$(dirname "$0")"
if [ ! -f target/cp.txt ] || [ -n "$(find src stubs pom.xml -newer target/cp.txt -print -quit)" ]; then
    mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2
    touch target/cp.txt
fi
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:target/aar/classes.jar:$(cat target/cp.txt)" \
    org.junit.runner.JUnitCore galmevel.td.AppDriver
