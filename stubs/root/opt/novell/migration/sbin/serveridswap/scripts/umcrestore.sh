#!/bin/sh
# Stand-in for umcrestore.sh: restores the UMC settings fetched from the source to /tmp, if any.
. /opt/oes-stubs/lib/common.sh
if [ ! -f /tmp/umc_server_prod.env.bac ]; then
	echo "No UMC settings to restore"
	exit 0
fi
mkdir -p /etc/opt/novell/umc && cp /tmp/umc_server_prod.env.bac /etc/opt/novell/umc/server_prod.env || exit 1
echo "UMC settings restored"
exit 0
