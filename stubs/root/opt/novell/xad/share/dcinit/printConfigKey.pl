#!/usr/bin/perl
# Stand-in for the DSfW tool printConfigKey.pl: prints the value of one key of the DSfW
# configuration file /etc/opt/novell/xad/xad.ini (lines "KEY = value"; keys may hold spaces).
# Prints nothing for a key that is not set.
use strict;
use warnings;

my $key = shift @ARGV;
exit 1 unless defined $key;
my $ini = '/etc/opt/novell/xad/xad.ini';
open(my $fh, '<', $ini) or exit 1;
while (my $line = <$fh>) {
    next if $line =~ /^\s*[#;\[]/;
    if ($line =~ /^\s*(.+?)\s*=\s*(.*?)\s*$/ && $1 eq $key) {
        print "$2\n" if length $2;
        last;
    }
}
close $fh;
exit 0;
