// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GRAVEL(13), LOG(17), GLASS(20),
	OBSIDIAN(49), DIAMOND_ORE(56), IRON_PICKAXE(257), IRON_AXE(258), WOOD_SPADE(269), WOOD_PICKAXE(270),
	STONE_PICKAXE(274), DIAMOND_PICKAXE(278), SHEARS(359);

	private final int id;

	Material(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public static Material getMaterial(int id){
		for(Material material : values())
			if(material.id == id)
				return material;
		return null;
	}

	/**
	 * Unlike Bukkit, a numeric id string matches nothing here.
	 */
	public static Material matchMaterial(String name){
		try {
			return valueOf(name.toUpperCase().replace(' ', '_'));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
