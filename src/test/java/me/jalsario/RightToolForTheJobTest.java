/*
 * Runs the RightToolForTheJob plug-in end to end on the stub server. start builds a fresh Server
 * in a temporary folder, optionally writes config.yml, then loads the compiled plug-in. hit fires
 * a BlockDamageEvent for alex and returns whether it ended cancelled, that is, refused. Every
 * message to alex lands in said for comparison, and each test calls start first because hit and
 * commands use the server it sets up.
 */
package me.jalsario;

import static java.util.Arrays.asList;
import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RightToolForTheJobTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The anonymous subclass below records rather than prints, so asserts see every message in
	 * order.
	 */
	private final List<String> said = new ArrayList<String>();
	private final Player alex = new Player("alex"){
		public void sendMessage(String message){
			said.add(message);
		}
	};
	private Server server;
	private File config;

	/**
	 * mkdirs matters on the first write, before the plug-in has made its data folder.
	 */
	private void write(String yaml) throws Exception {
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), yaml.getBytes("UTF-8"));
	}

	// No yaml: first start
	private void start(String yaml) throws Exception {
		// The constructor sets the static Bukkit server that hit reaches through
		// Bukkit.getPluginManager.
		server = new Server(folder.getRoot());
		config = new File(folder.getRoot(), "plugins/RightToolForTheJob/config.yml");
		// With null, the plug-in is expected to write its bundled file, as the first-start test
		// checks.
		if(yaml != null)
			write(yaml);
		// Needs the plug-in and its plugin.yml compiled beforehand.
		server.loadPlugin(new File("target/classes").toURI().toURL());
	}

	/**
	 * A null tool means an empty hand; cancelled presets the event so tests can check that
	 * listeners pass over hits already cancelled.
	 */
	private boolean hit(Material block, Material tool, boolean cancelled){
		BlockDamageEvent event = new BlockDamageEvent(alex, new Block(block), tool == null ? null : new ItemStack(tool));
		event.setCancelled(cancelled);
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	private boolean hit(Material block, Material tool){
		return hit(block, tool, false);
	}

	@Test
	public void firstStartWritesAndAppliesBundledConfig() throws Exception {
		start(null);
		assertTrue(config.exists());
		// Only the refused hit sends a message.
		assertTrue(hit(OBSIDIAN, IRON_PICKAXE));
		assertFalse(hit(OBSIDIAN, DIAMOND_PICKAXE));
		assertEquals(asList("§cYou can only break Obsidian with a: Diamond Pickaxe"), said);
	}

	@Test
	public void whitelistAllowsOnlyListedTools() throws Exception {
		// 'hand' allows only an empty hand and 'any' allows any tool; {tools} becomes the allowed
		// tools' names.
		start("default_whitelist_message: 'only {tools}'\nwhitelist: {STONE: {tools: [diamond_pickaxe]}, DIRT: {tools: [hand]}, SAND: {tools: [any]}}");
		assertFalse(hit(STONE, DIAMOND_PICKAXE));
		assertFalse(hit(DIRT, null));
		assertFalse(hit(SAND, SHEARS));
		assertTrue(hit(STONE, null));
		assertEquals(asList("only Diamond Pickaxe"), said);
	}

	@Test
	public void blacklistRefusesListedToolsAndAnyRefusesEmptyHand() throws Exception {
		// Here 'any' also covers the empty hand, which {tool} names Empty Hand.
		start("default_blacklist_message: 'no {tool} on {block}'\nblacklist: {GLASS: {tools: [WOOD_SPADE]}, SAND: {tools: [any]}}");
		assertFalse(hit(GLASS, null));
		assertTrue(hit(GLASS, WOOD_SPADE));
		assertTrue(hit(SAND, null));
		assertEquals(asList("no Wood Spade on Glass", "no Empty Hand on Sand"), said);
	}

	@Test
	public void opsAndPermissionHoldersAreExempt() throws Exception {
		// DIRT has no permission, so only ignore_op with op status exempts alex there.
		start("ignore_op: true\nwhitelist: {STONE: {tools: [hand], permission: p}, DIRT: {tools: [hand]}}");
		alex.addPermission("p");
		assertFalse(hit(STONE, SHEARS));
		assertTrue(hit(DIRT, SHEARS));
		alex.setOp(true);
		assertFalse(hit(DIRT, SHEARS));
	}

	@Test
	public void ownMessagesAreColouredFilledOrTurnedOff() throws Exception {
		// &a becomes §a, and a 'FALSE' message refuses silently.
		start("whitelist: {STONE: {tools: [hand], message: '&aUse {tools}, not {tool}, on {block}'}, DIRT: {tools: [hand], message: 'FALSE'}}");
		assertTrue(hit(STONE, SHEARS));
		assertTrue(hit(DIRT, SHEARS));
		assertEquals(asList("§aUse Empty Hand, not Shears, on Stone"), said);
	}

	@Test
	public void copyMergesToolsKeepsOwnKeysAndIgnoresMissingSibling() throws Exception {
		// DIRT gets STONE's tools and permission but keeps its own message; SAND's copy names no
		// entry, so only its own keys apply.
		start("blacklist:\n STONE: {tools: [SHEARS], message: stone, permission: p}\n DIRT: {copy: STONE, tools: [WOOD_SPADE], message: '{block}'}\n SAND: {copy: NONE, tools: [SHEARS], message: sand}");
		assertTrue(hit(DIRT, SHEARS));
		assertTrue(hit(DIRT, WOOD_SPADE));
		assertTrue(hit(SAND, SHEARS));
		alex.addPermission("p");
		assertFalse(hit(DIRT, SHEARS));
		assertEquals(asList("Dirt", "Dirt", "sand"), said);
	}

	@Test
	public void badEntriesAreLoggedAndSkipped() throws Exception {
		List<String> logged = new ArrayList<String>();
		Logger logger = Logger.getLogger("RightToolForTheJob");
		// add returns true, so the records are captured and still logged.
		logger.setFilter(record -> logged.add(record.getMessage()));
		start("whitelist: {FOO: {tools: [hand]}, STONE: {tools: [BAR]}, DIRT: {tools: [hand]}}");
		// Logger.getLogger can hand this same logger to later tests, so the filter is cleared.
		logger.setFilter(null);
		// The skipped entries leave STONE unrestricted while DIRT still loads.
		assertEquals(asList("Unrecognized block: FOO", "Skipping...", "Invalid tool for configured block STONE: BAR", "Skipping..."), logged);
		assertFalse(hit(STONE, SHEARS));
		assertTrue(hit(DIRT, SHEARS));
	}

	@Test
	public void reloadReadsEditedFile() throws Exception {
		start("whitelist: {STONE: {tools: [hand]}}");
		write("whitelist: {DIRT: {tools: [hand]}}");
		// The subcommand in capitals is still accepted.
		server.dispatchCommand(alex, "rtftj RELOAD");
		assertEquals(asList("§5[RTFTJ]§c Configuration file reloaded."), said);
		assertFalse(hit(STONE, SHEARS));
		assertTrue(hit(DIRT, SHEARS));
	}

	@Test
	public void versionAndUsage() throws Exception {
		start("");
		server.dispatchCommand(alex, "rtftj");
		assertEquals(asList("§5[RTFTJ]§c ver. 1.0", "/rtftj reload"), said);
	}

	@Test
	public void cancelledHitReachesNeitherList() throws Exception {
		// After a whitelist refusal the blacklist stays silent, and a hit cancelled beforehand
		// gets no message.
		start("whitelist: {STONE: {tools: [hand], message: w}}\nblacklist: {STONE: {tools: [SHEARS], message: b}}");
		assertTrue(hit(STONE, SHEARS));
		assertTrue(hit(STONE, SHEARS, true));
		assertEquals(asList("w"), said);
	}
}
