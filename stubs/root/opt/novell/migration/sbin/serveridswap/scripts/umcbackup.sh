#!/bin/sh
# Stand-in for umcbackup.sh, which the Transfer ID copies to the source server and runs there through
# ssh: backs up the source's UMC settings to /tmp; exit 2 when UMC is not installed there.
if [ ! -d "$SOURCE_ROOT/etc/opt/novell/umc" ]; then
	echo "UMC is not installed on this server"
	exit 2
fi
cp "$SOURCE_ROOT/etc/opt/novell/umc/server_prod.env" "$SOURCE_ROOT/tmp/umc_server_prod.env.bac" || exit 1
echo "UMC settings saved in /tmp"
exit 0
