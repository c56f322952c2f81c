/*
 * Builds one block rule from a config section whose key is the block's material name: which tools
 * it lists, an optional chat message and an optional bypass permission. The constructor may first
 * load another section named by copy, then this section, so both pass through load_data and the
 * later values win. The plugin's handlers read the result through the getters.
 */
package me.jalsario;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;

public class BlockConfiguration {
	private Material block_type;
	/**
	 * Type ids of the listed tools, where 0 stands for an empty hand and ANY_TOOL for any item;
	 * because a copied section and this one both add here, the set is their union.
	 */
	private Set<Integer> tools = new HashSet<Integer>();
	private String message;
	private String permission;
	
	public BlockConfiguration(ConfigurationSection cs) throws InvalidConfigurationException{
		// Copy settings from another configured block
		if(cs.contains("copy")){
			String copying = cs.getString("copy");
			// The copied section is read under this block's own name, so block_type comes from
			// this key; a copy name missing from the parent is silently ignored.
			if(cs.getParent().contains(copying))
				load_data(cs.getParent().getConfigurationSection(copying),cs.getName());
		}
		
		// Then apply this block's own settings
		load_data(cs, cs.getName()); 
	}

	public Material getBlockType(){
		return block_type;
	}

	public Set<Integer> getTools(){
		return tools;
	}

	public String getMessage(){
		return message;
	}
	public boolean isMessageDisabled(){
		// A message of false, in any case, turns chat output off while the damage is still
		// cancelled.
		return message != null && message.equalsIgnoreCase("false");
	}
	
	public boolean hasCustomMessage(){
		return !isMessageDisabled() && (message != null && !message.isEmpty());
	}
	
	public String getPermission(){
		return permission;
	}
	
	public boolean hasPermission(){
		return permission != null && !permission.isEmpty();
	}
	
	private void load_data(ConfigurationSection cs, String block_name) throws InvalidConfigurationException{
		this.block_type = Material.matchMaterial(block_name);
		if(this.block_type == null) 
			throw new InvalidConfigurationException("Unrecognized block: "+block_name);


		if(cs.contains("tools")){
			List<String> tool_names = cs.getStringList("tools");
			// The any entry is matched case-sensitively and makes every other entry ignored, while
			// hand is matched in any case.
			if(tool_names.contains("any"))
				tools.add(RightToolForTheJob.ANY_TOOL);
			else for(String tool_name : tool_names){	
					if(tool_name.equalsIgnoreCase("hand")){
						tools.add(0); 
						continue;
					}
					

					Material tool_type = Material.matchMaterial(tool_name);

					if(tool_type == null) 
						throw new InvalidConfigurationException("Invalid tool for configured block "+this.block_type.name()+": "+tool_name);
					
					tools.add(tool_type.getId());
				}
		}
		
		if(cs.contains("message"))
			message = Util.colorize(cs.getString("message"));
		
		if(cs.contains("permission"))
			permission = cs.getString("permission");
	}
}
