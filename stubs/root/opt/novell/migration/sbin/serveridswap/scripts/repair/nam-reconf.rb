# Stand-in for nam-reconf.rb (run by the Ruby stand-in): -a <admin> -S <preferred server>
# --ldap-port <port> [--use-unsecure-ldap] [-u <base name>] [-R <alternative servers>], password in
# $LUM_PWD: configures LUM again, writing /etc/nam.conf, when the preferred server's eDirectory answers.
. /opt/oes-stubs/lib/common.sh
. /opt/oes-stubs/lib/etc.sh
admin= ; pref= ; port=636 ; base=$TREE_CONTEXT ; alt=
while [ $# -gt 0 ]; do
	case "$1" in
	-a) admin=$2; shift ;;
	-S) pref=$2; shift ;;
	-u) base=$2; shift ;;
	-R) alt=$2; shift ;;
	--ldap-port) port=$2; shift ;;
	esac
	shift
done
if [ -z "$admin" ] || [ -z "$LUM_PWD" ]; then
	echo "nam-reconf: the admin name and password are needed" >&2
	exit 1
fi
if ! reachable "$pref" || ! edir_answers "$(resolve "$pref")"; then
	echo "nam-reconf: the preferred server $pref does not answer" >&2
	exit 1
fi
if ! in_ns; then
	echo "not in the programs' namespace: /etc/nam.conf left as it is" >&2
	exit 1
fi
cat > /etc/nam.conf <<END
base-name=$base
admin-fdn=$admin
preferred-server=$pref
alternative-ldap-server-list=$alt
ldap-port=$port
END
echo "LUM configured with the preferred server $pref"
exit 0
