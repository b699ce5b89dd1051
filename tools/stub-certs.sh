#!/usr/bin/env bash
# Makes the stub server's self-signed certificate for the hosts in stubs/hosts, a trust store that holds it,
# and the hosts file that points those hosts at this machine (used through the JVM's own settings).
set -e
out=$1
mkdir -p "$out"
cp stubs/hosts "$out/stub-hosts"
[ -f "$out/stub-server.jks" ] && exit 0
san=$(sed -E 's/^[0-9.]+ +//; s/ +/,dns:/g; s/^/dns:/' stubs/hosts | head -1)
keytool -genkeypair -noprompt -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub -ext "SAN=$san" \
  -keystore "$out/stub-server.jks" -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore "$out/stub-server.jks" -storepass changeit -file "$out/stub.cer"
keytool -importcert -noprompt -alias stub -file "$out/stub.cer" -keystore "$out/stub-trust.jks" -storepass changeit
