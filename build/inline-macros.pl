#!/usr/bin/perl
# aapt1 has no <macro>: inline @macro/NAME references in one AAR res dir, drop the <macro> elements.
use strict; use warnings; use File::Find;
my $res = shift or die "usage: $0 RES_DIR\n";
my (%m, @files);
find(sub { push @files, $File::Find::name if /\.xml$/ }, $res);
for my $f (@files) {
  open my $h, '<', $f or die; local $/; my $s = <$h>; close $h;
  $m{$1} = $2 while $s =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs;
}
exit 0 unless %m;
for (1..5) { for my $k (keys %m) { $m{$k} =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge } }
for my $f (@files) {
  open my $h, '<', $f or die; local $/; my $s = <$h>; close $h;
  my $o = $s;
  $s =~ s/[ \t]*<macro\s+name="[^"]+"\s*>.*?<\/macro>\s*\n?//gs;
  $s =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"/ge;
  if ($s ne $o) { open my $w, '>', $f or die; print $w $s; close $w }
}
