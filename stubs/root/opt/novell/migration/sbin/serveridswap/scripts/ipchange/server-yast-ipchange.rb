# Stand-in for server-yast-ipchange.rb (run by the Ruby stand-in): --old-ip <ip> --ip <new ip>
# gives this machine the source server's address: the address must be free (source powered off);
# records the new address for the stand-ins and rewrites it in /etc/hosts.
. /opt/oes-stubs/lib/common.sh
. /opt/oes-stubs/lib/etc.sh
old= ; new=
while [ $# -gt 0 ]; do
	case "$1" in
	--old-ip) old=$2; shift ;;
	--ip) new=$2; shift ;;
	esac
	shift
done
if [ -z "$old" ] || [ -z "$new" ]; then
	echo "usage: server-yast-ipchange.rb --old-ip <ip> --ip <ip>" >&2
	exit 1
fi
if [ "$old" != "$(target_ip)" ]; then
	echo "$old is not an address of this server" >&2
	exit 1
fi
if is_source "$new" && source_up; then
	echo "$new is in use by another host" >&2
	exit 1
fi
if in_ns; then
	hosts=$(grep -v "^$new[[:space:]]" /etc/hosts) && printf '%s\n' "$hosts" > /etc/hosts
fi
replace_word /etc/hosts "$old" "$new"
mkdir -p "$TGT_STATE"
echo "$new" > "$TGT_STATE/ip"
echo "The address of this server changed from $old to $new"
exit 0
