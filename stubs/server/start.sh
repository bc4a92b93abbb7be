#!/usr/bin/env bash
# Starts the stand-in servers the Leaf app talks to (see server.js): a PostgreSQL cluster on
# 127.0.0.1:5433 and one Node process on 127.0.0.1:1337 (Parse at /parse, the app's REST API,
# iTunes, trending, push send, images, the sign-in services). Both keep running in the
# background; logs and data are in .data/ (git-ignored). Does nothing if they already run. Stop
# them with stop.sh.
set -euo pipefail

DIR="$(cd "$(dirname "$0")" && pwd)"
DATA="$DIR/.data"
PGPORT=5433
URL=http://127.0.0.1:1337

ready() { curl -sf "$URL/ready" >/dev/null 2>&1; }

if ready; then
  echo "stand-in servers already running on $URL"
  exit 0
fi

mkdir -p "$DATA"

# PostgreSQL from Debian.
if ! ls -d /usr/lib/postgresql/*/bin >/dev/null 2>&1; then
  if [ "$(id -u)" = 0 ]; then
    DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql >/dev/null \
      || { apt-get update >/dev/null && DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql >/dev/null; }
  else
    echo "PostgreSQL is missing: apt-get install -y postgresql" >&2
    exit 1
  fi
fi
PGBIN="$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)"

# PostgreSQL refuses to run as root: then it runs as the postgres user, which must reach the
# cluster's folder; if a parent folder is closed to it, the cluster lives under /tmp instead.
PGDATA="$DATA/pg"
as_pg() { "$@"; }
if [ "$(id -u)" = 0 ]; then
  as_pg() { (cd / && runuser -u postgres -- "$@"); }
  if ! runuser -u postgres -- test -x "$DATA"; then
    PGDATA="/tmp/leaf-stub-pg-$(printf %s "$DIR" | md5sum | cut -c1-8)"
    echo "note: postgres cannot reach $DATA, cluster in $PGDATA"
  fi
fi

if [ ! -f "$PGDATA/PG_VERSION" ]; then
  mkdir -p "$PGDATA"
  [ "$(id -u)" = 0 ] && chown postgres: "$PGDATA"
  chmod 700 "$PGDATA"
  as_pg "$PGBIN/initdb" -D "$PGDATA" -U postgres --auth=trust -E UTF8 >"$DATA/initdb.log"
  cat >>"$PGDATA/postgresql.conf" <<EOF
listen_addresses = '127.0.0.1'
port = $PGPORT
unix_socket_directories = ''
EOF
fi
if ! as_pg "$PGBIN/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  as_pg "$PGBIN/pg_ctl" -D "$PGDATA" -l "$PGDATA/postgres.log" -w -t 60 start >/dev/null
fi
for _ in $(seq 60); do
  "$PGBIN/pg_isready" -q -h 127.0.0.1 -p $PGPORT && break
  sleep 1
done
if ! "$PGBIN/psql" -h 127.0.0.1 -p $PGPORT -U postgres -tAc "select 1 from pg_database where datname='leaf'" | grep -q 1; then
  "$PGBIN/createdb" -h 127.0.0.1 -p $PGPORT -U postgres leaf
fi

# The certificate of the sign-in hosts' stand-ins (signin.js), which the device stand-in trusts.
if [ ! -f "$DATA/signin.p12" ]; then
  keytool -genkeypair -keystore "$DATA/signin.p12" -storetype PKCS12 -storepass leaf-stub -alias signin \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.twitter.com \
    -ext SAN=dns:api.twitter.com,dns:graph.facebook.com,dns:m.facebook.com >"$DATA/keytool.log" 2>&1
fi

# The Node process.
if [ ! -d "$DIR/node_modules" ]; then
  (cd "$DIR" && npm ci --no-audit --no-fund >"$DATA/npm.log" 2>&1) || { cat "$DATA/npm.log" >&2; exit 1; }
fi
if [ -f "$DATA/server.pid" ] && kill -0 "$(cat "$DATA/server.pid")" 2>/dev/null; then
  echo "server.js runs (pid $(cat "$DATA/server.pid")) but does not answer yet"
else
  rm -f "$DATA/server.pid"
  (cd "$DIR" && setsid bash -c 'echo $$ >.data/server.pid; exec node server.js' >"$DATA/server.log" 2>&1 </dev/null &)
  for _ in $(seq 50); do [ -s "$DATA/server.pid" ] && break; sleep 0.1; done
fi
PID="$(cat "$DATA/server.pid")"
for _ in $(seq 120); do
  if ready && curl -sf "$URL/parse/health" >/dev/null; then
    echo "stand-in servers running on $URL (Parse at $URL/parse, PostgreSQL on 127.0.0.1:$PGPORT)"
    exit 0
  fi
  if ! kill -0 "$PID" 2>/dev/null; then
    echo "server.js stopped; its log ($DATA/server.log):" >&2
    tail -40 "$DATA/server.log" >&2
    exit 1
  fi
  sleep 0.5
done
echo "server.js did not answer in 60 s; its log ($DATA/server.log):" >&2
tail -40 "$DATA/server.log" >&2
exit 1
