package com.xmiles.debugtools.model;

/** Stand-in for the debug-tools library's item setting type, which the app only names as a type. */
public interface IDebugModelItemSetting {
}
