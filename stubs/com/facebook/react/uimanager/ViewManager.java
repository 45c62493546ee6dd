// Stand-in for React Native's ViewManager (stubs/): no package here has views.
package com.facebook.react.uimanager;

public abstract class ViewManager<T, C> {}
