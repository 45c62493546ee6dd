// Stand-in for React Native's merged library mapping (stubs/): no native library is loaded here.
package com.facebook.react.soloader

object OpenSourceMergedSoMapping
