// Stand-in for the Bukkit API.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<?,?> values;
	private final ConfigurationSection parent;
	private final String name;

	protected ConfigurationSection(Map<?,?> values, ConfigurationSection parent, String name){
		this.values = values;
		this.parent = parent;
		this.name = name;
	}

	/**
	 * Paths are single keys here; unlike Bukkit, a dotted path does not reach nested sections.
	 */
	public boolean contains(String path){
		return values.get(path) != null;
	}

	public String getString(String path){
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(values.get(path));
	}

	public List<String> getStringList(String path){
		List<String> list = new ArrayList<String>();
		if(values.get(path) instanceof List)
			for(Object item : (List<?>) values.get(path))
				list.add(String.valueOf(item));
		return list;
	}

	/**
	 * The deep flag is ignored, so nested keys are never listed.
	 */
	public Set<String> getKeys(boolean deep){
		Set<String> keys = new LinkedHashSet<String>();
		for(Object key : values.keySet())
			keys.add(String.valueOf(key));
		return keys;
	}

	public ConfigurationSection getConfigurationSection(String path){
		Object value = values.get(path);
		return value instanceof Map ? new ConfigurationSection((Map<?,?>) value, this, path) : null;
	}

	public ConfigurationSection getParent(){
		return parent;
	}

	public String getName(){
		return name;
	}
}
