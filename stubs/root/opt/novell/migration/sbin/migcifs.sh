#!/bin/sh
# Stand-in for the CIFS migration script: sh migcifs.sh -s <src> -p <port> -a <user> -f 0|1 -t <tree>
# -d <target> -q <port> -b <user> -g 0|1 [-m <shares file>] -S <n> [-c] [-r], passwords on stdin.
# Migrates the CIFS shares named in the -m file ("name#VOL:path" lines) from the stand-in source
# server: records them for this machine in /var/opt/oes-stubs/target/cifs.conf (-c sync, -r repair).
. /opt/oes-stubs/lib/common.sh
src= ; tree= ; shares= ; what=migrate
while [ $# -gt 0 ]; do
	case "$1" in
	-s) src=$2; shift ;;
	-t) tree=$2; shift ;;
	-m) shares=$2; shift ;;
	-c) what=sync ;;
	-r) what=repair ;;
	-p | -a | -f | -d | -q | -b | -g | -S) shift ;;
	esac
	shift
done
read -r spw
read -r tpw
if [ -z "$spw" ] || [ -z "$tpw" ]; then
	echo "Error: the source and target passwords are needed" >&2
	exit 1
fi
if ! reachable "$src"; then
	echo "Error: the source server $src cannot be reached" >&2
	exit 1
fi
if [ -n "$tree" ] && [ "$tree" != "$TREE_NAME" ]; then
	echo "Error: $src is not in the tree $tree" >&2
	exit 1
fi
if [ -n "$shares" ] && [ ! -f "$shares" ]; then
	echo "Error: the shares file $shares is missing" >&2
	exit 1
fi
mkdir -p "$TGT_STATE"
n=0
if [ -n "$shares" ]; then
	: > "$TGT_STATE/cifs.conf"
	while IFS= read -r line; do
		[ -n "$line" ] || continue
		printf '%s\n' "$line" >> "$TGT_STATE/cifs.conf"
		echo "Information: $what share ${line%%#*}" >&2
		n=$((n + 1))
	done < "$shares"
fi
echo "Information: CIFS $what from $src done, $n shares" >&2
echo "Progress 100%" >&2
exit 0
