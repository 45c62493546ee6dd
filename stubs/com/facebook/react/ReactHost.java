// Stand-in for React Native's ReactHost (stubs/): the new architecture's host, unused here.
package com.facebook.react;

/**
 * Empty, while React Native's ReactHost declares many methods.
 */
public interface ReactHost {}
