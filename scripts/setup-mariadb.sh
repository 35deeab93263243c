#!/bin/sh
# Installs MariaDB from Debian's packages when it is missing (run as root), starts it unless it
# is running, and creates the database, user and friends table that the tests and the console use.
set -e
cd "$(dirname "$0")/.."
DB=friends
DB_USER=friends
DB_PASS=friends

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    /etc/init.d/mariadb start >/dev/null
fi
mariadb -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB\`;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
GRANT ALL ON \`$DB\`.* TO '$DB_USER'@'localhost';
GRANT ALL ON \`$DB\`.* TO '$DB_USER'@'127.0.0.1';
SQL
mariadb -uroot "$DB" < src/main/resources/friends.sql
echo "MariaDB is running with the database '$DB' for the user '$DB_USER'."
