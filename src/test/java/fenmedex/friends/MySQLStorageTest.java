package fenmedex.friends;

import static fenmedex.friends.Console.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * use-mysql: true against the local MariaDB that scripts/setup-mariadb.sh starts (the config.yml
 * defaults point at it).
 */
class MySQLStorageTest {

    @BeforeEach
    void clean() throws IOException, SQLException {
        Console.clean();
        Console.configure("use-mysql", "true");
        execute("DELETE FROM `friends`");
    }

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost/friends", "friends", "friends");
    }

    /** The player's row as "friends ; blocked ; notify ; requests". */
    private static String row(UUID id) throws SQLException {
        try (Connection con = connect();
                PreparedStatement st = con.prepareStatement("SELECT * FROM `friends` WHERE `UUID` = ?")) {
            st.setString(1, id.toString());
            try (ResultSet set = st.executeQuery()) {
                assertTrue(set.next(), "no row for " + id);
                return set.getString("friends") + " ; " + set.getString("blocked") + " ; " + set.getInt("notify") + " ; "
                        + set.getInt("requests");
            }
        }
    }

    private static void execute(String sql) throws SQLException {
        try (Connection con = connect(); Statement st = con.createStatement()) {
            st.execute(sql);
        }
    }

    /** Connections the friends user holds open, this one included, once closed ones are gone. */
    private static int connections() throws SQLException, InterruptedException {
        int count = 0;
        for (int i = 0; i < 20 && count != 1; i++) {
            Thread.sleep(50);
            try (Connection con = connect(); Statement st = con.createStatement();
                    ResultSet set = st.executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'friends'")) {
                set.next();
                count = set.getInt(1);
            }
        }
        return count;
    }

    @Test
    void rowsAreCreatedWrittenOnLeaveAndStopAndReadBack() throws SQLException, InterruptedException {
        Console console = new Console();
        has(console.run("join Al", "join Bo"), "[Friends] Connected to the database.");
        assertEquals(1, connections());
        UUID al = Bukkit.getPlayer("Al").getUniqueId();
        UUID bo = Bukkit.getPlayer("Bo").getUniqueId();
        assertEquals(" ;  ; 1 ; 1", row(al));
        console.run("Al /friend add Bo", "Bo /friend accept Al add", "Al /friend block O'Neil", "Al /friend block Zed",
                "Al /friend tognotify", "Bo /friend togrequest", "quit Al", "kick Bo");
        assertEquals("Bo| ; O'Neil|Zed| ; 0 ; 1", row(al));
        assertEquals("Al| ;  ; 1 ; 0", row(bo));
        console.run("join Al", "Al /friend block Zed");
        console.stop();
        assertEquals("Bo| ; O'Neil| ; 0 ; 1", row(al));
        console = new Console();
        has(console.run("join Al", "Al /friend list", "Al /friend blocklist", "Al /friend tognotify"), "Bo - Offline",
                "[Al] [\u2b1b] (/friend block O'Neil) O'Neil", "Friend notifications turned on.");
        console.stop();
    }

    @Test
    void withNothingListeningTheFailureIsLoggedAndTheCommandStillAnswers() throws IOException {
        Console.configure("db-host", "localhost:1");
        Console console = new Console();
        String out = console.run("join Al", "Al /friend help");
        console.stop();
        has(out, "[Friends] Could not connect to the database.", "[Friends] Unable to establish a MySQL connection.",
                "[Al] [Friends] Commands (page 1 of 2)", "[Al] /friend list - Show your friend list");
        assertFalse(out.contains("while enabling"));
    }

    @Test
    void aRowThatCannotBeReadIsNotOverwritten() throws SQLException {
        Console console = new Console();
        console.run("join Al", "join Bo", "Al /friend add Bo", "Bo /friend accept Al");
        UUID al = Bukkit.getPlayer("Al").getUniqueId();
        String out = console.run("quit Al");
        execute("RENAME TABLE `friends` TO `friends_off`");
        try {
            out += console.run("join Al");
        } finally {
            execute("RENAME TABLE `friends_off` TO `friends`");
        }
        out += console.run("Al /friend list", "quit Al");
        console.stop();
        assertFalse(out.contains("Error while handling"), out);
        assertEquals("Bo| ;  ; 1 ; 1", row(al));
    }
}
