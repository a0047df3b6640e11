// Stand-in for the Bukkit API: a YAML configuration, read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private Object root = Collections.emptyMap();

    public static FileConfiguration load(File file) throws IOException {
        FileConfiguration config = new FileConfiguration();
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            config.root = new Yaml().load(in);
        }
        return config;
    }

    /** Follows a dotted path such as "a.b"; a missing key reads false. */
    public boolean getBoolean(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return Boolean.TRUE.equals(node);
    }
}
