/*
 * Connects with the URL given as the only argument, fills a session temporary table with three
 * fruits through one reused prepared statement, and prints the rows back in id order.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Uses the PostgreSQL driver through DriverManager: creates a table, inserts rows with a
 * prepared statement and prints them. The argument is the driver's URL.
 */
public class PostgreSQLExample
{
    public static void main(String[] args) throws Exception
    {
        // Loads the driver class so that its static initialization runs before DriverManager is
        // asked for a connection.
        Class.forName("com.wm.dd.jdbc.postgresql.PostgreSQLDriver");
        try (Connection con = DriverManager.getConnection(args[0]))
        {
            Statement s = con.createStatement();
            // A temp table lasts only for this session, so every run starts with an empty table.
            s.execute("create temp table fruit (id int, name text, price numeric(6,2))");
            PreparedStatement insert = con.prepareStatement("insert into fruit values (?, ?, ?)");
            String[] names = { "apple", "pear", "plum" };
            for (int i = 0; i < names.length; i++)
            {
                insert.setInt(1, i + 1);
                insert.setString(2, names[i]);
                // The price is 1.25 times the id: apple 1.25, pear 2.50, plum 3.75, all within
                // numeric(6,2).
                insert.setBigDecimal(3, new java.math.BigDecimal("1.25").multiply(java.math.BigDecimal.valueOf(i + 1)));
                insert.executeUpdate();
            }
            ResultSet rs = s.executeQuery("select id, name, price from fruit order by id");
            while (rs.next())
                System.out.println(rs.getInt(1) + " " + rs.getString(2) + " " + rs.getBigDecimal(3));
        }
    }
}
