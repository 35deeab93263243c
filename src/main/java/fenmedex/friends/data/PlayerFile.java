/*
 * Loads one player's friends, blocked names and two preference flags from either a SQL table row
 * or a per-player YAML file, chosen by Main.useSQL, and holds them in memory with that player's
 * menu state. The constructor does all the reading, and saveFile writes the values back the same
 * way. The list getters return the live lists, so edits to them change what saveFile writes. In
 * SQL mode each list is stored as one pipe-joined string, and a player with no row gets a new row
 * holding only the UUID.
 */
package fenmedex.friends.data;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import fenmedex.friends.core.Info;
import fenmedex.friends.core.Main;
import fenmedex.friends.util.UUT;

public class PlayerFile {

	private UUID playerUUID;
	/**
	 * Pending requests live only in memory; neither storage path reads or writes this list.
	 */
	private List<String> requestList;
	private List<String> friends;
	private List<String> blocked;
	private boolean notify;
	private boolean requests;
	// Set when the SQL row could not be read, so saveFile does not write defaults over it.
	private boolean readFailed;
	public long coolDown;
	public Inventory FriendGUI;
	public int GUIPage;
	public Inventory FriendOptions;
	public boolean onGUI;
	public String friendSelect;
	
	public File userFile;
	public YamlConfiguration userConfig;
	
	public PlayerFile(UUID uuid) {
		playerUUID = uuid;
		requestList = new ArrayList<String>();
		friends = new ArrayList<String>();
		blocked = new ArrayList<String>();
		notify = true;
		requests = true;
		FriendGUI = null;
		GUIPage = 1;
		// Built once per player and refilled by createOptionsGUI, so listeners can compare the
		// open top inventory against this same object.
		FriendOptions = Bukkit.createInventory(null, 9, Info.fromColor(String.format("&4&l%s", Info.FRIEND_OPTIONS_TEXT)));
		onGUI = false;
		friendSelect = null;
		if (Main.useSQL) {
			int rows = 0;
			// LIMIT 1 means the loop below runs at most once.
			String query = String.format("SELECT * FROM `friends` WHERE `UUID` = '%s' LIMIT 1", uuid);
			ResultSet set = Main.get().SQL.query(query);
			try {
				if (set == null) throw new SQLException("No result");
				while (set.next()) {
					notify = set.getBoolean("notify");
					requests = set.getBoolean("requests");
					String friendList = set.getString("friends");
					// Lists are stored as "a|b|" by saveFile; split drops the trailing empty
					// piece, and the length check skips empty entries, e.g. an empty column splits
					// to one empty string, which is skipped.
					String[] list = friendList.split("\\|");
					for (String friend : list) {
						if (friend.length() != 0) {
							friends.add(friend);
						}
					}
					String blockedList = set.getString("blocked");
					String[] listBlocked = blockedList.split("\\|");
					for (String blockedName : listBlocked) {
						if (blockedName.length() != 0) {
							blocked.add(blockedName);
						}
					}
					rows++;
				}
				// query leaves its connection open for the result, so it has to be closed here
				// once reading is done.
				set.getStatement().getConnection().close();
				if (rows == 0) {
					// No row means a first-time player, so a row holding just the UUID is added
					// for later saves to update.
					Main.get().SQL.update(String.format("INSERT INTO `friends` (UUID) VALUES ('%s')", uuid));
				}
			} catch (SQLException e) {
				// The defaults set above stay in memory for this session.
				readFailed = true;
				Main.get().getLogger().info("Error executing query:");
				Main.get().getLogger().info(query);
			}
		} else {
			userFile = new File(Main.get().playerData, uuid.toString()+".yml");
			if (!userFile.exists()) {
				Main.get().fileU().createFile(userFile);
			}
			userConfig = YamlConfiguration.loadConfiguration(userFile);
			// Stored keys replace the defaults; missing notify and requests keys are filled with
			// the defaults, and the save below writes all four keys.
			if (userConfig.isSet("friends")) {
				friends = userConfig.getStringList("friends");
			} else {
				userConfig.set("friends", null);
			}
			if (userConfig.isSet("blocked")) {
				blocked = userConfig.getStringList("blocked");
			} else {
				userConfig.set("blocked", null);
			}
			if (userConfig.isSet("notify")) {
				notify = userConfig.getBoolean("notify");
			} else {
				userConfig.set("notify", notify);
			}
			if (userConfig.isSet("requests")) {
				requests = userConfig.getBoolean("requests");
			} else {
				userConfig.set("requests", requests);
			}
			saveFile(false);
		}
	}
	
	/**
	 * Fills the nine-slot options menu for one friend: poke item in slot 0, the friend's head as
	 * the remove button in slot 1, a back item in slot 8 and filler panes in slots 2 to 7.
	 * InventoryListener acts on exactly these slots.
	 */
	public void createOptionsGUI(String friend) {
		FriendOptions.clear();
		ItemStack poke = new ItemStack(Material.getMaterial(Info.POKE_ITEM), 1);
		UUT.setName(poke, Info.fromColor(String.format("&6%s &e%s", Info.POKE_TEXT, friend)));
		ItemStack remove = UUT.Skull(friend, friend, 1);
		UUT.setName(remove, Info.fromColor(String.format("&c%s &e%s", Info.REMOVE_TEXT, friend)));
		ItemStack goBack = new ItemStack(Material.getMaterial(Info.GO_BACK_ITEM), 1);
		UUT.setName(goBack, Info.GO_BACK_TEXT);
		ItemStack empty = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 13);
		// The single-space name keeps the filler panes blank on hover.
		UUT.setName(empty, " ");
		FriendOptions.setItem(0, poke);
		FriendOptions.setItem(1, remove);
		FriendOptions.setItem(8, goBack);
		for (int i = 2; i < 8; i++) {
			FriendOptions.setItem(i, empty);
		}
	}
	
	/**
	 * logOff is not read here; both callers' paths save the same way. With SQL, nothing is written
	 * for a player whose row could not be read.
	 */
	public void saveFile(boolean logOff) {
		if (Main.useSQL) {
			if (readFailed) return;
			String friendList;
			if (friends.size() > 0) {
				StringBuilder builder = new StringBuilder();
				for (String friend : friends) {
					// Each entry gets a trailing pipe, e.g. [a, b] becomes "a|b|", which the
					// constructor's split reads back as two entries.
					builder.append(String.format("%s|", friend));
				}
				friendList = builder.toString();
			} else {
				friendList = "";
			}
			String blockedList;
			if (blocked.size() > 0) {
				StringBuilder builder = new StringBuilder();
				for (String friend : blocked) {
					builder.append(String.format("%s|", friend));
				}
				blockedList = builder.toString();
			} else {
				blockedList = "";
			}
			// Escape values embedded in the SQL string literals
			friendList = friendList.replace("\\", "\\\\").replace("'", "''");
			blockedList = blockedList.replace("\\", "\\\\").replace("'", "''");
			// Booleans are written as 1 or 0, and the row is matched by UUID, so nothing changes
			// if no row exists for this player.
			Main.get().SQL.update(String.format("UPDATE `friends` SET `friends` = '%s', `blocked` = '%s', `notify` = %d, `requests` = %d WHERE `UUID` = '%s'", friendList, blockedList, (notify ? 1 : 0), (requests ? 1 : 0), playerUUID));
		} else {
			userConfig.set("friends", friends);
			userConfig.set("blocked", blocked);
			userConfig.set("notify", notify);
			userConfig.set("requests", requests);
			try {
				userConfig.save(userFile);
			} catch (IOException e) {
				// The error is only printed, and the in-memory values are kept.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<String> getFriends() { return friends; }
	
	public void setFriends(List<String> list) { friends = list; }
	
	public boolean isRequests() { return requests; }
	
	public void setRequests(boolean bool) { requests = bool; }
	
	public boolean isNotify() { return notify; }
	
	public void setNotify(boolean bool) { notify = bool; }
	
	/**
	 * Null when the player is not online.
	 */
	public Player getPlayer() { return Bukkit.getPlayer(playerUUID); }

	public List<String> getRequestList() { return requestList; }
	
	public List<String> getBlocked() { return blocked; }
}
