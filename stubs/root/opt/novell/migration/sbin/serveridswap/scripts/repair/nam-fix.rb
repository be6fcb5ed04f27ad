# Stand-in for nam-fix.rb (run by the Ruby stand-in): -H <host> -a <admin> -S <preferred server>
# --ldap-port <port>, password in $LUM_PWD: repairs the LUM objects of <host>; needs the preferred
# server's eDirectory.
. /opt/oes-stubs/lib/common.sh
host= ; pref=
while [ $# -gt 0 ]; do
	case "$1" in
	-H) host=$2; shift ;;
	-S) pref=$2; shift ;;
	esac
	shift
done
if [ -z "$host" ] || [ -z "$LUM_PWD" ] || ! reachable "$pref" || ! edir_answers "$(resolve "$pref")"; then
	echo "nam-fix: cannot repair the LUM objects of $host through $pref" >&2
	exit 1
fi
echo "LUM objects of $host repaired"
exit 0
