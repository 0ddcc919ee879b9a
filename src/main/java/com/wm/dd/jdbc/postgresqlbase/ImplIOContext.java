package com.wm.dd.jdbc.postgresqlbase;

/**
 * Handed to a statement and to its wire streams with the statement; it holds nothing so far.
 */
public class ImplIOContext
{
}
