package com.wm.dd.oracle.jdbc.base;

/**
 * isWrapperFor and unwrap for objects that wrap nothing but themselves.
 */
public final class WrapperSupport
{
    public static boolean isWrapperFor(Class<?> iface, Object o)
    {
        return iface.isInstance(o);
    }

    /**
     * The object itself when it is an iface, else null.
     */
    public static Object unwrap(Class<?> iface, Object o)
    {
        return iface.isInstance(o) ? o : null;
    }
}
