// Stand-in for ExoMedia's OnErrorListener: called through android.widget.VideoView's error callback.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
