package com.wm.dd.oracle.jdbc.base;

import java.util.Properties;

/**
 * Reads a URL of the form jdbc:wm:<subprotocol>://host:port followed by ;name=value pairs, or by
 * ?name=value pairs joined with &amp;.
 */
public class BaseURLParser
{
    /**
     * The URL's host, port and properties laid over info, or null when the URL is not one for
     * this subprotocol.
     */
    public Properties parse(String url, String subprotocol, Properties info)
    {
        String prefix = "jdbc:wm:" + subprotocol + "://";
        if (url == null || !url.toLowerCase().startsWith(prefix))
            return null;
        Properties p = new Properties();
        if (info != null)
            p.putAll(info);
        String rest = url.substring(prefix.length());
        int end = rest.length();
        for (int i = 0; i < rest.length(); i++)
        {
            if (rest.charAt(i) == ';' || rest.charAt(i) == '?')
            {
                end = i;
                break;
            }
        }
        String address = rest.substring(0, end);
        int colon = address.lastIndexOf(':');
        p.setProperty("host", colon < 0 ? address : address.substring(0, colon));
        if (colon >= 0)
            p.setProperty("port", address.substring(colon + 1));
        for (String pair : rest.substring(end).split("[;?&]"))
        {
            int eq = pair.indexOf('=');
            if (eq > 0)
                p.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        return p;
    }
}
