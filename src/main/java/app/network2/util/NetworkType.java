/*
 * The four results NetworkUtils.getNetworkType can return for the active connection.
 */
package app.network2.util;

/**
 * Replacement for the missing network type: what the active connection is, or NETWORK_NO.
 */
public enum NetworkType {
    NETWORK_WIFI, NETWORK_MOBILE, NETWORK_OTHER, NETWORK_NO
}
