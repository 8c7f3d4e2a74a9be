/*
 * Holds only a callback interface for reporting network connection changes.
 */
package com.sysazo.bf.videos.clip.utility;

public class ConnectivityReceiver {

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
