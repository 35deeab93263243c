/*
 * Routes clicks in the two per-player menus held in PlayerFile, the friend options menu and the
 * friend list, to the friend and player controllers. Every click is cancelled while either menu is
 * the top inventory, so no items can be moved. Closing either menu clears onGUI, and closing the
 * list also empties it.
 */
package fenmedex.friends.listeners;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

import fenmedex.friends.core.Info;
import fenmedex.friends.core.Main;
import fenmedex.friends.data.PlayerFile;
import fenmedex.friends.util.UUT;

public class InventoryListener implements Listener {

	private Main plugin;
	
	public InventoryListener(Main pl) {
		plugin = pl;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (event.getWhoClicked() instanceof Player) {
			Player player = (Player) event.getWhoClicked();
			PlayerFile file = plugin.playerControl().getPlayerFile(player);
			// The check is on the top inventory, so clicks in the player's own inventory below are
			// cancelled too, but only clicks inside the menu trigger actions.
			if (file.FriendOptions != null && player.getOpenInventory().getTopInventory().equals(file.FriendOptions)) {
				if (event.getClickedInventory() != null && event.getClickedInventory().equals(file.FriendOptions)) {
					// Slots follow the layout from PlayerFile.createOptionsGUI; friendSelect is
					// the friend whose options are open.
					if (event.getSlot() == 0) { // Poke!
						plugin.friendControl().pokeFriend(player, file.friendSelect, Bukkit.getPlayer(file.friendSelect));
					} else if (event.getSlot() == 1) { // Remove
						plugin.playerControl().removeFriend(player, file.friendSelect, true);
					} else if (event.getSlot() == 8) { // Back to the FriendGUI
						plugin.friendControl().DisplayFriends(player, file.GUIPage, true);
					}
				}
				event.setCancelled(true);
			} else if (file.FriendGUI != null && player.getOpenInventory().getTopInventory().equals(file.FriendGUI)) {
				if (event.getClickedInventory() != null && event.getClickedInventory().equals(file.FriendGUI)) {
					// The item-type check makes the page slots work as buttons only when the arrow
					// item is shown there. Otherwise the click falls through to the friend case
					// below.
					if (event.getSlot() == Info.PREV_PAGE_IDX && event.getCurrentItem().getType().equals(Material.getMaterial(Info.PREVIOUS_PAGE_ITEM))) {
						if (file.GUIPage > 1) {
							plugin.friendControl().DisplayFriends(player, file.GUIPage-1, true);
						}
					} else if (event.getSlot() == Info.NEXT_PAGE_IDX && event.getCurrentItem().getType().equals(Material.getMaterial(Info.NEXT_PAGE_ITEM))) {
						// No move past the last page, e.g. with 3 pages a click on page 3 does
						// nothing.
						if (file.GUIPage != plugin.friendControl().countFriendPages(player)) {
							plugin.friendControl().DisplayFriends(player, file.GUIPage+1, true);
						}
					} else if (event.getCurrentItem() != null && event.getCurrentItem().getType() != Material.AIR) {
						// The clicked item's display name is passed on as the friend's name.
						plugin.friendControl().onClickFriend(player, UUT.itemName(event.getCurrentItem()));
					}
				}
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		if (event.getPlayer() instanceof Player) {
			Player player = (Player) event.getPlayer();
			PlayerFile file = plugin.playerControl().getPlayerFile(player);
			if (file.FriendOptions != null && event.getInventory().equals(file.FriendOptions)) {
				file.onGUI = false;
			}
			if (file.FriendGUI != null && event.getInventory().equals(file.FriendGUI)) {
				file.FriendGUI.clear();
				file.onGUI = false;
			}
		}
	}
}
