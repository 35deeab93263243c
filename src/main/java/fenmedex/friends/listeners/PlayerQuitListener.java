/*
 * Hands a quitting player to the player controller's removePlayer with the same flag the kick
 * listener passes, through the Main instance given at construction.
 */
package fenmedex.friends.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import fenmedex.friends.core.Main;

public class PlayerQuitListener implements Listener {

	private Main plugin;
	
	public PlayerQuitListener(Main pl) {
		plugin = pl;
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		plugin.playerControl().removePlayer(event.getPlayer(), true);
	}
}
