// Stand-in for the Bukkit API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}

	// Runs the @EventHandler methods in priority order
	public void callEvent(BlockDamageEvent event){
		for(EventPriority priority : EventPriority.values())
			for(Listener listener : listeners)
				for(Method method : listener.getClass().getMethods()){
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if(handler != null && handler.priority() == priority && !(handler.ignoreCancelled() && event.isCancelled()))
						try {
							// A throwing handler ends the dispatch here, whereas Bukkit logs the
							// error and goes on.
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							throw new RuntimeException(e);
						}
				}
	}
}
