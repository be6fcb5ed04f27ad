#!/usr/bin/perl
# Stand-in for the DSfW script configure_dsfw_wins.pl, for "--isconfigured-upgrade": is WINS
# configured on another domain controller already? Exit 1 = yes, 0 = no, taken from
# STANDIN_WINS_ON_OTHER_DC of /etc/opt/novell/xad/xad.ini. It needs the administrator's name in
# LDAPEXISTINGADMINNAME and a password in ADM_PASSWD or NDSEXISTINGADMINPASSWD (else exit 2).
use strict;
use warnings;

if (($ARGV[0] // '') ne '--isconfigured-upgrade') {
    print STDERR "configure_dsfw_wins.pl: only --isconfigured-upgrade is stood in for\n";
    exit 2;
}
my $password = $ENV{ADM_PASSWD} // $ENV{NDSEXISTINGADMINPASSWD} // '';
if (($ENV{LDAPEXISTINGADMINNAME} // '') eq '' || $password eq '') {
    print STDERR "configure_dsfw_wins.pl: no administrator credentials\n";
    exit 2;
}
my $other = `perl /opt/novell/xad/share/dcinit/printConfigKey.pl STANDIN_WINS_ON_OTHER_DC`;
chomp $other;
exit(uc($other) eq 'YES' ? 1 : 0);
