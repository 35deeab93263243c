/*
 * Handles friend actions and screens: private messages, notification and invite toggles, pokes,
 * invites, accepting and declining, and paged lists of friends, blocked names, pending requests
 * and help lines. Each action reads and writes per-player state through the PlayerFile objects
 * kept by plugin.playerControl(), so the acting player is expected to be loaded there. Actions
 * that change state or message others start a cooldown with setCoolDown, and hasCoolDown checks it
 * before pokes and removals. Clickable chat rows carry "/friend" accept, decline, block, remove or
 * poke commands that name the listed player. The friend list is drawn either as an inventory GUI
 * or as chat lines, depending on Info.USE_GUI.
 */
package fenmedex.friends.controllers;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import fenmedex.friends.core.Info;
import fenmedex.friends.core.Main;
import fenmedex.friends.data.PlayerFile;
import fenmedex.friends.util.Num;
import fenmedex.friends.util.UUT;

public class FriendController {
	
	private Main plugin;
	
	public FriendController(Main main) {
		plugin=main;
	}
	
	/**
	 * Sends the sender's copy first and then the recipient's copy; no friendship, block or
	 * cooldown check is made here.
	 */
	public void playerPMFriend(Player player, Player friend, String message) {
		Info.PMSend(player, friend.getName(), message);
		Info.PMGet(friend, player.getName(), message);
	}
	
	/**
	 * Flips the notify flag and reports the new state. getPlayerFile returns null for a player not
	 * in plugin.users, so the caller must have loaded the player. Pokes and join and leave notices
	 * for this player depend on this flag.
	 */
	public void toggleNotify(Player player) {
		PlayerFile file=plugin.playerControl().getPlayerFile(player);
    	if (file.isNotify()) {
    		player.sendMessage(Info.DISABLE_NOTIFY);
    		file.setNotify(false);
    	} else {
    		player.sendMessage(Info.ENABLE_NOTIFY);
    		file.setNotify(true);
    	}
	}
	
	/**
	 * Works like toggleNotify for the requests flag, which inviteFriend reads through
	 * acceptRequest to refuse new invites.
	 */
	public void toggleInvites(Player player) {
		PlayerFile file=plugin.playerControl().getPlayerFile(player);
    	if (file.isRequests()) {
    		player.sendMessage(Info.DISABLE_INVITES);
    		file.setRequests(false);
    	} else {
    		player.sendMessage(Info.ENABLE_INVITES);
    		file.setRequests(true);
    	}
	}

	/**
	 * Checks run in order: cooldown, target online, friendship, then the target's notify flag. The
	 * first failure reports to the sender and stops, and only a delivered poke starts the
	 * cooldown. hasCoolDown sends its own spam message, so nothing more is printed in that case.
	 */
	public void pokeFriend(Player player, String friend, Player toPlayer) {
		if (plugin.friendControl().hasCoolDown(player)) return;
		// friend is the typed name and appears only in failure messages; the friendship check uses
		// toPlayer's actual name.
		if (toPlayer==null) {
			Info.noPlayer(player, friend);
			return;
		}		
		if (!plugin.playerControl().hasFriend(player, toPlayer.getName())) {
			Info.notFriends(player, friend);
			return;
		}
		if (!plugin.playerControl().getPlayerFile(toPlayer).isNotify()) {
			Info.attemptPokeFail(player, toPlayer.getName());
			return;
		}
		Info.pokeSend(player, toPlayer.getName());
		Info.pokeGet(toPlayer, player.getName());
		plugin.playerControl().setCoolDown(player);
	}
	
	/**
	 * Tells both sides, then removes friend's pending request from player's list; nothing is added
	 * to either player's friends.
	 */
	public void declineRequest(Player player, Player friend) {
		//send messages
		player.sendMessage("");
		friend.sendMessage("");
		Info.declineInvite(player, friend.getName());
		Info.declineInviteGet(friend, player.getName());
		//remove request
		plugin.playerControl().removeFriendRequest(player, friend.getName());
		plugin.playerControl().setCoolDown(player);
	}
	
	/**
	 * player is the one accepting friend's request. friend always gains player as a friend, but
	 * player gains friend only when add is true, so a one-sided friendship is possible.
	 */
	public void acceptRequest(Player player, Player friend, boolean add) {
		//send mssgs
		player.sendMessage("");
		friend.sendMessage("");
    	Info.acceptInvite(player, friend.getName());
    	player.sendMessage(Info.ACCEPT_INVITE_2);
    	Info.acceptInviteGet(friend, player.getName());
    	friend.sendMessage(Info.ACCEPT_INVITE_GET_2);
    	//add if option set to true
    	if (add) {
    		player.sendMessage(Info.ACCEPT_INVITE_ADD);
    		plugin.playerControl().addFriend(player, friend.getName());
    	}
    	plugin.playerControl().addFriend(friend, player.getName());
    	// The request leaves the accepter's list only after both additions, and the cooldown falls
    	// on the accepter alone.
    	plugin.playerControl().removeFriendRequest(player, friend.getName());
    	plugin.playerControl().setCoolDown(player);
	}
	
	/**
	 * Each blocked name gets a clickable toggle that runs "/friend block name" without the extra
	 * argument that the pending-request block button sends. An empty list gets only a notice.
	 */
	public void showBlockedList(Player player) {
		PlayerFile file=plugin.playerControl().getPlayerFile(player);
		if (file.getBlocked().size()==0) {
			player.sendMessage(Info.NO_BLOCKED_LIST);
			return;
		}
		player.sendMessage(Info.BLOCKED_PLAYERS);
		for (String friend : file.getBlocked()) {
			TextComponent togBlock = new TextComponent(Info.fromColor("&7[&c⬛&7] "));
			togBlock.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Info.fromColor(String.format("&b%s &6%s", Info.TOG_BLOCK_TEXT, friend))).create()));
			togBlock.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/friend block " + friend));
			player.spigot().sendMessage(new BaseComponent[] {togBlock,
					new TextComponent(Info.fromColor(String.format("&7%s", friend)))
					});
		}
	}
	
	/**
	 * Sends one row per pending sender, with accept, decline and block buttons whose commands
	 * carry that sender's name; an empty list gets only a notice.
	 */
	public void showPendingRequests(Player player) {
		PlayerFile file=plugin.playerControl().getPlayerFile(player);
		if (file.getRequestList().size()==0) {
    		player.sendMessage(Info.NO_FRIEND_REQUESTS);
    		return;
    	}
    	player.sendMessage(Info.PENDING_REQUESTS);
    	for (String friend : file.getRequestList()) {
    		TextComponent acceptFriend = new TextComponent(Info.fromColor(String.format("&b[&3%s&b] ", Info.ACCEPT_TEXT)));
    		acceptFriend.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Info.fromColor(String.format("&b%s &6%s", Info.ACCEPT_TEXT, friend))).create()));
    		acceptFriend.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/friend accept " + friend));

    		TextComponent decline = new TextComponent(Info.fromColor(String.format("&b[&3%s&b] ", Info.DECLINE_TEXT)));
    		decline.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Info.fromColor(String.format("&b%s &6%s", Info.DECLINE_TEXT, friend))).create()));
    		decline.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/friend decline "+ friend));

    		TextComponent block = new TextComponent(Info.fromColor(String.format("&b[&3%s&b]", Info.BLOCK_TEXT)));
    		block.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Info.fromColor(String.format("&b%s &6%s", Info.BLOCK_TEXT, friend))).create()));
    		// The block button adds a trailing ONClickYES argument, which the blocked-list toggle
    		// does not send.
    		block.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, String.format("/friend block %s ONClickYES", friend)));

			player.spigot().sendMessage(new BaseComponent[] {
					new TextComponent(Info.fromColor(String.format("&7%s: ", friend))),
					acceptFriend,
					decline,
					block
					});
    	}
	}

	/**
	 * player invites receiver. The order of the checks matters: hasFriendRequest loads receiver
	 * into plugin.users if absent, so the acceptRequest check then reads the real requests flag,
	 * and hasBlockedPlayer, which reads the file without loading it, finds one.
	 */
	public void inviteFriend(Player player, Player receiver) {
		//cancel if receiver has friend request from player
		if (plugin.playerControl().hasFriendRequest(receiver, player.getName())) {
			Info.invitedAlready(player, receiver.getName());
			return;
		}
		//cancel if receiver has disabled requests
		if (!plugin.playerControl().acceptRequest(receiver)) {
			Info.inviteNoRequests(player, receiver.getName());
			return;
		}                		
		//cancel if receiver has blocked player
		if (plugin.playerControl().hasBlockedPlayer(receiver, player.getName())) {
			Info.blockInviteGet(player, receiver.getName());
			return;
		}                		

		// The request is stored on receiver's list only after every check passes, and it stays
		// there until accepted or declined.
		plugin.playerControl().addFriendRequest(receiver, player.getName());
		Info.inviteSent(player, receiver.getName());
		Info.inviteGet(receiver, player.getName());
		TextComponent acceptFriend = new TextComponent(Info.fromColor(String.format("&b[&3%s&b] ", Info.ACCEPT_TEXT)));
		acceptFriend.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Info.fromColor(String.format("&b%s &6%s", Info.ACCEPT_TEXT, player.getName()))).create()));
		acceptFriend.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/friend accept "+ player.getName()));

		TextComponent decline = new TextComponent(Info.fromColor(String.format("&b[&3%s&b] ", Info.DECLINE_TEXT)));
		decline.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Info.fromColor(String.format("&b%s &6%s", Info.DECLINE_TEXT, player.getName()))).create()));
		decline.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/friend decline " + player.getName()));

		TextComponent block = new TextComponent(Info.fromColor(String.format("&b[&3%s&b]", Info.BLOCK_TEXT)));
		block.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Info.fromColor(String.format("&b%s &6%s", Info.BLOCK_TEXT, player.getName()))).create()));
		block.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, String.format("/friend block %s ONClickYES", player.getName())));

		// The buttons go to the receiver and their commands name the inviter; the inviter's
		// cooldown starts last.
		receiver.spigot().sendMessage(new BaseComponent[] {acceptFriend, decline, block});
		plugin.playerControl().setCoolDown(player);
	}
	
	/**
	 * Returns true and warns the player while Num.timeSinceCreation of the stored coolDown stamp
	 * is below 2; setCoolDown stores System.currentTimeMillis() as that stamp.
	 */
	public boolean hasCoolDown(Player player) {
		if (Num.timeSinceCreation(plugin.playerControl().getPlayerFile(player).coolDown)<2) {
			player.sendMessage(Info.NO_SPAM);
			return true;
		}
		return false;
	}
	
	/**
	 * For a listed friend, the selection is stored and the options inventory is built and opened;
	 * otherwise the open inventory is just closed. The old inventory is closed before
	 * createOptionsGUI runs, and onGUI is set only after the new one opens.
	 */
	public void onClickFriend(Player player, String friend) {
		if (plugin.playerControl().hasFriend(player, friend)) {
			PlayerFile file=plugin.playerControl().getPlayerFile(player);
			file.friendSelect=friend;
			player.closeInventory();
			file.createOptionsGUI(friend);
			player.openInventory(file.FriendOptions);
			file.onGUI=true;
		} else {
			player.closeInventory();
		}
	}
	
	/**
	 * Draws one page of the friend list. Out-of-range pages fall back to page 1, a loop finds the
	 * first index on the page, and then an inventory GUI or chat rows are built from that index.
	 * fromGUI only matters for an empty list, where it closes the inventory instead of sending a
	 * chat notice.
	 */
	public void DisplayFriends(Player player, int page, boolean fromGUI) {
		PlayerFile file=plugin.playerControl().getPlayerFile(player);
		//cancel if friends list is empty
		if (file.getFriends().isEmpty()) {
			if (!fromGUI) {
				player.sendMessage(Info.EMPTY_LIST);
			} else if (fromGUI) {
				player.closeInventory();
			}
			return;
		}
		
		int maxPages=countFriendPages(player);
		//if invalid page
		if (page>maxPages || page<=0) page=1;
		//slots - GUI minus the two navigation items, or per page by config
		int slots=Info.USE_GUI?Info.FRIENDS_PER_GUI:Info.FRIENDS_PER_PAGE;
		
		// Walks the friends, counting j per page; a full page or the last partial page increments
		// pages, and when that page is the requested one it sets startIndex to the page's first
		// element. Example with slots 5, 12 friends and page 3: pages close at i 4 and 9, then at
		// i 11 j is 2, so startIndex is 12 - 2 = 10. For page 2 the break comes at i 9 with
		// startIndex 10 - 5 = 5.
		int pages=0;
		int j=0;
		int startIndex=0;
		int size=file.getFriends().size();
		for (int i=0; i<size; i++) {
			j++;
			if (j==slots) {
				pages++;
				if (pages==page) {
					startIndex=i+1 - slots;
					if (startIndex<0) startIndex=0;
					break;
				} else {
					j=0;
				}
				continue;
			} else if (i+1 >= size) {
				if (j>0) {
					pages++;
					if (pages==page) {					
						if (j!=slots) {
							startIndex=i+1 - j;
						} else {
							startIndex=i+1 - slots;
						}
						if (startIndex<0) startIndex=0;
						break;
					}
				}
				break;
			}
		}
		
		// GUISlot is the next free inventory slot; it is kept apart from the friend index i
		// because the navigation slots are skipped.
		int GUISlot=0;
		if (Info.USE_GUI) {
			// GUIPage is stored so that PlayerController.removeFriend can redraw this same page
			// after a removal.
			file.GUIPage=page;
			String pageTitle=Info.FRIEND_GUI_TITLE.replace("%page%", String.valueOf(page))
					.replace("%maxpages%", String.valueOf(maxPages))
					.replace("%total%", String.valueOf(size));
			file.FriendGUI=Bukkit.createInventory(null, Info.GUI_SIZE, pageTitle);
			for (int i=startIndex; i < startIndex + Info.FRIENDS_PER_GUI;i++) {
				if (i>=size) break;
				if (file.getFriends().get(i)!=null) {
					String friend=file.getFriends().get(i);
					
					// Stepping over PREV_PAGE_IDX keeps that slot for the back item; reaching
					// NEXT_PAGE_IDX ends the fill, so friends left in this page's range are not
					// placed.
					if (GUISlot==Info.PREV_PAGE_IDX) GUISlot++;
					if (GUISlot==Info.NEXT_PAGE_IDX) break;
					
					boolean online=false;
					// A friend counts as online when Bukkit.getPlayer finds the name at this
					// moment; each FRIEND_GUI_HOVER template gets %friend% and %onlinestatus%
					// filled in.
					if (Bukkit.getPlayer(friend)!=null) online=true;
					
					ItemStack item=UUT.Skull(friend, friend, 1);
					UUT.setName(item, friend);
					for (String lore : Info.FRIEND_GUI_HOVER) {
						lore=lore.replace("%friend%", friend);
						lore=lore.replace("%onlinestatus%", (online) ? Info.ONLINE_TEXT : Info.OFFLINE_TEXT);
						UUT.addLore(item, lore);
					}
					file.FriendGUI.setItem(GUISlot, item);
					GUISlot++;
				}
			}

			// The navigation items are set after the friends, on their reserved indexes, so they
			// appear on every page, including the first and last.
			ItemStack prev=new ItemStack(Material.getMaterial(Info.PREVIOUS_PAGE_ITEM), 1);
			UUT.setName(prev, Info.PREVIOUS_PAGE);
			file.FriendGUI.setItem(Info.PREV_PAGE_IDX, prev);
			
			ItemStack next=new ItemStack(Material.getMaterial(Info.NEXT_PAGE_ITEM), 1);
			UUT.setName(next, Info.NEXT_PAGE);
			file.FriendGUI.setItem(Info.NEXT_PAGE_IDX, next);

			// Marks the player as in a plugin GUI and returns, so GUI mode sends no chat rows.
			file.onGUI=true;
			player.openInventory(file.FriendGUI);
			return;
		}
		// In chat mode, a title is sent, then one row per friend from startIndex with remove and
		// poke buttons and an online status; both branches send the same layout and differ only in
		// the status text.
		Info.friendListTitle(player, page, maxPages, size);

		for (int i=startIndex; i < startIndex + Info.FRIENDS_PER_PAGE;i++) {
			if (i>=size) break;
			if (file.getFriends().get(i)!=null) {
				String friend=file.getFriends().get(i);
				TextComponent delFriend = new TextComponent(ChatColor.RED + "[X]" + ChatColor.RESET);
				delFriend.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.AQUA + Info.REMOVE_TEXT + " " + ChatColor.GOLD + friend).create()));
				delFriend.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/friend remove " + friend));
				
				TextComponent pokeFriend = new TextComponent(ChatColor.GRAY + "[⬛]" + ChatColor.RESET);
				pokeFriend.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.AQUA + Info.POKE_TEXT + " " + ChatColor.GOLD + friend).create()));
				pokeFriend.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/friend poke " + friend));
				
				TextComponent friendInfo = new TextComponent("");				
				if (Bukkit.getPlayer(friend)!=null) {
					friendInfo.addExtra(Info.fromColor(String.format(" &b%s - %s", friend, Info.ONLINE_TEXT)));
					player.spigot().sendMessage(new BaseComponent[] {delFriend, new TextComponent(" "), pokeFriend, friendInfo});
				} else {
					friendInfo.addExtra(Info.fromColor(String.format(" &b%s - %s", friend, Info.OFFLINE_TEXT)));
					player.spigot().sendMessage(new BaseComponent[] {delFriend, new TextComponent(" "), pokeFriend, friendInfo});
				}
			}
		}
	}
	
	/**
	 * Counts pages with the same per-mode page size that the display uses. With a page size of 5,
	 * 12 friends close pages at i 4 and 9 and the last page at i 11, giving 3. Exactly 10 friends
	 * give 2, because at i 9 the end check fires before the full-page check. An empty list returns
	 * 0.
	 */
	public int countFriendPages(Player player) {
		int pages=0;
		int j=0;
		int size=plugin.playerControl().getPlayerFile(player).getFriends().size();
		for (int i=0; i<size; i++) {
			j++;
			if (i+1 >= size) {
				if (j>0) pages++;
				break;
			}
			if ((Info.USE_GUI && j==Info.FRIENDS_PER_GUI)||(!Info.USE_GUI && j==Info.FRIENDS_PER_PAGE)) {
				pages++;
				j=0;
			}
		}
		if (pages==0 && size>0) pages=1;
		return pages;
	}
	
	/**
	 * Pages plugin.commands by CMD_PER_PAGE using the same start-index walk as DisplayFriends. An
	 * out-of-range page falls back to 1, and the title fills in %page% and %maxpages%. With no
	 * commands, maxPages is 0 and only the title is sent, showing page 1.
	 */
	public void DisplayCommands(Player player, int page) {
		int maxPages=countHelpPages();
		//if invalid page
		if (page>maxPages || page<=0) page=1;
		int slots=Info.CMD_PER_PAGE;
		
		int pages=0;
		int j=0;
		int startIndex=0;
		int size=plugin.commands.size();
		for (int i=0; i<size; i++) {
			j++;
			if (j==slots) {
				pages++;
				if (pages==page) {
					startIndex=i+1 - slots;
					if (startIndex<0) startIndex=0;
					break;
				} else {
					j=0;
				}
				continue;
			} else if (i+1 >= size) {
				if (j>0) {
					pages++;
					if (pages==page) {					
						if (j!=slots) {
							startIndex=i+1 - j;
						} else {
							startIndex=i+1 - slots;
						}
						if (startIndex<0) startIndex=0;
						break;
					}
				}
				break;
			}
		}
		
		player.sendMessage(Info.HELP_TITLE.replace("%page%", String.valueOf(page))
				.replace("%maxpages%", String.valueOf(maxPages)));
		
		for (int i=startIndex; i < startIndex + slots;i++) {
			if (i>=size) break;
			if (plugin.commands.get(i)!=null) {
				player.sendMessage(plugin.commands.get(i));
			}
		}
		
	}
	
	/**
	 * Counts like countFriendPages but with CMD_PER_PAGE; 7 commands at 3 per page close pages at
	 * i 2 and 5 and the last page at i 6, returning 3.
	 */
	public int countHelpPages() {
		int pages=0;
		int j=0;
		int size=plugin.commands.size();
		for (int i=0; i<size; i++) {
			j++;
			if (i+1 >= size) {
				if (j>0) pages++;
				break;
			}
			if (j==Info.CMD_PER_PAGE) {
				pages++;
				j=0;
			}
		}
		if (pages==0 && size>0) pages=1;
		return pages;
	}
	
}
