// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Server;

public class Player extends HumanEntity {

    private final UUID uuid;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final Spigot spigot = new Spigot();

    /** An offline-mode player: the UUID comes from the name, as on a server without sign-in. */
    public Player(Server server, String name) {
        super(server, name);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean hasPermission(String node) {
        Boolean set = permissions.get(node);
        return set != null ? set : server.isDefaultPermission(node);
    }

    public void setPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {

        /** Prints the components' text, each click command in brackets beside its part. */
        public void sendMessage(BaseComponent... components) {
            StringBuilder line = new StringBuilder();
            for (BaseComponent component : components) {
                line.append(component.toPlainText());
                ClickEvent click = component.getClickEvent();
                if (click != null) {
                    // Click commands are printed into the text here; a real client shows only the
                    // text and runs the command on click.
                    line.append(line.toString().endsWith(" ") ? "" : " ").append('(').append(click.getValue()).append(") ");
                }
            }
            Player.this.sendMessage(line.toString().trim());
        }
    }
}
