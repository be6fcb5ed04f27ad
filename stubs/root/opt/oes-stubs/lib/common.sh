# Shared by the stand-in commands of stubs/root and stubs/ns (sourced, not run): the settings
# (/etc/opt/oes-stubs/stubs.conf) and the state of the stand-in servers (/var/opt/oes-stubs): the
# source server's file system, whether it is powered off, and the target's current address.
PATH=/usr/local/sbin:/usr/local/bin:/usr/sbin:/usr/bin:/sbin:/bin
# no perl warnings (on stderr, where the tools look for "failed") when $LC_ALL names a missing locale
PERL_BADLANG=0
export PATH PERL_BADLANG
if [ -f /etc/opt/oes-stubs/stubs.conf ]; then
	. /etc/opt/oes-stubs/stubs.conf
else
	. /etc/opt/oes-stubs/stubs.conf.default
fi
STUBS_STATE=/var/opt/oes-stubs
SRC_FS=$STUBS_STATE/source/fs
SRC_OFF=$STUBS_STATE/source/powered-off
TGT_STATE=$STUBS_STATE/target

lc() { printf '%s' "$1" | tr 'A-Z' 'a-z'; }

# The target's address: the source's after the Transfer ID's IP change, else TARGET_IP.
target_ip() {
	if [ -s "$TGT_STATE/ip" ]; then cat "$TGT_STATE/ip"; else echo "$TARGET_IP"; fi
}

is_netware() {
	case "$SOURCE_TYPE" in NW*) return 0 ;; esac
	return 1
}

# Address or host name -> address (empty when it does not resolve)
resolve() {
	case "$1" in
	*[!0-9.]*) getent ahostsv4 "$1" 2>/dev/null | awk 'NR == 1 { print $1 }' ;;
	*) echo "$1" ;;
	esac
}

is_source() {
	case "$(lc "$1")" in
	"$SOURCE_IP" | "$(lc "$SOURCE_HOST")" | "$(lc "$SOURCE_HOST.$DOMAIN")") return 0 ;;
	esac
	[ "$(resolve "$1")" = "$SOURCE_IP" ]
}

source_up() { [ ! -e "$SRC_OFF" ]; }

is_local() {
	a=$(resolve "$1")
	case "$a" in
	127.*) [ "$a" != "$SOURCE_IP" ] || [ "$(target_ip)" = "$SOURCE_IP" ] ;;
	"$(target_ip)") return 0 ;;
	*) return 1 ;;
	esac
}

# A host answers when it is the source and the source is on (or the target has taken its
# address), or when it is this machine.
reachable() {
	if is_source "$1"; then
		source_up || [ "$(target_ip)" = "$SOURCE_IP" ]
		return
	fi
	is_local "$1"
}

# true when $1 is the powered-on source server (not this machine holding its address)
on_source() { is_source "$1" && source_up; }

# A path on the source server -> the file standing for it: /etc/hosts -> $SRC_FS/etc/hosts,
# NetWare SYS:etc/hosts -> $SRC_FS/SYS/etc/hosts
src_file() {
	case "$1" in
	*:*) v=${1%%:*}; p=${1#*:}; echo "$SRC_FS/$(echo "$v" | tr 'a-z' 'A-Z')/${p#/}" ;;
	*) echo "$SRC_FS/${1#/}" ;;
	esac
}

# true when an eDirectory stand-in answers LDAP on address $1
edir_answers() {
	perl -MIO::Socket::INET -e 'exit(IO::Socket::INET->new(PeerAddr => $ARGV[0], PeerPort => $ARGV[1], Timeout => 2) ? 0 : 1)' "$1" "$LDAP_PORT"
}

# The DIB stand-in: a text file whose "replicas:" line counts the replicas the server holds
TGT_DIB=/var/opt/novell/eDirectory/data/dib/nds.db
