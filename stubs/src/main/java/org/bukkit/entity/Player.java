// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private boolean op;

	public Player(String name){
		this.name = name;
	}

	public boolean isOp(){
		return op;
	}

	public void setOp(boolean op){
		this.op = op;
	}

	/**
	 * Unlike Bukkit, being op grants no permission here.
	 */
	public boolean hasPermission(String node){
		return permissions.contains(node);
	}

	public void addPermission(String node){
		permissions.add(node);
	}

	@Override
	public void sendMessage(String message){
		System.out.println("[to "+name+"] "+message);
	}
}
