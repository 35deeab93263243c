/*
 * Carries a title, a subtitle and three timing values (in, stay, out) for one player to listeners;
 * as a Cancellable event, listeners can cancel it or rewrite any field before the firing code
 * reads the values back.
 */
package fenmedex.friends.util;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerSentTitleEvent extends Event implements Cancellable {
    /**
     * Static and shared by all instances, which matches the getHandlerList that Bukkit uses to
     * register listeners.
     */
    private static final HandlerList handlers = new HandlerList();

    boolean cancelled = false;

    private Player player;
    private String title;
    private String subtitle;
    /**
     * The three timings are stored as given, with no range check, so zero or negative values reach
     * whoever reads them.
     */
    private int in;
    private int stay;
    private int out;

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * Cancelled starts false, and the last setCancelled call wins.
     */
    public void setCancelled(boolean b) {
        this.cancelled = b;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public PlayerSentTitleEvent(Player player, String title, String subtitle,int in,int stay,int out) {
        this.player = player;
        this.title = title;
        this.subtitle = subtitle;
        this.in = in;
        this.stay = stay;
        this.out = out;
    }

    public Player getPlayer() {
        return this.player;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getIn(){return this.in;}

    public int getStay(){return this.stay;}

    public int getOut(){return this.out;}

    public void setPlayer(Player to) {
        this.player = to;
    }

    public void setTitle(String to) {
        this.title = to;
    }

    public void setSubtitle(String to) {
        this.subtitle = to;
    }

    public void setIn(int in){this.in = in;}

    public void setStay(int stay){this.stay = stay;}

    public void setOut(int out){this.out = out;}

}
