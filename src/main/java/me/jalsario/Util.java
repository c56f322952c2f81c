/*
 * Static helpers that turn config text and material ids into chat strings for the plugin's
 * messages.
 */
package me.jalsario;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.block.BlockDamageEvent;

public class Util {
	public static String colorize(String message){
		return message == null ? null:ChatColor.translateAlternateColorCodes('&', message);
	}
	
	public static String bukkitToHuman(String s) {
		StringBuilder sb = new StringBuilder();
		// Example: DIAMOND_PICKAXE becomes diamond and pickaxe, then Diamond Pickaxe.
		for(String str : s.toLowerCase().split("_"))
			sb.append(Character.toUpperCase(str.charAt(0))).append(str.substring(1)).append(" ");
		return sb.toString().trim();
	}

	public static String buildListOfItems(Set<Integer> materials) {
		if (materials.contains(RightToolForTheJob.ANY_TOOL)) 
			return "Anything";
		
			StringBuilder sb = new StringBuilder();
			// The order follows the HashSet's iteration, so listed tools may not appear in config
			// order.
			for (int i : materials) {
				if (sb.length() > 0)
					sb.append(", ");

				sb.append(getItemName(i));
			}
			return sb.toString();
		
	}

	public static String getItemName(int typeId) {
		// Id 0 is the empty-hand value used by both handlers and by the hand config entry.
		if (typeId == 0) 
			return "Empty Hand";
		
			Material material = Material.getMaterial(typeId);
			return bukkitToHuman(material.name());
	}
	
	protected static String formatMessage(String message, BlockConfiguration block_config, BlockDamageEvent event){
		String tool_list = Util.buildListOfItems(block_config.getTools());
		String block_name = Util.bukkitToHuman(event.getBlock().getType().name());
		String in_hand = Util.getItemName(event.getItemInHand() == null ? 0 : event.getItemInHand().getTypeId());
		// {tool} is replaced before {tools}, which works because the text {tools} does not contain
		// {tool}, since an s comes before its closing brace.
		return message.replace("{tool}", in_hand).replace("{tools}", tool_list).replace("{block}", block_name);
	}
}
