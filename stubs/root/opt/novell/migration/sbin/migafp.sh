#!/bin/sh
# Stand-in for the AFP migration script: sh migafp.sh -s '<source>' -u '<user>' [-c] ..., passwords
# of source and target on stdin. Migrates the AFP settings of the stand-in source server: records the
# password policies of /tmp/Inputfile for this machine in /var/opt/oes-stubs/target/afp.conf.
. /opt/oes-stubs/lib/common.sh
src= ; user=
while [ $# -gt 0 ]; do
	case "$1" in
	-s) src=$2; shift ;;
	-u) user=$2; shift ;;
	esac
	shift
done
read -r spw
read -r tpw
if [ -z "$src" ] || [ -z "$user" ] || [ -z "$spw" ]; then
	echo "Error: source server, user and password are needed" >&2
	exit 1
fi
if ! reachable "$src"; then
	echo "Error: the source server $src cannot be reached" >&2
	exit 1
fi
echo "Information: migrating AFP from $src as $user" >&2
echo "Progress 50%" >&2
mkdir -p "$TGT_STATE"
{ echo "source=$src"; [ -f /tmp/Inputfile ] && sed 's/^/policy=/' /tmp/Inputfile; } > "$TGT_STATE/afp.conf"
echo "Progress 100%" >&2
exit 0
