// Stand-in for Paper's FileConfiguration: a plug-in's config.yml, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.util.Map;

/**
 * The settings of a YAML file.
 */
public class FileConfiguration {

    private final Map<String, Object> values;

    /**
     * @param values the file's top-level settings.
     */
    public FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * @param path a setting's name.
     * @return its value as text, or null where it is absent.
     */
    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }
}
