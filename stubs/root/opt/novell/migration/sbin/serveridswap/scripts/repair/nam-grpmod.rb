# Stand-in for nam-grpmod.rb (run by the Ruby stand-in), password in $LUM_PWD, LUM-enabled groups of
# the tree's context: -l lists them (one DN a line), --grp <group> enables one for this machine
# (recorded in /var/opt/oes-stubs/target/lum-groups), --check <group> succeeds when it is enabled.
. /opt/oes-stubs/lib/common.sh
op= ; grp=
while [ $# -gt 0 ]; do
	case "$1" in
	-l) op=list ;;
	--grp) op=add; grp=$2; shift ;;
	--check) op=check; grp=$2; shift ;;
	esac
	shift
done
if [ -z "$LUM_PWD" ]; then
	echo "nam-grpmod: the password is needed" >&2
	exit 1
fi
case "$op" in
list) for g in admingroup www novlxtier; do echo "cn=$g,$TREE_CONTEXT"; done ;;
add) mkdir -p "$TGT_STATE"; echo "$grp" >> "$TGT_STATE/lum-groups"; echo "$grp enabled" ;;
check) grep -qxF "$grp" "$TGT_STATE/lum-groups" 2>/dev/null || { echo "$grp is not enabled" >&2; exit 1; } ;;
*) echo "usage: nam-grpmod.rb -l | --grp <group> | --check <group>" >&2; exit 1 ;;
esac
exit 0
