#!/usr/bin/env bash
# Starts WildFly 26.1.3.Final with the datasources, the applications and the STS stand-in, or stops them.
# Usage, after `mvn install` has built the wars: server/wildfly.sh start | stop
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
VERSION=26.1.3.Final
TARGET=$ROOT/target
JBOSS_HOME=$TARGET/wildfly-$VERSION
CLI="$JBOSS_HOME/bin/jboss-cli.sh --controller=127.0.0.1:9990"
APPS="consent-administration consent-verification"

start() {
  mkdir -p "$TARGET"
  if [ ! -d "$JBOSS_HOME" ]; then
    mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy -Dartifact=org.wildfly:wildfly-dist:$VERSION:zip -DoutputDirectory="$TARGET"
    python3 -m zipfile -e "$TARGET/wildfly-dist-$VERSION.zip" "$TARGET"
    chmod +x "$JBOSS_HOME"/bin/*.sh
    "$JBOSS_HOME/bin/jboss-cli.sh" --file="$ROOT/server/datasources.cli"
  fi
  nohup java -cp "$ROOT/stubs/target/classes" dk.sds.nsp.sts.StsStandIn 127.0.0.2 8080 > "$TARGET/sts.log" 2>&1 &
  echo $! > "$TARGET/sts.pid"
  nohup "$JBOSS_HOME/bin/standalone.sh" -b 127.0.0.1 -bmanagement 127.0.0.1 > "$TARGET/wildfly.log" 2>&1 &
  for _ in $(seq 120); do
    $CLI --connect --commands=":read-attribute(name=server-state)" 2>/dev/null | grep -q running && break
    sleep 1
  done
  for app in $APPS; do
    war=$ROOT/$app/target/$app.war
    [ -f "$war" ] || continue
    rm -f "$JBOSS_HOME/standalone/deployments/$app.war."*
    cp "$war" "$JBOSS_HOME/standalone/deployments/"
    for _ in $(seq 120); do
      [ -f "$JBOSS_HOME/standalone/deployments/$app.war.deployed" ] && break
      if [ -f "$JBOSS_HOME/standalone/deployments/$app.war.failed" ]; then
        cat "$JBOSS_HOME/standalone/deployments/$app.war.failed"; exit 1
      fi
      sleep 1
    done
    [ -f "$JBOSS_HOME/standalone/deployments/$app.war.deployed" ] || { echo "$app not deployed"; exit 1; }
  done
  echo "WildFly is ready on http://127.0.0.1:8080, the STS stand-in on http://127.0.0.2:8080"
}

stop() {
  $CLI --connect --commands=":shutdown" > /dev/null 2>&1 || true
  if [ -f "$TARGET/sts.pid" ]; then
    kill "$(cat "$TARGET/sts.pid")" 2>/dev/null || true
    rm -f "$TARGET/sts.pid"
  fi
}

"$1"
