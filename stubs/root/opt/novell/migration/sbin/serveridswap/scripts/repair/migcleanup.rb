# Stand-in for migcleanup.rb (run by the Ruby stand-in), password in $REPAIR_ADMIN_PWD:
#   -H <server> -a <admin> -s <old target name> -g   lists on stderr the objects the old target server
#       left in the tree ("Information: dn: <dn>"), less those deleted
#   -H <server> -a <admin> --deleteObjects -f <file> deletes the objects listed in <file>
#       (recorded in /var/opt/oes-stubs/target/deleted-objects)
. /opt/oes-stubs/lib/common.sh
host= ; name= ; op= ; file=
while [ $# -gt 0 ]; do
	case "$1" in
	-H) host=$2; shift ;;
	-s) name=$2; shift ;;
	-g) op=get ;;
	--deleteObjects) op=delete ;;
	-f) file=$2; shift ;;
	-a) shift ;;
	esac
	shift
done
if [ -z "$REPAIR_ADMIN_PWD" ] || ! reachable "$host" || ! edir_answers "$(resolve "$host")"; then
	echo "Error: cannot log in to the eDirectory of $host" >&2
	exit 1
fi
mkdir -p "$TGT_STATE"
touch "$TGT_STATE/deleted-objects"
case "$op" in
get)
	n=$(echo "$name" | tr 'a-z' 'A-Z')
	for o in "cn=$n,$TREE_CONTEXT" "cn=SAS Service - $n,$TREE_CONTEXT" "cn=SSL CertificateIP - $n,$TREE_CONTEXT"; do
		grep -qxF "$o" "$TGT_STATE/deleted-objects" || echo "Information: dn: $o" >&2
	done ;;
delete)
	[ -f "$file" ] || { echo "Error: $file is missing" >&2; exit 1; }
	cat "$file" >> "$TGT_STATE/deleted-objects" ;;
*) echo "usage: migcleanup.rb -H <server> -a <admin> -s <name> -g | --deleteObjects -f <file>" >&2; exit 1 ;;
esac
exit 0
