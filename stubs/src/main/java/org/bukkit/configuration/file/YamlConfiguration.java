// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends ConfigurationSection {
	private YamlConfiguration(Object values){
		super(values instanceof Map ? (Map<?,?>) values : new HashMap<String,Object>(), null, "");
	}

	public static YamlConfiguration loadConfiguration(File file){
		try {
			// Unlike Bukkit, which returns an empty configuration, a missing or unreadable file
			// throws here.
			return loadConfiguration(new FileInputStream(file));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream stream){
		try(InputStream in = stream) {
			return new YamlConfiguration(new Yaml().load(in));
		} catch (IOException | YAMLException e) {
			Logger.getLogger("Server").log(Level.SEVERE, "Cannot load configuration", e);
			return new YamlConfiguration(null);
		}
	}
}
