# Shared by the stand-ins that rewrite this machine's /etc files (sourced, not run). They do so only
# inside the programs' namespace (/run/oes-stubs/enter), where /etc holds private copies; run
# elsewhere they change nothing there.
in_ns() { [ "$(readlink /proc/self/ns/mnt)" != "$(readlink /proc/1/ns/mnt)" ]; }

# Replaces the word $2 by $3 in file $1, in place (no new file: /etc/hosts may be a mount point)
replace_word() {
	if in_ns; then
		_text=$(perl -pe 'BEGIN { ($o, $n) = splice(@ARGV, 0, 2) } s/(?<![^\s])\Q$o\E(?![^\s])/$n/g' "$2" "$3" "$1") &&
			printf '%s\n' "$_text" > "$1"
	else
		echo "not in the programs' namespace: $1 left as it is" >&2
	fi
}
