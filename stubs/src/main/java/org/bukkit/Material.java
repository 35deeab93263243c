// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit;

/** The materials the plug-in and its config.yml use, with their Minecraft 1.12 numeric ids. */
public enum Material {
    /**
     * Only these six materials exist here, unlike Bukkit, which defines every material.
     */
    AIR(0), STAINED_GLASS_PANE(160), BARRIER(166), ARROW(262), FEATHER(288), SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /** The material with this numeric id, or null when there is none. */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
