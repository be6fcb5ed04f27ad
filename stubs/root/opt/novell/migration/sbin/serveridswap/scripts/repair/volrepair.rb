# Stand-in for volrepair.rb (run by the Ruby stand-in): -a <admin> -f <project dir>, password in
# $VOLGUID_PWD: repairs the volume objects of this server; lists the volumes it finds.
. /opt/oes-stubs/lib/common.sh
if [ -z "$VOLGUID_PWD" ]; then
	echo "volrepair: the password is needed" >&2
	exit 1
fi
n=0
for v in $(awk '$3 == "nssvol" { print $1 }' /etc/mtab 2>/dev/null); do
	echo "Volume $v repaired"
	n=$((n + 1))
done
echo "$n volumes repaired"
exit 0
