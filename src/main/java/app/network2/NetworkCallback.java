/*
 * Listener for connectivity events: onNetworkLost when no network is available, onNetworkChanged
 * with the new type otherwise.
 */
package app.network2;

import app.network2.util.NetworkType;

public interface NetworkCallback {


    /**
     * 网络连接丢失
     */
    void onNetworkLost();

    /**
     * 网络连接改变
     */
    void onNetworkChanged(NetworkType type);
}
