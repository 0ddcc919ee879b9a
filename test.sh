#!/usr/bin/env bash
# Builds and runs every test against a throw-away PostgreSQL cluster that it starts on a free
# local port and stops afterwards. Debian's postgresql is installed when initdb is missing.
# The tests find the server through PGHOST, PGPORT, PGUSER, PGPASSWORD and PGDATABASE.
set -euo pipefail
cd "$(dirname "$0")"
pgbin() { ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1; }
if [ -z "$(pgbin)" ]; then
  apt-get update && apt-get install -y postgresql
fi
BIN=$(pgbin)
DIR=$(mktemp -d)
chmod 755 "$DIR"
as_owner() { if [ "$(id -u)" = 0 ]; then chown -R postgres "$DIR"; runuser -u postgres -- "$@"; else "$@"; fi; }
export PGHOST=127.0.0.1 PGUSER=backend PGPASSWORD=backend-test PGDATABASE=backend
PGPORT=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
export PGPORT
echo "$PGPASSWORD" > "$DIR/pw"
as_owner "$BIN/initdb" -D "$DIR/data" -U "$PGUSER" --pwfile="$DIR/pw" --auth=scram-sha-256 -E UTF8 >/dev/null
as_owner "$BIN/pg_ctl" -D "$DIR/data" -l "$DIR/log" -w \
  -o "-p $PGPORT -k $DIR -c listen_addresses=127.0.0.1" start >/dev/null
trap 'as_owner "$BIN/pg_ctl" -D "$DIR/data" -m fast stop >/dev/null; rm -rf "$DIR"' EXIT
as_owner "$BIN/createdb" -h "$DIR" -p "$PGPORT" -U "$PGUSER" "$PGDATABASE"
mvn -B verify "$@"
