#!/usr/bin/env bash
# Installs PostgreSQL from Debian's packages where it is absent, starts it, and creates the role
# and database that ext/properties/db.properties names (its dbPassword, encrypted there, is
# "library"). Safe to run twice. Run as root.
set -euo pipefail
if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y postgresql
fi
version=$(ls /usr/lib/postgresql/*/bin/postgres | sort -V | tail -n 1 | cut -d/ -f5)
pg_lsclusters -h | grep -q "^$version main " || pg_createcluster "$version" main
# A server stopped without a clean shutdown leaves its pid and socket lock files behind; once another
# process takes that pid, the cluster looks running and is never started. So the files count only
# while a server runs on the cluster's data directory.
read -r port datadir < <(pg_lsclusters -h | awk -v v="$version" '$1 == v && $2 == "main" {print $3, $6}')
if ! pgrep -f "bin/postgres -D $datadir( |$)" >/dev/null; then
  rm -f "$datadir/postmaster.pid" "/var/run/postgresql/.s.PGSQL.$port.lock"
  pg_ctlcluster "$version" main start
fi
sql() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtAc "$1"; }
[ "$(sql "SELECT 1 FROM pg_roles WHERE rolname = 'library'")" = 1 ] ||
  sql "CREATE ROLE library LOGIN PASSWORD 'library'"
[ "$(sql "SELECT 1 FROM pg_database WHERE datname = 'library'")" = 1 ] ||
  sql "CREATE DATABASE library OWNER library"
