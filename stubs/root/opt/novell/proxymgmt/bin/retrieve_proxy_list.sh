#!/bin/sh
# Stand-in for retrieve_proxy_list.sh (also run on the source server through the ssh stand-in, with
# $SOURCE_ROOT its file system): writes the common proxy user of the server
# (<root>/etc/opt/novell/proxymgmt/commonproxy, one DN) to <root>/var/opt/novell/log/proxymgmt/pxylist.txt;
# with none it writes nothing.
f=$SOURCE_ROOT/etc/opt/novell/proxymgmt/commonproxy
[ -s "$f" ] || exit 0
mkdir -p "$SOURCE_ROOT/var/opt/novell/log/proxymgmt"
echo "Common proxy user of this server: $(cat "$f")" > "$SOURCE_ROOT/var/opt/novell/log/proxymgmt/pxylist.txt"
exit 0
