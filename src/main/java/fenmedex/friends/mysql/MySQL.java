package fenmedex.friends.mysql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import org.bukkit.Bukkit;

import fenmedex.friends.core.Main;

/**
 * Opens a new connection for every statement from the stored credentials; Connect only checks that
 * a connection works.
 */
public class MySQL {

	private Main plugin;
	private String HOST = null;
	private String DB = null;
	private String USER = null;
	private String PASS = null;
	private boolean connected = false;
	private Statement st = null;
	private Connection con = null;
	private MySQLFunc MySQL;
	
	public MySQL(Main main) {
		plugin = main;
		connected = false;
	}
	
	/**
	 * Connect to db
	 * @param host database host
	 * @param db database
	 * @param user user to database
	 * @param pass password to database
	 * @return True if connected, False if not
	 */
	public Boolean Connect(String host, String db, String user, String pass) {
		// Credentials are kept so update and query can open their own connections later.
		HOST = host;
		DB = db;
		USER = user;
		PASS = pass;
		MySQL = new MySQLFunc(host, db, user, pass);
		
		con = MySQL.open();
		try {
			// open() gives null when no connection could be made.
			if (con == null) throw new SQLException("No connection");
			st = con.createStatement();
			connected = true;
			plugin.getLogger().info("Connected to the database.");
			
		} catch (SQLException e) {
			connected = false;
			plugin.getLogger().info("Could not connect to the database.");
		}
		// The test connection is closed at once; connected reports only whether that one attempt
		// worked.
		MySQL.close(con);
		return connected;
	}
	
	/**
	 * Count all rows in selected table
	 * @param table Table
	 * @return all rows in table
	 */
	public int countRows(String table)
	{
		int count = 0;
		// Counts by walking every row, so the cost grows with table size; the table name is
		// inserted into the SQL text as given.
		ResultSet set = query(String.format("SELECT * FROM %s", table));
		try {
			if (set == null) throw new SQLException("No result");
            while (set.next()) {
                ++count;
            }
			set.getStatement().getConnection().close();
		} catch (SQLException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not select all rows from table: " + table + ", error: " + e.getErrorCode());
		}
		return count;
	}
	
	/**
	 * Execute a statement on a new connection
	 * @param query statement to db
	 */
	public void update(String query) {
		MySQL = new MySQLFunc(HOST, DB, USER, PASS);
		con = MySQL.open();
		try
		{
			if (con == null) throw new SQLException("No connection");
			st = con.createStatement();
			st.execute(query);
			
		}
		catch (SQLException e)
		{
			plugin.getLogger().info("Error executing statement:");
			plugin.getLogger().info(query);
		}
		MySQL.close(con);
	}
	
	/**
	 * Run a query on a new connection; the connection is left open for the result, and the caller
	 * closes it through the result's statement
	 * @param query query to db
	 * @return ResultSet from db, or null on error
	 */
	public ResultSet query(String query) {
		// The connection must stay open while the caller reads the result set, so it is not closed
		// here unless the query fails; each call replaces the con and st fields.
		MySQL = new MySQLFunc(HOST, DB, USER, PASS);
		con = MySQL.open();
		ResultSet rs = null;
		try {
			if (con == null) throw new SQLException("No connection");
			st = con.createStatement();
			rs = st.executeQuery(query);
		} catch (SQLException e) {
			plugin.getLogger().info("Error executing query:");
			plugin.getLogger().info(query);
			MySQL.close(con);
		}
		// Null on failure, so callers check for null before calling next().
		return rs;
	}
}
