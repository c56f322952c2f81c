// Stand-in for the Bukkit API.
package org.bukkit;

/**
 * Unlike Bukkit's enum ChatColor, only code translation exists here.
 */
public final class ChatColor {
	public static String translateAlternateColorCodes(char alt_char, String text){
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length - 1; i++)
			if(chars[i] == alt_char && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(chars[i+1]) > -1){
				chars[i] = '\u00a7';
				chars[i+1] = Character.toLowerCase(chars[i+1]);
			}
		return new String(chars);
	}
}
