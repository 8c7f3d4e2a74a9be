// Stand-in for ExoMedia's OnCompletionListener: called through android.widget.VideoView's completion callback.
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
