// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.inventory.meta;

/** The meta of a player head: whose head it is. */
public class SkullMeta extends ItemMeta {

    private String owner;

    public boolean setOwner(String name) {
        // Any length is accepted here; Bukkit refuses names longer than 16 characters.
        owner = name;
        return true;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }
}
