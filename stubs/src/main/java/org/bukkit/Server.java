// Stand-in for the Minecraft server: a console that loads plug-ins and hands them commands and block hits.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File folder;
	private final PluginManager plugin_manager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	public Server(File folder){
		this.folder = folder;
		// Each Server replaces the static one, unlike Bukkit.setServer, which refuses a second
		// server.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager(){
		return plugin_manager;
	}

	public void loadPlugin(URL location) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[]{location}, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(description, new File(folder, "plugins/"+description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void dispatchCommand(CommandSender sender, String line){
		String[] words = line.split(" ");
		for(JavaPlugin plugin : plugins){
			ConfigurationSection commands = plugin.getDescription().getCommands();
			for(String name : commands.getKeys(false))
				if(name.equalsIgnoreCase(words[0])){
					// Bukkit sends the usage one line per message; here it goes as a single
					// message.
					if(!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length)))
						sender.sendMessage(commands.getConfigurationSection(name).getString("usage").replace("<command>", words[0]));
					return;
				}
		}
		sender.sendMessage("Unknown command: "+words[0]);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for(File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")))
			server.loadPlugin(jar.toURI().toURL());
		Map<String,Player> players = new HashMap<String,Player>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");){
			String[] words = line.split(" ");
			Player player = words.length > 1 ? players.computeIfAbsent(words[1], Player::new) : null;
			if(words[0].equals("op"))
				player.setOp(true);
			else if(words[0].equals("perm"))
				player.addPermission(words[2]);
			else if(words[0].equals("hit")){
				Material block = Material.matchMaterial(words[2]);
				Material item = Material.matchMaterial(words.length > 3 ? words[3] : "AIR");
				if(block == null || item == null){
					System.out.println("Unknown material");
					continue;
				}
				BlockDamageEvent event = new BlockDamageEvent(player, new Block(block), new ItemStack(item));
				server.plugin_manager.callEvent(event);
				System.out.println(event.isCancelled() ? "Hit cancelled" : words[1]+" breaks "+block);
			}else
				server.dispatchCommand(System.out::println, line);
		}
	}
}
