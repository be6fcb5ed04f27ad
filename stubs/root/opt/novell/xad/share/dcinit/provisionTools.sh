#!/bin/sh
# Stand-in for the DSfW tool provisionTools.sh, for the two commands the wizards use:
#   provisionTools.sh get-admin-name ["-d <dns domain>"]  prints the administrator DN of that domain
#                                                         (of this server's domain without -d)
#   provisionTools.sh actual-forest-nc                    prints the forest root's naming context
# Both are computed from /etc/opt/novell/xad/xad.ini: a forest root (INSTALL_TYPE frd) lives in its
# "Mapped Domain NC"; another domain in the dc= form of its DNS name ("Forest Root", -d).
key() { perl /opt/novell/xad/share/dcinit/printConfigKey.pl "$1"; }
# example.com -> dc=example,dc=com
dns_to_nc() { echo "$1" | sed -e 's/^/dc=/' -e 's/\./,dc=/g'; }
forest_nc() {
	if [ "$(key INSTALL_TYPE)" = frd ]; then key "Mapped Domain NC"; else dns_to_nc "$(key "Forest Root")"; fi
}

case "$1" in
get-admin-name)
	case "$2" in
	"-d $(key "Forest Root")") nc=$(forest_nc) ;;
	"-d "?*) nc=$(dns_to_nc "${2#-d }") ;;
	*) nc=$(key "Mapped Domain NC") ;;
	esac
	[ -n "$nc" ] || { echo "provisionTools.sh: domain unknown" >&2; exit 1; }
	echo "cn=Administrator,cn=Users,$nc"
	;;
actual-forest-nc)
	nc=$(forest_nc)
	[ -n "$nc" ] || { echo "provisionTools.sh: forest root not set in xad.ini" >&2; exit 1; }
	echo "$nc"
	;;
*)
	echo "provisionTools.sh: unknown command $1" >&2
	exit 2
	;;
esac
