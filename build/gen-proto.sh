#!/bin/bash
# Regenerates src/main/java/com/base/model/proto/*.java (protobuf-lite) from src/main/proto/*.proto
# with the registry's protoc (fetched by mvn into the local repository). Run after editing a .proto.
set -e
cd "$(dirname "$0")/.."
V=3.25.5
case "$(uname -m)" in aarch64|arm64) C=linux-aarch_64 ;; *) C=linux-x86_64 ;; esac
P=~/.m2/repository/com/google/protobuf/protoc/$V/protoc-$V-$C.exe
[ -f "$P" ] || mvn -B -q dependency:get -Dartifact=com.google.protobuf:protoc:$V:exe:$C
chmod +x "$P"
rm -f src/main/java/com/base/model/proto/*.java
"$P" --java_out=lite:src/main/java -Isrc/main/proto src/main/proto/*.proto
