#!/usr/bin/env bash
# Stops the stand-in servers that start.sh started: the Node process, then PostgreSQL.
set -uo pipefail

DIR="$(cd "$(dirname "$0")" && pwd)"
DATA="$DIR/.data"

if [ -f "$DATA/server.pid" ]; then
  PID="$(cat "$DATA/server.pid")"
  if kill "$PID" 2>/dev/null; then
    for _ in $(seq 50); do kill -0 "$PID" 2>/dev/null || break; sleep 0.1; done
    kill -9 "$PID" 2>/dev/null
  fi
  rm -f "$DATA/server.pid"
fi

PGBIN="$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -1)"
for PGDATA in "$DATA/pg" /tmp/leaf-stub-pg-"$(printf %s "$DIR" | md5sum | cut -c1-8)"; do
  [ -n "$PGBIN" ] && [ -f "$PGDATA/postmaster.pid" ] || continue
  if [ "$(id -u)" = 0 ]; then
    (cd / && runuser -u postgres -- "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null)
  else
    "$PGBIN/pg_ctl" -D "$PGDATA" -m fast -w stop >/dev/null
  fi
done
echo "stand-in servers stopped"
