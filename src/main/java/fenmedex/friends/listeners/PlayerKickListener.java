/*
 * Hands a kicked player to the player controller's removePlayer, the same call the quit listener
 * makes, through the Main instance given at construction.
 */
package fenmedex.friends.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;

import fenmedex.friends.core.Main;

public class PlayerKickListener implements Listener {

	private Main plugin;
	
	public PlayerKickListener(Main pl) {
		plugin = pl;
	}
	
	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		plugin.playerControl().removePlayer(event.getPlayer(), true);
	}
}
