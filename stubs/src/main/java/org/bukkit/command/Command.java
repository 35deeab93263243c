// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.command;

public class Command {

    private final String usage;

    protected Command(String usage) {
        // A null usage becomes empty here, and Bukkit uses "/" plus the command name instead.
        this.usage = usage == null ? "" : usage;
    }

    public String getUsage() {
        return usage;
    }
}
