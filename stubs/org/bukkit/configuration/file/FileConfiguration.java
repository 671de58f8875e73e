// Stand-in for the Bukkit 1.7.10 server (not the real Bukkit): only what WeldaTec calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file; a path such as "standart.overlay-type" is the key overlay-type under standart. */
public class FileConfiguration {

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();

    public FileConfiguration(File file) {
        this.file = file;
        if (file.exists()) {
            try (Reader in = new FileReader(file)) {
                Map<String, Object> root = new Yaml().load(in);
                if (root != null) {
                    read("", root);
                }
            } catch (IOException ex) {
                // A read failure throws here, while Bukkit's loadConfiguration logs it and gives
                // an empty configuration.
                throw new RuntimeException(ex);
            }
        }
    }

    private void read(String prefix, Map<String, Object> section) {
        for (Map.Entry<String, Object> entry : section.entrySet()) {
            // An empty section adds no key, so it vanishes on save, where Bukkit keeps it as a
            // section.
            if (entry.getValue() instanceof Map) {
                read(prefix + entry.getKey() + ".", (Map<String, Object>) entry.getValue());
            } else {
                values.put(prefix + entry.getKey(), entry.getValue());
            }
        }
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfiguration options() {
        return this;
    }

    /**
     * Copies only the defaults present at this call into the values, whereas Bukkit keeps a flag,
     * so defaults added later are saved too.
     */
    public FileConfiguration copyDefaults(boolean copy) {
        if (copy) {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                if (!values.containsKey(entry.getKey())) {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this;
    }

    private Object get(String path) {
        return values.containsKey(path) ? values.get(path) : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public void save() {
        Map<String, Object> root = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Map<String, Object> section = root;
            String[] keys = entry.getKey().split("[.]");
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(section.get(keys[i]) instanceof Map)) {
                    section.put(keys[i], new LinkedHashMap<String, Object>());
                }
                section = (Map<String, Object>) section.get(keys[i]);
            }
            section.put(keys[keys.length - 1], entry.getValue());
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            new Yaml(options).dump(root, out);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
