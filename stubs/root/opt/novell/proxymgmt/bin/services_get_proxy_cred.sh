#!/bin/sh
# Stand-in for services_get_proxy_cred.sh (also run on the source server through the ssh stand-in,
# with $SOURCE_ROOT its file system): -I yes writes the service proxy users of the server's
# configured services (<root>/etc/opt/novell/proxymgmt/services, "NAME=proxy DN" lines) to
# <root>/var/opt/novell/log/proxymgmt/proxycred; with no service proxies it writes nothing.
f=$SOURCE_ROOT/etc/opt/novell/proxymgmt/services
[ -s "$f" ] || exit 0
mkdir -p "$SOURCE_ROOT/var/opt/novell/log/proxymgmt"
sed 's/=/=:/' "$f" > "$SOURCE_ROOT/var/opt/novell/log/proxymgmt/proxycred"
exit 0
