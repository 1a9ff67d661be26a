#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the AAR libraries that Maven copied to
# target/aars, puts their classes where javac, kotlinc and surefire see them, and runs Debian's aapt
# over the app's resources and the libraries' resources to make R (the app's and each library's)
# and target/resources.ap_, which Robolectric reads as the binary resources.
set -euo pipefail
T=${1:-target}
R=$T/generated-sources/r
mkdir -p $T/classes $T/test-classes $R
res=(-S src/main/res)
pkgs=()
for aar in $T/aars/main/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/classes
  done
  # ActionBarSherlock's resources clash with appcompat's under aapt v1: its classes alone.
  case "$name" in actionbarsherlock-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=$T/aar-test/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/test-classes
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$extra" -J $R -F $T/resources.ap_
# TLS key of the local stand-in server (stubs/) and a trust store holding its certificate, for the
# test and start JVMs: the app's https hosts resolve to loopback through stubs/hosts.
if [ ! -f $T/stub-trust.p12 ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
    -dname CN=www.travel-api.example -ext san=dns:www.travel-api.example,dns:localhost \
    -keystore $T/stub-tls.p12 -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias stub -keystore $T/stub-tls.p12 -storepass changeit -file $T/stub.cer >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file $T/stub.cer -storetype PKCS12 \
    -keystore $T/stub-trust.p12 -storepass changeit >/dev/null 2>&1
fi
