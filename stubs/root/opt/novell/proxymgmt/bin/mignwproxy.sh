#!/bin/sh
# Stand-in for mignwproxy.sh, and through links of those names for services_reconfig_proxy.sh and
# retrieve_proxycred_and_reconfigure_services.sh: [-s <source>] -d <admin> -i <source address> -p <port> ..., password in
# $OES_ADMIN_PWD: moves the proxy users of the source server's services to this machine; needs the
# source's eDirectory (at the source address) to answer.
. /opt/oes-stubs/lib/common.sh
me=$(basename "$0")
ip= ; admin=
while [ $# -gt 0 ]; do
	case "$1" in
	-i) ip=$2; shift ;;
	-d) admin=$2; shift ;;
	-s | -p | -I) shift ;;
	esac
	shift
done
if [ -z "$admin" ] || [ -z "$OES_ADMIN_PWD" ]; then
	echo "$me: the admin name and password are needed" >&2
	exit 1
fi
if ! reachable "$ip" || ! edir_answers "$(resolve "$ip")"; then
	echo "$me: the eDirectory of $ip does not answer. Refer to /var/opt/novell/log/proxymgmt/pxymgmt.log" >&2
	exit 1
fi
echo "Proxy users of $ip reconfigured"
exit 0
