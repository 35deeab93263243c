/*
 * Hands every player who joins to the player controller's addPlayer, reached through the Main
 * instance given at construction.
 */
package fenmedex.friends.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import fenmedex.friends.core.Main;

public class PlayerJoinListener implements Listener {

	private Main plugin;
	
	public PlayerJoinListener(Main pl) {
		plugin = pl;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		plugin.playerControl().addPlayer(event.getPlayer(), true);
	}
}
