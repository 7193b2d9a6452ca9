#!/bin/sh
# Stand-in for the external converter: turns resource file $1, written in code page $3, into \uXXXX escapes in $2.
exec java "$(dirname "$0")/ResourceConverter.java" tocodepage "$@"
