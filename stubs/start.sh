#!/bin/sh
# Installs the stand-ins of stubs/ and starts their servers (run as root; again at any time):
#  - builds the stubs jar when it is missing or older than its sources;
#  - copies stubs/root/. to / (the server's tools at the paths the code names, and /opt/oes-stubs;
#    the xad.ini of the stand-ins only when missing, as the user edits it), and writes the stubs'
#    class path to /opt/oes-stubs/lib/classpath for the stand-ins that run Java;
#  - installs the stand-ins of stubs/ns in /opt/oes-stubs/ns, used only inside the programs'
#    namespace, and that namespace's entry /run/oes-stubs/enter (run.sh uses it);
#  - builds the stand-in source server (/var/opt/oes-stubs/source) and the private /etc files of the
#    namespace (/var/opt/oes-stubs/target/etc) from /etc/opt/oes-stubs/stubs.conf when missing;
#  - starts the eDirectory stand-in (LDAP/LDAPS) and the SMTP stand-in in the background, logs in
#    /var/log/oes-stubs/.
#   stubs/start.sh [--fresh]    --fresh first forgets all state: source server, private /etc files,
#                               what the Transfer ID did to this machine's stand-ins
set -e
here=$(cd "$(dirname "$0")" && pwd)
jar=$here/target/stubs-1.0.jar
if [ ! -f "$jar" ] || [ ! -f "$here/target/classpath.txt" ] || [ -n "$(find "$here/src" "$here/pom.xml" -newer "$jar")" ]; then
	(cd "$here/.." && mvn -q -B -pl stubs -am -DskipTests package dependency:build-classpath \
		-Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt)
fi
cp="$jar:$(cat "$here/target/classpath.txt")"

tar -C "$here/root" --exclude=./etc/opt/novell/xad/xad.ini -cf - . | tar -C / -xf - --keep-directory-symlink --no-same-owner
[ -f /etc/opt/novell/xad/xad.ini ] || cp "$here/root/etc/opt/novell/xad/xad.ini" /etc/opt/novell/xad/xad.ini
[ -f /etc/opt/oes-stubs/stubs.conf ] || cp /etc/opt/oes-stubs/stubs.conf.default /etc/opt/oes-stubs/stubs.conf
echo "$cp" > /opt/oes-stubs/lib/classpath
. /opt/oes-stubs/lib/common.sh

rm -rf /opt/oes-stubs/ns
for f in $(cd "$here/ns" && find . -type f); do
	d=$(realpath -m "/$(dirname "${f#./}")")
	mkdir -p "/opt/oes-stubs/ns$d"
	cp -p "$here/ns/$f" "/opt/oes-stubs/ns$d/"
done
mkdir -p /run/oes-stubs /var/log/oes-stubs
cp /opt/oes-stubs/bin/enter /run/oes-stubs/enter

if [ "$1" = --fresh ]; then
	rm -rf "$STUBS_STATE" "$TGT_DIB"
fi
[ -d "$SRC_FS" ] || /opt/oes-stubs/bin/oes-source reset
if [ ! -d "$TGT_STATE/etc" ]; then
	mkdir -p "$TGT_STATE/etc" "$TGT_STATE/etc.work"
	name=$(hostname)
	hostname > "$TGT_STATE/etc/hostname"
	{ cat /etc/hosts; echo "$TARGET_IP $name.$DOMAIN $name"; echo "$SOURCE_IP $SOURCE_HOST.$DOMAIN $SOURCE_HOST"; } \
		> "$TGT_STATE/etc/hosts"
	cat /etc/resolv.conf > "$TGT_STATE/etc/resolv.conf" 2>/dev/null || true
	echo "search $DOMAIN" >> "$TGT_STATE/etc/resolv.conf"
	printf '[libdefaults]\n\tdefault_realm = %s\n' "$(echo "$DOMAIN" | tr 'a-z' 'A-Z')" > "$TGT_STATE/etc/krb5.conf"
	echo "${TARGET_RELEASE-VERSION = 2}" > "$TGT_STATE/etc/novell-release"
	mkdir -p /etc/opt/novell/nit
	echo "ad-mode=${TARGET_AD_MODE:-no}" > /etc/opt/novell/nit/nitd.conf
	cat > "$TGT_STATE/etc/nam.conf" <<EOF
base-name=$TREE_CONTEXT
admin-fdn=cn=admin,$TREE_CONTEXT
preferred-server=$SOURCE_IP
alternative-ldap-server-list=
num-threads=5
schema=rfc2307
ldap-port=636
EOF
	# the target's NSS volumes, which the CIFS plug-in reads from /etc/mtab
	cat /proc/self/mounts > "$TGT_STATE/etc/mtab"
	for v in VOL1 DATA; do
		echo "$v /media/nss/$v nssvol rw 0 0" >> "$TGT_STATE/etc/mtab"
		mkdir -p "/media/nss/$v"
	done
	mkdir -p "$(dirname "$TGT_DIB")"
	printf 'tree: %s\nserver: cn=%s,%s\nreplicas: 0\n' "$TREE_NAME" "$(echo "$name" | tr 'a-z' 'A-Z')" "$TREE_CONTEXT" > "$TGT_DIB"
fi

# start <name> <class> [args]: runs a stand-in server in the background unless it runs already
start() {
	pid=$(cat "/run/oes-stubs/$1.pid" 2>/dev/null || true)
	if [ -n "$pid" ] && kill -0 "$pid" 2>/dev/null; then
		echo "$1 stand-in runs already (pid $pid)"
		return
	fi
	n=$1; shift
	setsid java -cp "$cp" "$@" > "/var/log/oes-stubs/$n.log" 2>&1 < /dev/null &
	echo $! > "/run/oes-stubs/$n.pid"
	echo "$n stand-in started (pid $!), log /var/log/oes-stubs/$n.log"
}
start edirectory standin.EDirectoryServer --ldap-port "$LDAP_PORT" --ldaps-port "$LDAPS_PORT"
start smtp standin.SmtpServer "$SMTP_HOST" "$SMTP_PORT" "$STUBS_STATE/mail"
i=0
until grep -q "LDAP on port" /var/log/oes-stubs/edirectory.log; do
	i=$((i + 1))
	if [ $i -gt 60 ] || ! kill -0 "$(cat /run/oes-stubs/edirectory.pid)" 2>/dev/null; then
		rm -f /run/oes-stubs/edirectory.pid
		echo "the eDirectory stand-in did not start; see /var/log/oes-stubs/edirectory.log" >&2
		exit 1
	fi
	sleep 0.5
done
/opt/oes-stubs/bin/oes-source status
echo "tree $TREE_NAME on LDAP port $LDAP_PORT / LDAPS $LDAPS_PORT; mail server $SMTP_HOST:$SMTP_PORT, mails in $STUBS_STATE/mail"
