#!/bin/sh
# Stand-in for the AFP migration script: sh migafp.sh -s '<source>' -u '<user>' -c '<target>'
# -b '<target user>' -f '<input file>' ..., passwords of source and target on stdin. Migrates the AFP
# settings of the stand-in source server to this machine: records the password policies of the input
# file in /var/opt/oes-stubs/target/afp.conf.
. /opt/oes-stubs/lib/common.sh
src= ; user= ; tgt= ; tuser= ; input=
while [ $# -gt 0 ]; do
	case "$1" in
	-s) src=$2; shift ;;
	-u) user=$2; shift ;;
	-c) tgt=$2; shift ;;
	-b) tuser=$2; shift ;;
	-f) input=$2; shift ;;
	esac
	shift
done
read -r spw
read -r tpw
if [ -z "$src" ] || [ -z "$user" ] || [ -z "$spw" ] || [ -z "$tgt" ] || [ -z "$tuser" ] || [ -z "$input" ]; then
	echo "Error: source server, user and password, target server and user, and the input file are needed" >&2
	exit 1
fi
if ! reachable "$src"; then
	echo "Error: the source server $src cannot be reached" >&2
	exit 1
fi
if ! is_local "$tgt"; then
	echo "Error: the target server $tgt is not this server" >&2
	exit 1
fi
echo "Information: migrating AFP from $src as $user to $tgt as $tuser" >&2
echo "Progress 50%" >&2
mkdir -p "$TGT_STATE"
{ echo "source=$src"; echo "target=$tgt"; sed 's/^/policy=/' "$input"; } > "$TGT_STATE/afp.conf" || exit 1
echo "Progress 100%" >&2
exit 0
