// Paper API stand-in.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration() { super(new LinkedHashMap<>()); }

    /**
     * No parent folders are created, unlike Bukkit's save.
     */
    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), YamlConfiguration.yaml().dump(values));
    }
}
