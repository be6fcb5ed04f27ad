#!/usr/bin/perl
# Stand-in for the DSfW script provision_validate.pl, for "provision_validate.pl post <TASK>": may
# the wizard skip that task? Exit 0 = yes, 1 = no: the skip keys listed in STANDIN_NO_SKIP_TASKS
# of /etc/opt/novell/xad/xad.ini are refused. Any other use exits 2.
use strict;
use warnings;

my ($mode, $task) = @ARGV;
if (!defined $task || $mode ne 'post') {
    print STDERR "provision_validate.pl: usage: post <TASK>\n";
    exit 2;
}
my $refused = `perl /opt/novell/xad/share/dcinit/printConfigKey.pl STANDIN_NO_SKIP_TASKS`;
if (grep { $_ eq $task } split(' ', $refused // '')) {
    print "$task: cannot be skipped (listed in STANDIN_NO_SKIP_TASKS of /etc/opt/novell/xad/xad.ini)\n";
    exit 1;
}
print "$task: may be skipped\n";
exit 0;
