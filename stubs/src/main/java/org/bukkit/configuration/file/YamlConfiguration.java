// Stand-in for the Bukkit API: a configuration read with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {
	private YamlConfiguration(Map<?,?> values){
		super(values, null, "");
	}

	public static YamlConfiguration loadConfiguration(File file){
		try {
			return loadConfiguration(new FileInputStream(file));
		} catch (IOException e) {
			return failed(e);
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream){
		try(InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
			Object values = new Yaml().load(reader);
			return new YamlConfiguration(values instanceof Map ? (Map<?,?>) values : new HashMap<String,Object>());
		} catch (IOException | YAMLException e) {
			return failed(e);
		}
	}

	private static YamlConfiguration failed(Exception e){
		Logger.getLogger("Server").log(Level.SEVERE, "Cannot load configuration", e);
		return new YamlConfiguration(new HashMap<String,Object>());
	}
}
