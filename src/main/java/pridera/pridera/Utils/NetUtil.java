/*
 * Maps the active network to one of three codes; a connected network of any type other than Wi-Fi
 * or Ethernet, such as Bluetooth or VPN, reports as mobile. Reading the active network requires
 * the ACCESS_NETWORK_STATE permission.
 */
package pridera.pridera.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态：-1 没有网络，0 移动网络，1 WiFi（以太网也算 1）
 */
public class NetUtil {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    /**
     * 同 getNetworkState
     */
    public static int getNetworkType(Context context) {
        return getNetworkState(context);
    }

    /**
     * 同 getNetworkState
     */
    public static int getNetWorkState(Context context) {
        return getNetworkState(context);
    }
}
