#!/bin/sh
# Stand-in for getServerCert.rb (run by the Ruby stand-in ruby.ruby3.4): --server-ip <ip>
# --ldap-port <port> --file <path> fetches the certificate the LDAPS server at <ip>:<port> presents
# and writes it in DER form to <path>.der (the callers read <path>.der).
. /opt/oes-stubs/lib/common.sh
ip= ; port=636 ; file=
while [ $# -gt 0 ]; do
	case "$1" in
	--server-ip) ip=$2; shift ;;
	--ldap-port) port=$2; shift ;;
	--file) file=$2; shift ;;
	esac
	shift
done
case "$file" in *.der) ;; *) file=$file.der ;; esac
if ! reachable "$ip"; then
	echo "Cannot connect to $ip: No route to host" >&2
	exit 1
fi
echo | openssl s_client -connect "$(resolve "$ip"):$port" 2>/dev/null | openssl x509 -outform der -out "$file" 2>/dev/null
if [ ! -s "$file" ]; then
	rm -f "$file"
	echo "No certificate from $ip:$port" >&2
	exit 1
fi
exit 0
