package com.wm.dd.jdbc.postgresql;

/**
 * Catalog queries of the driver.
 */
public class MetadataQueryBuilder
{
    /**
     * The arguments of each overload of a procedure or function, its one parameter the name
     * (a schema before it is dropped). Columns: schema, name, overload, position, mode (1 in,
     * 2 inout, 3 out), type OID, position again, where position 0 is a function's return value;
     * rows by overload, then position.
     */
    static String procedureColumnsQuery(PostgreSQLImplConnection connection, String catalog, String procedureName, String columnName, boolean forCall)
    {
        return "select n.nspname, p.proname, p.oid, a.ord,"
            + " case when a.ord = 0 then 3 else case coalesce(p.proargmodes[a.ord], 'i') when 'b' then 2 when 'o' then 3 when 't' then 3 else 1 end end,"
            + " case when a.ord = 0 then p.prorettype else coalesce(p.proallargtypes[a.ord], p.proargtypes[a.ord - 1]) end,"
            + " a.ord"
            + " from pg_catalog.pg_proc p join pg_catalog.pg_namespace n on n.oid = p.pronamespace,"
            + " generate_series(case when p.prokind = 'f' and p.proallargtypes is null and p.prorettype <> 'pg_catalog.void'::regtype then 0 else 1 end,"
            + " coalesce(array_length(p.proallargtypes, 1), p.pronargs)) a(ord)"
            + " where p.proname = regexp_replace(?, '^.*\\.', '')"
            + " order by p.oid, a.ord";
    }
}
