/*
 * Singleton broadcast receiver that tracks connectivity changes. register and unregister attach
 * the one Holder instance to a context for CONNECTIVITY_ACTION broadcasts. Each broadcast asks
 * NetworkUtils for the current type, stores it in networkType and notifies the listeners:
 * onNetworkLost for NETWORK_NO and onNetworkChanged for any other type. Listeners live in a plain
 * list, added without duplicates and removed through the static helpers.
 */
package app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.network2.util.NetworkType;
import app.network2.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkReceiver extends BroadcastReceiver{


    /**
     * Holds the last type seen by onReceive and stays null until the first broadcast arrives.
     */
    public NetworkType networkType;
    public List<NetworkCallback> listeners = new ArrayList<>();
    /**
     * The instance is created when Holder is first loaded, which gives lazy and thread-safe
     * creation through class initialization.
     */
    public static class Holder{
        public static final NetworkReceiver instance = new NetworkReceiver();
        public static NetworkReceiver getInstance(){
            return instance;
        }
    }

    /**
     * 注册
     */
    public static void register(Context context){
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is the shared instance, so registering it on more than one context delivers
        // each broadcast to the same listener list.
        context.registerReceiver(Holder.getInstance(),intentFilter);
    }

    /**
     * 注销
     */
    public static void unregister(Context context){
        // Android throws IllegalArgumentException when the receiver is not registered on this
        // context.
        context.unregisterReceiver(Holder.getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            NetworkType currentType = NetworkUtils.getNetworkType(context);
            onNetworkTypeChanged(currentType);
        }
    }

    /**
     * 移除监听
     */
    public static void removeListener(NetworkCallback networkReceiver){
        if(networkReceiver==null) return;
        if (Holder.getInstance().listeners==null) return;
        Holder.getInstance().listeners.remove(networkReceiver);
    }


    /**
     * 添加监听
     */
    public static void addListener(NetworkCallback networkReceiver){
        if(networkReceiver==null) return;
        // contains uses equals, so adding the same callback twice keeps one entry and it is
        // notified once per change.
        if (!Holder.getInstance().listeners.contains(networkReceiver)){
            Holder.getInstance().listeners.add(networkReceiver);
        }
    }

    private void onNetworkTypeChanged(NetworkType type){
        this.networkType=type;
        if(type== NetworkType.NETWORK_NO){
            // The list is iterated directly, so a callback must not add or remove listeners while
            // being notified, or the loop throws ConcurrentModificationException.
            for(NetworkCallback listener:listeners){
                listener.onNetworkLost();
            }
        }else{
            for(NetworkCallback listener:listeners){
                listener.onNetworkChanged(type);
            }
        }
    }

}
