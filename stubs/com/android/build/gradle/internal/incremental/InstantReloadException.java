// Stand-in for the Android build plugin's Instant Run runtime, which no reachable registry serves.
package com.android.build.gradle.internal.incremental;

public class InstantReloadException extends Exception {

  public InstantReloadException(String message) {
    super(message);
  }
}
