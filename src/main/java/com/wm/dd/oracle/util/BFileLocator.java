package com.wm.dd.oracle.util;

/**
 * Locates a server-side binary file (BFILE) value.
 */
public class BFileLocator
{
}
