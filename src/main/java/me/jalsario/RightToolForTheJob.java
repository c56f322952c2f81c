/*
 * Plugin entry point that loads config.yml into two maps of block rules keyed by material id and
 * enforces them when a player starts damaging a block. A whitelist rule cancels the damage unless
 * the held item is one of its tools, and a blacklist rule cancels it only when the held item is
 * listed. Either rule is bypassed by operators when ignore_op is set, or by players holding the
 * rule's permission. The reload command clears both maps and repeats the load-then-read order used
 * at enable.
 */
package me.jalsario;

import java.io.File;
import java.util.HashMap;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class RightToolForTheJob extends JavaPlugin implements Listener {
	private YamlConfiguration config;

	private final HashMap<Integer,BlockConfiguration> whitelist_blocks = new HashMap<Integer,BlockConfiguration>();
	private final HashMap<Integer,BlockConfiguration> blacklist_blocks = new HashMap<Integer,BlockConfiguration>();

	private boolean ignore_op = false;
	
	/**
	 * Static defaults that read_config replaces only when their keys exist; {block}, {tools} and
	 * {tool} are filled in by Util.formatMessage.
	 */
	private static String default_whitelist_message = "§cYou can only break {block} with a: {tools}";
	private static String default_blacklist_message = "§cYou can't break {block} with a {tool}";
	/**
	 * Sentinel placed in a tool set when the config lists any; both handlers and Util test for it.
	 */
	protected static final int ANY_TOOL = -1;
	private static final String TAG = "§5[RTFTJ]§c";
	
	@Override
	public void onEnable(){

		load_config();
		read_config();


		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@Override
	public boolean onCommand(CommandSender cs, Command c, String l, String[] args){
		
		if(args.length > 0 && args[0].equalsIgnoreCase("reload")){
			// Clearing first matters because load_block_list only adds, so a block removed from
			// the file would otherwise keep its old rule.
			whitelist_blocks.clear();
			blacklist_blocks.clear();
			load_config();
			read_config();
			cs.sendMessage(TAG+" Configuration file reloaded.");
			return true;
		}

		cs.sendMessage(TAG+" ver. "+getDescription().getVersion());

		// Returning false makes Bukkit also send the command's usage text after the version line.
		return false;
	}


	/**
	 * ignoreCancelled skips events that another handler, including the blacklist one, has already
	 * cancelled.
	 */
	@EventHandler(priority=EventPriority.HIGH,ignoreCancelled=true)
	public void onWhitelistBlockDamaged(BlockDamageEvent event) {
		int typeId = event.getBlock().getType().getId();

		if(!whitelist_blocks.containsKey(typeId))
			return;

		BlockConfiguration block_config = whitelist_blocks.get(typeId);

		// A null item in hand counts as id 0, the same id that hand maps to in BlockConfiguration.
		int toolId = (event.getItemInHand() == null?0:event.getItemInHand().getTypeId());
		Set<Integer> tools = block_config.getTools();

		// Example: stone with tools [DIAMOND_PICKAXE] hit bare-handed gives toolId 0, which is not
		// in the set, so without a bypass the player gets the whitelist message and the damage is
		// cancelled.
		if(tools.contains(ANY_TOOL) || tools.contains(toolId))
			return;
		
		Player player = event.getPlayer();
		
		if((ignore_op && player.isOp()) || (block_config.hasPermission() && player.hasPermission(block_config.getPermission())))
			return;

		if(!block_config.isMessageDisabled()){
			String message = default_whitelist_message;
			if(block_config.hasCustomMessage())
				message = block_config.getMessage();

			message = Util.formatMessage(message, block_config, event);

			player.sendMessage(message);
		}
		event.setCancelled(true);
	}

	@EventHandler(priority=EventPriority.HIGH,ignoreCancelled=true)
	public void onBlackListBlockDamaged(BlockDamageEvent event) {
		int typeId = event.getBlock().getType().getId();

		if(!blacklist_blocks.containsKey(typeId))
			return;

		BlockConfiguration block_config = blacklist_blocks.get(typeId);

		int toolId = (event.getItemInHand() == null?0:event.getItemInHand().getTypeId());
		Set<Integer> tools = block_config.getTools();

		// This is the inverse of the whitelist test: only listed tools, or every tool when
		// ANY_TOOL is listed, are refused.
		if(!tools.contains(toolId) && !tools.contains(ANY_TOOL))
			return;
		
		Player player = event.getPlayer();
		
		if((ignore_op && player.isOp()) || (block_config.hasPermission() && player.hasPermission(block_config.getPermission())))
			return;
		
		if(!block_config.isMessageDisabled()){
			String message = default_blacklist_message;
			if(block_config.hasCustomMessage())
				message = block_config.getMessage();

			message = Util.formatMessage(message, block_config, event);

			player.sendMessage(message);
		}
		event.setCancelled(true);
	}
	
	public void load_config(){
		File config_file = new File(getDataFolder(), "config.yml");
		if(!config_file.exists()){
			// With no file on disk, the bundled default is parsed and then written out to the data
			// folder.
			config = YamlConfiguration.loadConfiguration(getResource("config.yml"));
			saveResource("config.yml", true);
		}else
			config = YamlConfiguration.loadConfiguration(config_file);
	}

	public void read_config(){
		if(config.contains("whitelist"))
			load_block_list(whitelist_blocks, config.getConfigurationSection("whitelist"));

		if(config.contains("blacklist"))
			load_block_list(blacklist_blocks, config.getConfigurationSection("blacklist"));

		if(config.contains("default_whitelist_message"))
			default_whitelist_message = Util.colorize(config.getString("default_whitelist_message"));
		
		if(config.contains("default_blacklist_message"))
			default_blacklist_message = Util.colorize(config.getString("default_blacklist_message"));
		
		if(config.contains("ignore_op"))
			ignore_op = config.getBoolean("ignore_op");
	}

	/**
	 * Each key is one block; a bad entry is logged and skipped rather than failing the load, and
	 * entries resolving to the same material overwrite earlier ones because the map is keyed by
	 * type id.
	 */
	private void load_block_list(HashMap<Integer,BlockConfiguration> blocks, ConfigurationSection section){
		for(String key : section.getKeys(false)) {
			ConfigurationSection block = section.getConfigurationSection(key);

			BlockConfiguration block_config;

			try {
				block_config = new BlockConfiguration(block); 
			} catch (InvalidConfigurationException e) {
				getLogger().log(Level.WARNING,e.getMessage());
				getLogger().log(Level.INFO,"Skipping...");
				continue;
			}

			blocks.put( block_config.getBlockType().getId(), block_config );
		}
	}
}
