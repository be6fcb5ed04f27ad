#!/bin/sh
# Stand-in for server-hostname-change.sh: <old name> <new name> renames this machine (full or short
# name) in /etc/hosts and /etc/hostname.
. /opt/oes-stubs/lib/common.sh
. /opt/oes-stubs/lib/etc.sh
if [ -z "$1" ] || [ -z "$2" ]; then
	echo "usage: server-hostname-change.sh <old name> <new name>" >&2
	exit 1
fi
if ! grep -q "[[:space:]]$1\([[:space:]]\|\$\)" /etc/hosts; then
	echo "$1 is not a name of this server in /etc/hosts" >&2
	exit 1
fi
replace_word /etc/hosts "$1" "$2"
replace_word /etc/hostname "$1" "$2"
echo "Host name $1 changed to $2"
exit 0
