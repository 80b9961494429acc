#!/usr/bin/env bash
# The start: the game under Robolectric (its host here), with the levels server stand-in on this
# machine, on a 720x1280 screen, run to the menu; prints what the screen shows.
cd "$(dirname "$0")"
exec mvn -B -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
