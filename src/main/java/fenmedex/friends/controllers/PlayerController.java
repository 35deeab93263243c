/*
 * Keeps friend data in memory as PlayerFile objects in plugin.users, keyed by player UUID, and
 * adds, removes and looks up friends, pending requests, blocked names and cooldown stamps. Several
 * methods first load a missing player with addPlayer(player, false). hasFriend, hasBlockedPlayer
 * and getPlayerFile do not load and expect the player to be present already. addPlayer and
 * removePlayer also send join and leave notices, while removePlayer and savePlayers write files
 * through PlayerFile.saveFile. Names are compared with exact, case-sensitive String.equals.
 */
package fenmedex.friends.controllers;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import fenmedex.friends.core.Info;
import fenmedex.friends.core.Main;
import fenmedex.friends.data.PlayerFile;

public class PlayerController {
	
	private Main plugin;
	
	public PlayerController(Main main) {
		plugin=main;
	}
	
	/**
	 * A loaded player gets friend added only if it is not already listed. A player not yet loaded
	 * gets a new PlayerFile first, and the name is added without that check.
	 */
	public void addFriend(Player player, String friend) {
		if (isPlayerIn(player)) {
			if (!hasFriend(player, friend)) {
				getPlayerFile(player).getFriends().add(friend);
			}
		} else {
			addPlayer(player, false);
			getPlayerFile(player).getFriends().add(friend);
		}
	}

	/**
	 * Removal is gated by the cooldown. A successful removal sends a message, restarts the
	 * cooldown and, when called from the GUI, redraws the friend GUI at the page stored in
	 * GUIPage. A name not on the list only gets the not-friends message and leaves the cooldown
	 * unchanged.
	 */
	public void removeFriend(Player player, String friend, boolean onGUI) {
		if (plugin.friendControl().hasCoolDown(player)) return;
		if (hasFriend(player, friend)) {
			 getPlayerFile(player).getFriends().remove(friend);
			 Info.friendRemoved(player, friend);
             setCoolDown(player);
             if (onGUI) {
            	 plugin.friendControl().DisplayFriends(player, getPlayerFile(player).GUIPage, true);
             }
		} else {
			Info.notFriends(player, friend);
		}
	}
	
	/**
	 * Returns the requests flag; a player not yet loaded is loaded and reported as false for this
	 * call.
	 */
	public boolean acceptRequest(Player player) {
		if (isPlayerIn(player)) {
			return getPlayerFile(player).isRequests();
		} else {
			addPlayer(player, false);
		}
		return false;
		
	}

	/**
	 * Stamps the current time in milliseconds, which FriendController.hasCoolDown later compares
	 * against.
	 */
	public void setCoolDown(Player player) {
		if (isPlayerIn(player)) {
			getPlayerFile(player).coolDown=System.currentTimeMillis();
		} else {
			addPlayer(player, false);
			getPlayerFile(player).coolDown=System.currentTimeMillis();
		}
	}
	
	/**
	 * Checks list membership with equals; a player not yet loaded is loaded and reported as having
	 * no request.
	 */
	public boolean hasFriendRequest(Player player, String fromPlayer) {
		if (isPlayerIn(player)) {
			if (getPlayerFile(player).getRequestList().contains(fromPlayer)) {
				return true;
			}
		} else {
			addPlayer(player, false);
		}
		return false;
	}

	/**
	 * No duplicate check is made here; inviteFriend calls hasFriendRequest first.
	 */
	public void addFriendRequest(Player player, String fromPlayer) {
		if (isPlayerIn(player)) {
			getPlayerFile(player).getRequestList().add(fromPlayer);
		} else {
			addPlayer(player, false);
			getPlayerFile(player).getRequestList().add(fromPlayer);
		}
	}

	/**
	 * A missing request or an unloaded player leaves the lists unchanged; otherwise one matching
	 * entry is removed.
	 */
	public void removeFriendRequest(Player player, String fromPlayer) {
		if (isPlayerIn(player)) {
			if (hasFriendRequest(player, fromPlayer)) {
				getPlayerFile(player).getRequestList().remove(fromPlayer);
			}
		} else {
			addPlayer(player, false);
		}
	}
	
	/**
	 * Does nothing for a player who is already loaded. With joinServer, every loaded online player
	 * who has this name as a friend and has notifications on is told about the join.
	 */
	public void addPlayer(Player player, boolean joinServer) {
		if (!isPlayerIn(player)) {
			plugin.users.put(player.getUniqueId(), new PlayerFile(player.getUniqueId()));
			if (joinServer) {
				for (Player toPlayer : Bukkit.getOnlinePlayers()) {
					if (toPlayer.equals(player)) {
						continue;
					}
					if (isPlayerIn(toPlayer) && hasFriend(toPlayer, player.getName())) {
						if (getPlayerFile(toPlayer).isNotify()) {
							Info.friendJoin(toPlayer, player.getName());
						}
					}
	            }
			}
		}
	}
	
	/**
	 * The file is saved before the entry is dropped from plugin.users, so unsaved changes are
	 * written first. Leave messages go only to loaded friends who have notifications on.
	 */
	public void removePlayer(Player player, boolean quitServer) {
		if (isPlayerIn(player)) {
			getPlayerFile(player).saveFile(true);
			if (quitServer) {
				for (Player toPlayer : Bukkit.getOnlinePlayers()) {
					if (toPlayer.equals(player)) {
						continue;
					}
					if (isPlayerIn(toPlayer) && hasFriend(toPlayer, player.getName())) {
						if (getPlayerFile(toPlayer).isNotify()) {
							Info.friendLeave(toPlayer, player.getName());
						}
					}
	            }
			}
			plugin.users.remove(player.getUniqueId());
		}
	}
	
	public boolean hasFriend(Player player, String name) {
		for (String friend : getPlayerFile(player).getFriends()) {
			if (friend.equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Does nothing when the name is not blocked; only a real removal sends a message and starts
	 * the cooldown.
	 */
	public void removeBlockedPlayer(Player player, String friend) {
		if (hasBlockedPlayer(player, friend)) {
			getPlayerFile(player).getBlocked().remove(friend);
			Info.blockRemove(player, friend);
			setCoolDown(player);
		}
	}
	
	public boolean hasBlockedPlayer(Player player, String name) {
		for (String friend : getPlayerFile(player).getBlocked()) {
			if (friend.equals(name)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The block message is sent only when an already-loaded player newly blocks the name, but the
	 * cooldown starts in every case, including a repeat block.
	 */
	public void addBlockedPlayer(Player player, String friend) {
		if (isPlayerIn(player)) {
			if (!hasBlockedPlayer(player, friend)) {
				getPlayerFile(player).getBlocked().add(friend);
				Info.blockAdd(player, friend);
			}
		} else {
			addPlayer(player, false);
			getPlayerFile(player).getBlocked().add(friend);
		}
		setCoolDown(player);
	}
	
	/**
	 * Scans every key and compares UUIDs, which gives the same result as checking plugin.users for
	 * the player's UUID.
	 */
	public boolean isPlayerIn(Player player) {
		for (UUID ID : plugin.users.keySet()) {
			if (ID.equals(player.getUniqueId())) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Returns null for players not in plugin.users, so callers that use the result must make sure
	 * the player is loaded.
	 */
	public PlayerFile getPlayerFile(Player player) {
		if (!isPlayerIn(player)) {
			return null;
		}
		return plugin.users.get(player.getUniqueId());
	}
	
	/**
	 * Saves every loaded online player with saveFile(false). An online player missing from
	 * plugin.users is loaded instead and is not saved in this pass, and offline entries in
	 * plugin.users are not visited.
	 */
	public void savePlayers() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (isPlayerIn(player)) {
				getPlayerFile(player).saveFile(false);
			} else {
				addPlayer(player, false);
			}
		}
	}
}
