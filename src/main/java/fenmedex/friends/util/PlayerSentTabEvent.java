/*
 * Carries a player and the header and footer of a tab list to listeners, who may replace any of
 * them or set the cancelled flag before the firing code reads them back.
 */
package fenmedex.friends.util;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerSentTabEvent extends Event {
    /**
     * One static list is shared by every instance, and both getters return it; Bukkit registers
     * listeners through the static getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();

    /**
     * The class does not implement Cancellable, so this flag matters only where the firing code
     * checks isCancelled.
     */
    boolean cancelled = false;

    private Player player;
    private String header;
    private String footer;

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public void setCancelled(boolean b) {
        this.cancelled = b;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public PlayerSentTabEvent(Player player, String header, String footer) {
        this.player = player;
        this.header = header;
        this.footer = footer;
    }

    public Player getPlayer() {
        return this.player;
    }

    public String getHeader() {
        return this.header;
    }

    public String getFooter() {
        return this.footer;
    }

    public void setPlayer(Player to) {
        this.player = to;
    }

    public void setHeader(String to) {
        this.header = to;
    }

    public void setFooter(String to) {
        this.footer = to;
    }

}
