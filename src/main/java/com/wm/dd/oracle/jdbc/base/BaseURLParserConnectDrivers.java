package com.wm.dd.oracle.jdbc.base;

/**
 * The parser for drivers that have no URL parser of their own.
 */
public class BaseURLParserConnectDrivers extends BaseURLParser
{
}
