#!/bin/sh
# Stand-in for the DSfW provisioning task scripts, which cannot be had here. Every task key of
# /opt/novell/xad/lib/plugin/.provisioning.properties and .feature_plugin.properties runs
#   provision_task.sh <TASK KEY>
# with the administrator credentials in the environment (ADM_PASSWD, ADM_PASSWD_DOMAIN,
# ADM_PASSWD_PARENT, NDSEXISTINGADMINPASSWD, LDAPEXISTINGADMINNAME). It reports what the task
# would do for the domain of /etc/opt/novell/xad/xad.ini and exits 0, unless
# - no administrator password was passed (exit 2), or
# - the task key is listed in STANDIN_FAIL_TASKS of xad.ini (exit 1), to try Rerun and Skip.
# The feature tasks SITESANDSUBNET and WINS record the configured feature in xad.ini
# (SITESANDSUBNET = YES, WINSSUPPORT = YES), which the feature wizard reads.
key() { perl /opt/novell/xad/share/dcinit/printConfigKey.pl "$1"; }

task=$1
[ -n "$task" ] || { echo "provision_task.sh: no task given" >&2; exit 2; }
echo "$task: $(key INSTALL_TYPE) domain $(key "Domain NC"), mapped=$(key MAPPED), replica=$(key IS_REPLICA)"
given=
for v in ADM_PASSWD ADM_PASSWD_DOMAIN ADM_PASSWD_PARENT NDSEXISTINGADMINPASSWD LDAPEXISTINGADMINNAME; do
	eval "val=\${$v}"
	[ -n "$val" ] && given="$given $v"
done
echo "$task: credentials given:${given:- none}"
if [ -z "$ADM_PASSWD$ADM_PASSWD_DOMAIN" ]; then
	echo "$task: failed, no domain administrator password" >&2
	exit 2
fi
for t in $(key STANDIN_FAIL_TASKS); do
	if [ "$t" = "$task" ]; then
		echo "$task: failed (listed in STANDIN_FAIL_TASKS of /etc/opt/novell/xad/xad.ini)" >&2
		exit 1
	fi
done
case "$task" in
SITESANDSUBNET) sed -i 's/^SITESANDSUBNET *=.*/SITESANDSUBNET = YES/' /etc/opt/novell/xad/xad.ini ;;
WINS) sed -i 's/^WINSSUPPORT *=.*/WINSSUPPORT = YES/' /etc/opt/novell/xad/xad.ini ;;
esac
echo "$task: completed"
exit 0
