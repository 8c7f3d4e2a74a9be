// Stand-in for ExoMedia's OnPreparedListener: called through android.widget.VideoView's prepared callback.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
