// Stand-in for the Android build plugin's Instant Run runtime, which no reachable registry serves.
package com.android.build.gradle.internal.incremental;

public interface IncrementalChange {

  Object _access$dispatch(String id, Object... args);
}
