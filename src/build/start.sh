#!/usr/bin/env bash
# The start command: builds the app, then runs it under Robolectric with the start host
# (src/start/java), which reads "Service action [json args]" lines from standard input.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/start.classpath -Dmdep.includeScope=test >&2
exec java --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
  -cp "target/test-classes:target/classes:$(cat target/start.classpath)" \
  com.zalvidor.waveoncloudMexico.start.StartHost
