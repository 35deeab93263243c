// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit;

import java.io.InputStream;
import java.io.PrintStream;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

/**
 * The running server: its online players, the plug-in's plugin.yml, commands, event listeners and
 * the console that its messages and log lines are printed on.
 */
public class Server {

    protected final PrintStream out;
    protected final Map<String, Object> description;
    protected final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    protected final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Logger logger;

    @SuppressWarnings("unchecked")
    public Server(PrintStream out) {
        this.out = out;
        logger = createLogger("Server");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("plugin.yml cannot be read", e);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
            Map<String, Object> command = entry.getValue() == null ? Collections.emptyMap() : entry.getValue();
            commands.put(entry.getKey(), new PluginCommand((String) command.get("usage")));
        }
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    /** The online player with this name ignoring case, else the shortest online name that starts with it. */
    public Player getPlayer(String name) {
        String wanted = name.toLowerCase();
        Player found = players.get(wanted);
        if (found != null) {
            return found;
        }
        for (Player player : players.values()) {
            if (player.getName().toLowerCase().startsWith(wanted)
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    public Player getPlayer(UUID id) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public Logger getLogger() {
        return logger;
    }

    public String getPluginName() {
        return (String) description.get("name");
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /** A permission that nobody set is held when plugin.yml declares it with "default: true". */
    @SuppressWarnings("unchecked")
    public boolean isDefaultPermission(String node) {
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        Map<String, Object> permission = permissions == null ? null : permissions.get(node);
        // Only "default: true" grants a permission here; Bukkit also honours the op and not op
        // defaults and gives operators their permissions.
        return permission != null && Boolean.TRUE.equals(permission.get("default"));
    }

    /** Prints a chat line that a player or the console receives, with the colour codes removed. */
    public void print(String receiver, String text) {
        out.println("[" + receiver + "] " + net.md_5.bungee.api.ChatColor.stripColor(text));
    }

    /** A logger whose lines go to this console as "[LEVEL] [name] message". */
    public Logger createLogger(String name) {
        Logger created = Logger.getAnonymousLogger();
        created.setUseParentHandlers(false);
        created.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        return created;
    }
}
