// Stand-in for the Bukkit/Spigot server API (the Minecraft server is a host program): only the members the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Top-level keys of a YAML file, falling back to a default configuration for keys not set. */
public class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private boolean copyDefaults;

    /**
     * Paths are top-level keys only here; Bukkit splits a dotted path into nested sections.
     */
    public Object get(String path) {
        if (values.containsKey(path)) {
            return values.get(path);
        }
        return defaults == null ? null : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** A new, changeable list of the entries' texts; empty when the key holds no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                if (entry != null) {
                    list.add(entry.toString());
                }
            }
        }
        return list;
    }

    /** Whether the key is set in this configuration itself, not only in its defaults. */
    public boolean isSet(String path) {
        return values.containsKey(path);
    }

    /** Sets the key; null removes it. */
    public void set(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Options options() {
        return new Options();
    }

    /** Writes the keys as YAML; with copyDefaults, the defaults of keys not set are written too. */
    public void save(File file) throws IOException {
        Map<String, Object> saved = new LinkedHashMap<>();
        if (copyDefaults && defaults != null) {
            saved.putAll(defaults.values);
        }
        saved.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(saved, writer);
        }
    }

    public class Options {

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
