package com.wm.dd.oracle.util;

import java.util.ArrayList;

/**
 * A growable list of objects, kept in the order they were added.
 */
public class ObjectList extends ArrayList<Object>
{
}
