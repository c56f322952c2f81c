// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, this class extends no Event and has no insta-break flag.
 */
public class BlockDamageEvent {
	private final Player player;
	private final Block block;
	private final ItemStack item_in_hand;
	private boolean cancelled;

	public BlockDamageEvent(Player player, Block block, ItemStack item_in_hand){
		this.player = player;
		this.block = block;
		this.item_in_hand = item_in_hand;
	}

	public Player getPlayer(){
		return player;
	}

	public Block getBlock(){
		return block;
	}

	public ItemStack getItemInHand(){
		return item_in_hand;
	}

	public boolean isCancelled(){
		return cancelled;
	}

	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
