/*
 * Serves as the plugin entry point. On enable it creates the default config and the player data
 * folder if they are missing, optionally connects to MySQL, registers the /friend executor and
 * four event listeners, loads all texts through Info, registers players already online, and builds
 * the help rows for /friend. On disable it has the player controller save players. Other classes
 * reach the shared state through the static get() and the controller accessors.
 */
package fenmedex.friends.core;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import fenmedex.friends.commands.FriendCommands;
import fenmedex.friends.controllers.FriendController;
import fenmedex.friends.controllers.PlayerController;
import fenmedex.friends.data.PlayerFile;
import fenmedex.friends.listeners.InventoryListener;
import fenmedex.friends.listeners.PlayerJoinListener;
import fenmedex.friends.listeners.PlayerKickListener;
import fenmedex.friends.listeners.PlayerQuitListener;
import fenmedex.friends.mysql.MySQL;
import fenmedex.friends.util.FileH;

public class Main extends JavaPlugin {

    /**
     * Set in onEnable, so get() returns null until the server enables the plugin.
     */
    private static Main instance;

    /**
     * Static, so it can be read as Main.useSQL without an instance.
     */
    public static boolean useSQL;
    public String HOST;
    public String USER;
    public String DATABASE;
    public String PASS;
    public MySQL SQL;
    /**
     * False when MySQL is off or the connection attempt failed. onEnable logs the failure and
     * keeps loading.
     */
    public boolean connected;

    private FileH fileU = new FileH();
    /**
     * The field initializer captures getConfig() at construction. The same object gets its
     * defaults in onEnable and is later read by Info.loadMessages.
     */
    public FileConfiguration config = getConfig();

    private Logger log = getLogger();

    private PlayerController playerCT;
    private FriendController friendCT;

    /**
     * Created fresh in onEnable, so it is null before enabling.
     */
    public Map<UUID, PlayerFile> users;
    /**
     * Help rows, one per /friend subcommand, built from Info.CMD_ROW at the end of onEnable.
     */
    public List<String> commands = new ArrayList<>();

    public File playerData = new File(getDataFolder(), "playerData");

    public void onEnable() {
        instance = this;
        playerCT = new PlayerController(this);
        friendCT = new FriendController(this);
        users = new HashMap<>();

        getCommand("friend").setExecutor(new FriendCommands(this));

        // The bundled default is written out only when config.yml is missing; an existing file is
        // left unchanged.
        if(!fileU.fileExists(new File(getDataFolder(), "config.yml"))) {
            config.options().copyDefaults(true);
            saveDefaultConfig();
        }

        if(!fileU.fileExists(playerData)) {
            log.info("Player data folder is missing - creating one.");
            fileU.createFolder(playerData);
        }

        useSQL = config.getBoolean("use-mysql");
        if(useSQL) {
            HOST = config.getString("db-host");
            USER = config.getString("db-user");
            DATABASE = config.getString("db-scheme");
            PASS = config.getString("db-pass");
            SQL = new MySQL(this);
            // If connecting fails, useSQL stays true and only connected records the failure.
            connected = SQL.Connect(HOST, DATABASE, USER, PASS);
            if(!connected) {
                getLogger().info("Unable to establish a MySQL connection.");
            }
        } else {
            log.info("MySQL use is disabled, using .yml configuration.");
        }

        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerKickListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerQuitListener(this), this);
        getServer().getPluginManager().registerEvents(new InventoryListener(this), this);

        // Must run before the command rows below, which read Info.CMD_ROW and the description
        // texts; those are null until this call.
        Info.loadMessages(this);

        // Players who are online when the plugin enables get no join event, so they are added
        // here. The false argument is passed through to PlayerController.addPlayer.
        for(Player player : Bukkit.getOnlinePlayers()) {
            playerControl().addPlayer(player, false);
        }
        // Each row replaces %command% with the literal command and %description% with its loaded
        // text, giving twelve rows in this order.
        commands.add(Info.CMD_ROW.replace("%command%", "/friend list").replace("%description%", Info.FRIEND_LIST));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend requests").replace("%description%", Info.VIEW_REQUESTS));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend add").replace("%description%", Info.ADD_FRIEND));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend remove").replace("%description%", Info.REMOVE_FRIEND));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend block").replace("%description%", Info.BLOCK_PLAYER));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend blocklist").replace("%description%", Info.BLOCK_LIST));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend accept").replace("%description%", Info.ACCEPT_REQUEST));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend decline").replace("%description%", Info.DENY_REQUEST));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend pm").replace("%description%", Info.PM_FRIEND));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend poke").replace("%description%", Info.POKE_FRIEND));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend tognotify").replace("%description%", Info.TOGGLE_NOTIFY));
        commands.add(Info.CMD_ROW.replace("%command%", "/friend togrequest").replace("%description%", Info.TOGGLE_REQUESTS));
    }

    public void onDisable() {
        // Saves player data through the controller when the server disables the plugin.
        playerControl().savePlayers();
    }

    public static Main get() {
        return instance;
    }

    public FileH fileU() {
        return fileU;
    }
    public PlayerController playerControl() {
        return playerCT;
    }
    public FriendController friendControl() {
        return friendCT;
    }
}
