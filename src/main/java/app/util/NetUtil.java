/*
 * Network helpers that find this device's first non-loopback IPv4 or IPv6 address, strip a file
 * name from a URL, and turn loopback or relative URLs into absolute http URLs on the local
 * address. getLocalIpAddress returns "" when nothing matches or any exception occurs, and
 * toLocalUrl puts that result straight into the URL.
 */
package app.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetUtil {

    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first
            // address of the requested family wins.
            List<NetworkInterface> nList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : nList) {
                List<InetAddress> iaList = Collections.list(ni.getInetAddresses());
                for (InetAddress address : iaList) {
                    if (!address.isLoopbackAddress()) {
                        // Upper-casing changes only IPv6 hex digits and zone names, so
                        // "fe80::1%wlan0" becomes "FE80::1%WLAN0" and then "FE80::1" below.
                        String sAddr = address.getHostAddress().toUpperCase();
                        boolean isIPv4 = (address instanceof Inet4Address);
                        if (useIPv4) {
                            if (isIPv4) { return sAddr; }
                        } else {
                            if (!isIPv4) {
                                // strip the IPv6 zone suffix
                                int delim = sAddr.indexOf('%');
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) { }
        return "";
    }

    public static String getFileNameWithoutExtension(String url) {
        String filenameWithoutExtension = null;
        if (url != null && url.length() > 0) {
            String s = url.substring(url.lastIndexOf("/") + 1);
            int dot = s.lastIndexOf(".");
            filenameWithoutExtension = dot < 0 ? s : s.substring(0, dot);
        }
        return filenameWithoutExtension;
    }

    public static String toLocalUrl(String serverUrl) {
        if (serverUrl.contains("127.0.0.1")) {
            // serverUrl must be non-null; every occurrence of the loopback address is replaced
            // with the first local IPv4 address.
            serverUrl = serverUrl.replace("127.0.0.1", NetUtil.getLocalIpAddress(true));
        }
        // relative paths are served by the local server on port 8192
        if (!serverUrl.startsWith("http") && !serverUrl.startsWith("https") && !serverUrl.startsWith("ftp")) {
            serverUrl = "http://" + NetUtil.getLocalIpAddress(true) + ":8192" + serverUrl;
        }
        return serverUrl;
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

}
