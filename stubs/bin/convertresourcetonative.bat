#!/bin/sh
# Stand-in for the external converter: turns the \uXXXX escapes of resource file $1 into code page $3 text in $2.
exec java "$(dirname "$0")/ResourceConverter.java" tonative "$@"
