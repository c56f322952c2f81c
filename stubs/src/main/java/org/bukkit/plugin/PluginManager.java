// Stand-in for the Bukkit API: registers @EventHandler methods and calls them in priority order.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Entry<Method,Listener>> handlers = new ArrayList<Entry<Method,Listener>>();

	public void registerEvents(Listener listener, JavaPlugin plugin){
		for(Method method : listener.getClass().getMethods())
			if(method.isAnnotationPresent(EventHandler.class))
				handlers.add(new SimpleEntry<Method,Listener>(method, listener));
	}

	public void callEvent(BlockDamageEvent event){
		for(EventPriority priority : EventPriority.values())
			for(Entry<Method,Listener> handler : handlers){
				Method method = handler.getKey();
				EventHandler annotation = method.getAnnotation(EventHandler.class);
				if(annotation.priority() != priority || !method.getParameterTypes()[0].isInstance(event)
						|| (annotation.ignoreCancelled() && event.isCancelled()))
					continue;
				try {
					method.invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
	}
}
