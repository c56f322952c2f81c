// Stand-in for the Minecraft server: loads plug-ins, hands them commands and block hits from a console.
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
	private final Map<String,Player> players = new HashMap<String,Player>();

	public Server(File folder){
		this.folder = folder;
		Bukkit.server = this;
	}

	public PluginManager getPluginManager(){
		return plugin_manager;
	}

	/** Loads the plug-in in a jar or a folder of classes: reads its plugin.yml, creates its main class, enables it. */
	public void loadPlugin(URL location) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[]{location}, Server.class.getClassLoader());
		PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
		plugin.init(description, new File(folder, "plugins/"+description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void dispatchCommand(CommandSender sender, String line){
		String[] words = line.trim().split(" +");
		for(JavaPlugin plugin : plugins){
			ConfigurationSection commands = plugin.getDescription().getCommands();
			for(String name : commands == null ? new ArrayList<String>() : commands.getKeys(false))
				if(name.equalsIgnoreCase(words[0])){
					if(!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length)))
						sender.sendMessage(commands.getConfigurationSection(name).getString("usage").replace("<command>", words[0]));
					return;
				}
		}
		sender.sendMessage("Unknown command: "+words[0]);
	}

	private Player player(String name){
		if(!players.containsKey(name))
			players.put(name, new Player(name));
		return players.get(name);
	}

	private void hit(String[] words){
		Material block = Material.matchMaterial(words[2]);
		Material item = words.length > 3 ? Material.matchMaterial(words[3]) : Material.AIR;
		if(block == null || item == null){
			System.out.println("Unknown material: "+(block == null ? words[2] : words[3]));
			return;
		}
		BlockDamageEvent event = new BlockDamageEvent(player(words[1]), new Block(block), new ItemStack(item));
		plugin_manager.callEvent(event);
		System.out.println(event.isCancelled() ? "Hit cancelled: "+block+" stays" : words[1]+" breaks "+block);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars)
			server.loadPlugin(jar.toURI().toURL());
		CommandSender console = message -> System.out.println(message);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");){
			String[] words = line.trim().split(" +");
			if(words[0].equals("hit") && words.length > 2)
				server.hit(words);
			else if(words[0].equals("op") && words.length > 1)
				server.player(words[1]).setOp(true);
			else if(words[0].equals("perm") && words.length > 2)
				server.player(words[1]).addPermission(words[2]);
			else if(!words[0].isEmpty())
				server.dispatchCommand(console, line);
		}
	}
}
