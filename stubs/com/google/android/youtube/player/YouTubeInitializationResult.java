// Stand-in for the YouTube Android Player API YouTubeInitializationResult: initialization always succeeds here,
// so no failure result is ever reported.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
