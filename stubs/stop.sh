#!/bin/sh
# Stops the stand-in servers stubs/start.sh started (by their pid files) and removes the programs'
# namespace entry /run/oes-stubs/enter, so run.sh runs the programs on this machine as it is. The
# installed stand-ins and their state (/var/opt/oes-stubs) stay; stubs/start.sh starts them again.
for n in edirectory smtp; do
	pid=$(cat "/run/oes-stubs/$n.pid" 2>/dev/null)
	if [ -n "$pid" ] && kill "$pid" 2>/dev/null; then
		echo "$n stand-in stopped (pid $pid)"
	fi
	rm -f "/run/oes-stubs/$n.pid"
done
rm -f /run/oes-stubs/enter
