package fenmedex.friends.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.bukkit.Bukkit;

/**
 * Opens and closes JDBC connections to jdbc:mysql://HOST/DB; the host may carry a port.
 */
public class MySQLFunc {

	private String host;
	private String db;
	private String user;
	private String pass;

	public MySQLFunc(String host, String db, String user, String pass) {
		this.host = host;
		this.db = db;
		this.user = user;
		this.pass = pass;
	}

	/**
	 * @return a new connection, or null when none can be made
	 */
	public Connection open() {
		try {
			return DriverManager.getConnection("jdbc:mysql://" + host + "/" + db, user, pass);
		} catch (SQLException e) {
			Bukkit.getLogger().warning("MySQL: " + e.getMessage());
			return null;
		}
	}

	public void close(Connection con) {
		if (con == null) return;
		try {
			con.close();
		} catch (SQLException e) {
			Bukkit.getLogger().warning("MySQL: " + e.getMessage());
		}
	}
}
