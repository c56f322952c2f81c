// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.io.InputStream;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
	private final YamlConfiguration yaml;

	public PluginDescriptionFile(InputStream stream){
		yaml = YamlConfiguration.loadConfiguration(stream);
	}

	public String getName(){
		return yaml.getString("name");
	}

	public String getMain(){
		return yaml.getString("main");
	}

	public String getVersion(){
		return yaml.getString("version");
	}

	/**
	 * Bukkit returns a map of maps here, not a configuration section.
	 */
	public ConfigurationSection getCommands(){
		return yaml.getConfigurationSection("commands");
	}
}
