// Stand-in for the Bukkit API: answers with the running server stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	static Server server;

	public static PluginManager getPluginManager(){
		return server.getPluginManager();
	}
}
