package com.melrenia.wellevio.utils;

/**
 * Points the server addresses that the code names at a local stand-in server. When the system
 * property "wellevio.server" holds a base URL such as http://127.0.0.1:8123, an address
 * "https://host/path" becomes "http://127.0.0.1:8123/host/path", so each host keeps its own path
 * prefix on the stand-in. When the property is unset or empty, addresses are returned unchanged.
 */
public final class ServerHost {

    public static final String PROPERTY = "wellevio.server";

    private ServerHost() {
    }

    public static String url(String address) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.length() == 0 || address == null) {
            return address;
        }
        int schemeEnd = address.indexOf("://");
        if (schemeEnd < 0) {
            return address;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/" + address.substring(schemeEnd + 3);
    }
}
