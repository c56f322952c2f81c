// Stand-in for the Bukkit API: what the server hands onCommand.
package org.bukkit.command;

public class Command {
}
