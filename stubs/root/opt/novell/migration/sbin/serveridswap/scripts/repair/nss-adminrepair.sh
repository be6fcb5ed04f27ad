#!/bin/sh
# Stand-in for nss-adminrepair.sh: -a <admin> -s NW|OES [-o <nss admin>], password in
# $OES_ADMIN_PWD: repairs the NSS admin object of this server from the source's NSS settings
# (/tmp/.nss.dat, fetched by the precheck); exit 2 when the source has no NSS.
if [ -z "$OES_ADMIN_PWD" ]; then
	echo "nss-adminrepair: the password is needed" >&2
	exit 1
fi
if [ ! -f /tmp/.nss.dat ]; then
	echo "No NSS on the source server"
	exit 2
fi
echo "NSS admin object repaired"
exit 0
