/*
 * Checks the compass items, the compass targets, the heading HUD, the public API and data
 * generation against one shared single-player game. Each test changes things on `SERVER_PLAYER`
 * and then reads the results through the client player, using `hold` or a client tick to sync.
 * `reset` runs before every test and puts respawn point, position, heading, last death and
 * inventory back to a known state, because the client and player are shared. HUD checks render a
 * frame and look at the recorded draws, mostly their text.
 */
package com.alnomex.mc.compass_tweaked;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnomex.mc.compass_tweaked.api.CompassTweaked;
import com.alnomex.mc.compass_tweaked.impl.Stuff;

import eu.pb4.trinkets.api.TrinketsApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.item.properties.numeric.CompassAngleState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompassTweakedTest {
	static final Minecraft CLIENT = KnotClient.start();
	/**
	 * The server side of `CLIENT.player`. Tests write here and read on the client.
	 */
	static final ServerPlayer SERVER_PLAYER = CLIENT.getSingleplayerServer().getPlayers().getFirst();

	/** The player holds the items; a tick brings them to the client. */
	static void hold(ItemStack main_hand, ItemStack offhand) {
		// Every container slot is cleared, not just the hands, so no compass from an earlier test
		// is still counted.
		for (int i = 0; i < SERVER_PLAYER.getInventory().getContainerSize(); i++) SERVER_PLAYER.getInventory().setItem(i, ItemStack.EMPTY);
		SERVER_PLAYER.setItemInHand(InteractionHand.MAIN_HAND, main_hand);
		SERVER_PLAYER.setItemInHand(InteractionHand.OFF_HAND, offhand);
		CLIENT.tick();
	}

	/**
	 * Each stack is offered to the bundle in turn. The HUD test puts two paired compasses in the
	 * offhand this way and expects both to give markers.
	 */
	static ItemStack bundleOf(ItemStack... stacks) {
		ItemStack bundle = new ItemStack(Items.BUNDLE);
		var contents = BundleContents.EMPTY.asMutable();
		for (ItemStack stack : stacks) contents.tryInsert(stack);
		bundle.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
		return bundle;
	}

	/**
	 * Pairs a calibrated compass with an overworld position, with tracking on. The name becomes
	 * the marker title and the dye its colour. The HUD test expects dye 0x00FF00 to draw as
	 * 0xFF00FF00, with full alpha added.
	 */
	static ItemStack paired(String name, int dye, BlockPos pos) {
		ItemStack stack = new ItemStack(Stuff.CALIBRATED_COMPASS);
		stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(GlobalPos.of(Level.OVERWORLD, pos)), true));
		stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
		stack.set(DataComponents.DYED_COLOR, new DyedItemColor(dye));
		return stack;
	}

	/**
	 * Keeps only draws of kind "text" and returns what each one drew.
	 */
	static List<String> texts(GuiGraphicsExtractor graphics) {
		return graphics.draws.stream().filter(d -> d.kind().equals("text")).map(GuiGraphicsExtractor.Draw::what).toList();
	}

	@BeforeEach
	void reset() {
		// Default state: no bed, standing at (0, 64, 0) with yaw 0, no death location, empty
		// hands.
		SERVER_PLAYER.setRespawnPosition(null, false);
		CLIENT.player.setPos(0, 64, 0);
		CLIENT.player.setYRot(0);
		CLIENT.player.setLastDeathLocation(Optional.empty());
		hold(ItemStack.EMPTY, ItemStack.EMPTY);
	}

	@Test
	void calibratedCompassPairsWithALodestoneAndStaysCalibrated() {
		// The first four entries of the tools tab must be the plain compass, the two new compasses
		// and the recovery compass, in that order.
		List<ItemStack> tools = CreativeModeTabs.tab(CreativeModeTabs.TOOLS_AND_UTILITIES).getDisplayItems();
		assertEquals(List.of(Items.COMPASS, Stuff.CALIBRATED_COMPASS, Stuff.RETURNING_COMPASS, Items.RECOVERY_COMPASS),
			tools.subList(0, 4).stream().map(ItemStack::getItem).toList());

		BlockPos lodestone = new BlockPos(3, 64, 3);
		SERVER_PLAYER.level().setBlockAndUpdate(lodestone, Blocks.LODESTONE.defaultBlockState());
		BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(lodestone), Direction.UP, lodestone, false);
		// Two compasses are held, so pairing splits one off. The paired copy goes to inventory
		// slot 1 and the rest stay in hand.
		hold(new ItemStack(Stuff.CALIBRATED_COMPASS, 2), ItemStack.EMPTY);
		ItemStack held = SERVER_PLAYER.getMainHandItem();
		assertEquals(InteractionResult.SUCCESS, SERVER_PLAYER.gameMode.useItemOn(SERVER_PLAYER, SERVER_PLAYER.level(), held, InteractionHand.MAIN_HAND, hit));
		ItemStack pairedStack = SERVER_PLAYER.getInventory().getItem(1);
		assertTrue(pairedStack.is(Stuff.CALIBRATED_COMPASS), "the paired copy stays a calibrated compass");
		assertEquals(lodestone, pairedStack.get(DataComponents.LODESTONE_TRACKER).target().orElseThrow().pos());
		assertEquals("Paired Calibrated Compass", Stuff.CALIBRATED_COMPASS.getName(pairedStack).getString());
		// The paired calibrated compass has no glint. Turned into a plain compass with the same
		// components, it does.
		assertFalse(Stuff.CALIBRATED_COMPASS.isFoil(pairedStack), "glint as if unpaired");
		assertTrue(Items.COMPASS.isFoil(pairedStack.transmuteCopy(Items.COMPASS, 1)));

		hold(new ItemStack(Items.COMPASS), ItemStack.EMPTY);
		held = SERVER_PLAYER.getMainHandItem();
		// After this change, a plain compass used on the lodestone passes and gains no tracker.
		assertEquals(InteractionResult.PASS, SERVER_PLAYER.gameMode.useItemOn(SERVER_PLAYER, SERVER_PLAYER.level(), held, InteractionHand.MAIN_HAND, hit));
		assertFalse(held.has(DataComponents.LODESTONE_TRACKER), "a plain compass no longer pairs");
	}

	@Test
	void returningCompassLearnsAndFollowsTheRespawnPoint() {
		CompassTweaked.Api.Respawn world_spawn = CompassTweaked.API.worldSpawnPoint(CLIENT.level);
		assertNull(CompassTweaked.API.getClientRespawn(CLIENT.player, false), "nothing known without the item");
		// The custom respawn target is looked up by enum name. With nothing known, it points at
		// the world spawn.
		GlobalPos needle = CompassAngleState.CompassTarget.valueOf("COMPASS_TWEAKED_RESPAWN").get(CLIENT.level, ItemStack.EMPTY, CLIENT.player);
		assertEquals(world_spawn.pos(), needle.pos(), "the world spawn is the fallback");

		hold(new ItemStack(Stuff.RETURNING_COMPASS), ItemStack.EMPTY);
		assertEquals(world_spawn, CompassTweaked.API.getClientRespawn(CLIENT.player, true), "answered with the world spawn while no bed is set");

		BlockPos home = new BlockPos(-20, 70, 35);
		// A bed at `home` with yaw 90. The returned `Respawn` carries dimension, position and that
		// 90.
		SERVER_PLAYER.setRespawnPosition(new ServerPlayer.RespawnConfig(LevelData.RespawnData.of(Level.OVERWORLD, home, 90, 0), false), false);
		assertEquals(new CompassTweaked.Api.Respawn(Level.OVERWORLD, home, 90), CompassTweaked.API.getClientRespawn(CLIENT.player, true));
		needle = CompassAngleState.CompassTarget.valueOf("COMPASS_TWEAKED_RESPAWN").get(CLIENT.level, ItemStack.EMPTY, CLIENT.player);
		assertEquals(home, needle.pos());

		// The north target points at x 0 and the smallest z a block position can have.
		GlobalPos north = CompassAngleState.CompassTarget.valueOf("COMPASS_TWEAKED_NORTH").get(CLIENT.level, ItemStack.EMPTY, CLIENT.player);
		assertEquals(0, north.pos().getX());
		assertEquals(-Integer.MAX_VALUE, north.pos().getZ(), "as far north as a block position goes");
	}

	@Test
	void respawnInAnotherDimensionFallsBackToTheWorldSpawn() {
		hold(new ItemStack(Stuff.RETURNING_COMPASS), ItemStack.EMPTY);
		// A respawn in the Nether is still reported with its dimension, but the needle falls back
		// to the world spawn.
		SERVER_PLAYER.setRespawnPosition(new ServerPlayer.RespawnConfig(LevelData.RespawnData.of(Level.NETHER, new BlockPos(5, 70, 5), 0, 0), false), false);
		assertEquals(Level.NETHER, CompassTweaked.API.getClientRespawn(CLIENT.player, true).dimension());
		GlobalPos needle = CompassAngleState.CompassTarget.valueOf("COMPASS_TWEAKED_RESPAWN").get(CLIENT.level, ItemStack.EMPTY, CLIENT.player);
		assertEquals(CompassTweaked.API.worldSpawnPoint(CLIENT.level).pos(), needle.pos());
		// Stands at z 100 facing yaw 180. No star may be drawn, because the respawn is in another
		// dimension.
		CLIENT.player.setPos(0, 64, 100);
		CLIENT.player.setYRot(180);
		assertFalse(texts(CLIENT.renderFrame()).contains("★"), "no home marker for another dimension");
	}

	@Test
	void hudDrawsHeadingsAndMarkersOfTheHeldCompasses() {
		assertTrue(CLIENT.renderFrame().draws.isEmpty(), "nothing without a compass");

		// Both paired compasses are at z 1000, straight ahead of a player facing yaw 0. "Near" at
		// x -1 lies closer to the centre of the heading than "Far" at x 3, so only its title is
		// drawn.
		hold(new ItemStack(Items.COMPASS), bundleOf(paired("Far", 0x00FF00, new BlockPos(3, 64, 1000)), paired("Near", 0x0000FF, new BlockPos(-1, 64, 1000))));
		GuiGraphicsExtractor frame = CLIENT.renderFrame();
		// Prints every draw so a failing run shows the whole frame. The assertions also carry the
		// drawn texts.
		frame.draws.forEach(System.out::println);
		List<String> texts = texts(frame);
		assertTrue(texts.containsAll(List.of("▲", "S", "|", "♦")), texts.toString());
		assertFalse(texts.contains("N"), "north is behind the player");
		assertTrue(frame.draws.stream().anyMatch(d -> d.what().equals("♦") && d.color() == 0xFF00FF00), "dye colour");
		assertTrue(texts.contains("Near") && !texts.contains("Far"), "the title nearest the centre is shown");

		BlockPos home = new BlockPos(-30, 64, 0);
		// Home at (-30, 64, 0) and last death at (20, 64, 10). Seen from (0, 64, 100) facing yaw
		// 180, the frame must show N and the marker glyphs of the returning and recovery
		// compasses.
		hold(new ItemStack(Stuff.RETURNING_COMPASS), new ItemStack(Items.RECOVERY_COMPASS));
		SERVER_PLAYER.setRespawnPosition(new ServerPlayer.RespawnConfig(LevelData.RespawnData.of(Level.OVERWORLD, home, 0, 0), false), false);
		CLIENT.player.setLastDeathLocation(Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(20, 64, 10))));
		CLIENT.player.setPos(0, 64, 100);
		CLIENT.player.setYRot(180);
		texts = texts(CLIENT.renderFrame());
		assertTrue(texts.containsAll(List.of("N", "☄", "★", "☠")), texts.toString());
	}

	@Test
	void apiSourcesProvidersAndTrinketSlotsAddCompasses() {
		assertNotNull(CompassTweaked.API);
		// A paired compass in the chest/necklace trinket slot. A tick brings it to the client.
		TrinketsApi.getAttachment(SERVER_PLAYER).getInventory("chest/necklace").setItem(0, paired("Worn", 0xFFFFFF, new BlockPos(0, 64, 50)));
		CLIENT.tick();
		try {
			assertEquals(1, CompassTweaked.API.playerEquippedCompasses(CLIENT.player).size(), "a compass worn in a trinket slot counts");
			Player other = new ServerPlayer(SERVER_PLAYER.level());
			// The extra source answers only for a fresh player that holds nothing, so that
			// player's single compass comes from the source alone.
			CompassTweaked.API.registerAdditionalCompassStackSource(player -> player == other ? Set.of(new ItemStack(Items.COMPASS)) : Set.of());
			assertEquals(1, CompassTweaked.API.playerEquippedCompasses(other).size());
			// Adds a ✚ marker at angle π for any compass with a lodestone tracker. The source and
			// the provider stay registered for the rest of the run.
			CompassTweaked.API.hud().registerAdditionalMarkerProvider((player, compass, partial) ->
				compass.has(DataComponents.LODESTONE_TRACKER) ? Set.of(new CompassTweaked.Api.Hud.Marker(Math.PI, 0xFFFFFFFF, Component.literal("✚"), null)) : Set.of());
			List<String> texts = texts(CLIENT.renderFrame());
			assertTrue(texts.containsAll(List.of("Worn", "✚")), texts.toString());
		} finally {
			// Empties the necklace slot and ticks even on failure, so later tests do not count the
			// worn compass.
			TrinketsApi.getAttachment(SERVER_PLAYER).getInventory("chest/necklace").setItem(0, ItemStack.EMPTY);
			CLIENT.tick();
		}
	}

	@Test
	void dataGenerationWritesTheCompassItemModels(@TempDir Path output) throws Exception {
		// Writes generated assets to a temporary folder. Then it checks that three item model
		// files exist and that the compass models name the custom north and respawn targets.
		KnotClient.runDataGeneration(output);
		for (String file : List.of("minecraft/items/compass.json", "compass-tweaked/items/calibrated_compass.json", "compass-tweaked/items/returning_compass.json")) {
			assertTrue(Files.exists(output.resolve("assets/" + file)), file);
		}
		assertTrue(Files.readString(output.resolve("assets/minecraft/items/compass.json")).contains("compass_tweaked_north"));
		assertTrue(Files.readString(output.resolve("assets/compass-tweaked/items/returning_compass.json")).contains("compass_tweaked_respawn"));
	}
}
