#!/bin/sh
# Stand-in for updateLUMwithCP.sh: configures LUM to use the common proxy user of this server
# (/var/opt/novell/log/proxymgmt/pxylist.txt); nothing to do without one.
if ! grep -q "LUM Proxy User:" /var/opt/novell/log/proxymgmt/pxylist.txt 2>/dev/null; then
	echo "No common proxy user for LUM"
	exit 0
fi
echo "LUM updated with the common proxy user"
exit 0
