// Paper API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

public class YamlConfiguration extends FileConfiguration {
    static Yaml yaml() {
        LoaderOptions options = new LoaderOptions();
        options.setTagInspector(tag -> tag.getClassName().startsWith("org.bukkit."));
        return new Yaml(new Constructor(options));
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            Map<String, Object> values = yaml().load(Files.readString(file.toPath()));
            if (values != null) configuration.values.putAll(values);
        } catch (IOException e) {
            // A missing or unreadable file throws here; Bukkit returns an empty configuration
            // instead.
            throw new UncheckedIOException(e);
        }
        return configuration;
    }
}
