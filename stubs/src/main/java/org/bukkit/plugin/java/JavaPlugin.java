// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private PluginDescriptionFile description;
	private File data_folder;

	public void init(PluginDescriptionFile description, File data_folder){
		this.description = description;
		this.data_folder = data_folder;
	}

	public void onEnable(){
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		return false;
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	public File getDataFolder(){
		return data_folder;
	}

	public Logger getLogger(){
		// Bukkit gives each plugin a logger that prefixes records with its name; here it is the
		// plain logger named after the plugin.
		return Logger.getLogger(description.getName());
	}

	public InputStream getResource(String name){
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public void saveResource(String name, boolean replace){
		File file = new File(data_folder, name);
		data_folder.mkdirs();
		if(replace || !file.exists())
			try(InputStream in = getResource(name)) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}
}
