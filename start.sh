#!/bin/sh
# Starts the stand-in game (stubs/) with every mod that builds; run `mvn -B package` first.
cd "$(dirname "$0")"
CP=$(ls 0*/target/*.jar | grep -v -e sources -e tests | tr '\n' ':')stubs/target/stubs-1.0.0.jar:$(cat stubs/target/classpath.txt)
exec "${JAVA_HOME:-/usr/lib/jvm/temurin-25-jdk-amd64}/bin/java" -javaagent:stubs/target/stubs-1.0.0.jar -cp "$CP" "$@" net.fabricmc.loader.impl.launch.knot.KnotClient
