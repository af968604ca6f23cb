/*
 * Drives a live single-player game, started once through the client, through the rail mod's
 * features and checks what they do to blocks, carts, sounds and render output. Each test lays its
 * own track with line and place in a fresh strip of the overworld, spawns carts by having the
 * shared player use an item, and advances the whole game with ticks before reading the results.
 * The level, the player and the game rules are static and shared by every test. So each test that
 * changes a rule or the default locale sets it back before it ends.
 */
package com.alnomex.mc.rails_revamped;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.alnomex.mc.rails_revamped.impl.ClientStuff;
import com.alnomex.mc.rails_revamped.impl.CopperMinecart;
import com.alnomex.mc.rails_revamped.impl.InterruptionRailBlock;
import com.alnomex.mc.rails_revamped.impl.PoweredRailPower;
import com.alnomex.mc.rails_revamped.impl.Stuff;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DetectorRailBlock;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraft.world.level.block.RailBlock;
import net.minecraft.world.level.block.RedstoneWireBlock;
import net.minecraft.world.level.block.WeatheringCopper.WeatherState;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RailsRevampedTest {
	/**
	 * KnotClient.start() boots the game. LEVEL and PLAYER are initialised after it, in declaration
	 * order, and read its integrated server, so this field must stay first.
	 */
	static final Minecraft CLIENT = KnotClient.start();
	static final ServerLevel LEVEL = CLIENT.getSingleplayerServer().overworld();
	/**
	 * PLAYER is the integrated server's first player. Every item use and interaction in these
	 * tests goes through it, so its main hand is overwritten freely.
	 */
	static final ServerPlayer PLAYER = CLIENT.getSingleplayerServer().getPlayers().getFirst();
	/**
	 * The z offset of the latest strip. Each line call adds 20 first, so the first track sits at z
	 * 20 and the next at z 40, which keeps tracks from different calls 20 blocks apart.
	 */
	static int strip = 0;

	/** A line of rails along x on stone, in a strip of its own. */
	static BlockPos line(int length, BlockState rail) {
		BlockPos start = new BlockPos(0, 64, strip += 20);
		for (int x = 0; x < length; x++) place(start.offset(x, 0, 0), rail);
		return start;
	}

	static void place(BlockPos pos, BlockState state) {
		// The stone goes in before the block, so a rail already has a block under it when it is
		// set and its placement updates find support.
		LEVEL.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
		LEVEL.setBlockAndUpdate(pos, state);
	}

	static BlockState rail(RailShape shape) { return Blocks.RAIL.defaultBlockState().setValue(RailBlock.SHAPE, shape); }

	/** The player uses the item on the block, clicking at the offset from its top centre. */
	static void use(Item item, BlockPos pos, double dx, double dz) {
		// Each call puts a fresh one-item stack in hand, so there is an item to use even if an
		// earlier use consumed the previous stack.
		PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
		// The hit point is the block's centre plus the offsets, so ±0.5 reaches its edges. With dx
		// -0.4 and dz -0.4, the click lands near the north-west corner, since west is -x and north
		// is -z.
		PLAYER.gameMode.useItemOn(PLAYER, LEVEL, PLAYER.getMainHandItem(), InteractionHand.MAIN_HAND,
			new BlockHitResult(new Vec3(pos.getX() + 0.5 + dx, pos.getY(), pos.getZ() + 0.5 + dz), Direction.UP, pos, false));
	}

	static AbstractMinecart cart(Item item, BlockPos pos, double speed) {
		use(item, pos, 0, 0);
		// The new cart is taken to be the last entity in the level's list, so this relies on
		// getAllEntities listing the just-spawned cart last.
		AbstractMinecart cart = (AbstractMinecart) LEVEL.getAllEntities().getLast();
		// Only x is set, so every cart starts heading east along the tracks that line builds. A
		// test that needs another direction overwrites the motion afterwards.
		cart.setDeltaMovement(new Vec3(speed, 0, 0));
		return cart;
	}

	static void ticks(int n) { for (int i = 0; i < n; i++) CLIENT.tick(); }

	/**
	 * Changes the rule on the shared level, so it stays in force for later tests until set again.
	 */
	static <T> void rule(GameRule<T> rule, T value) { LEVEL.getGameRules().set(rule, value); }

	/**
	 * Checks wiring rather than behaviour: the rule category id, the built-in fair_rail_prices
	 * pack, the copper minecart renderer and model layer, the powered rail tint and the replaced
	 * block state files.
	 */
	@Test
	void startRegistersTheRulesContentAndClientParts() {
		assertEquals(Stuff.GAME_RULE_CATEGORY, Stuff.RULE_RAIL_INTERSECTIONS.category());
		assertEquals(Identifier.fromNamespaceAndPath("rails-revamped", "rails"), Stuff.GAME_RULE_CATEGORY.id());
		assertTrue(ResourceLoader.BUILTIN_PACKS.stream().anyMatch(p -> p.id().getPath().equals("fair_rail_prices")));
		assertNotNull(EntityRenderers.PROVIDERS.get(Stuff.COPPER_MINECART));
		assertTrue(ModelLayerRegistry.LAYERS.containsKey(ClientStuff.COPPER_MINECART_MODEL_LAYER));
		assertEquals(ClientStuff.VANILLA_POWERED_RAIL_COLOR, BlockColorRegistry.get(Blocks.POWERED_RAIL).getFirst().color(Blocks.POWERED_RAIL.defaultBlockState()));
		for (String rail : List.of("rail", "powered_rail")) {
			// The first definition listed for each vanilla block state path must come from the
			// mod's assets, meaning the mod's file is the one used for rail and powered_rail.
			String url = CLIENT.blockStateDefinitions.get(Identifier.withDefaultNamespace("blockstates/" + rail + ".json")).getFirst().url().toString();
			assertTrue(url.endsWith("assets/rails-revamped/blockstates/" + rail + ".json"), url);
		}
		// Vanilla builds the activator rail from the same PoweredRailBlock class as the powered
		// rail. So this proves the power level is added to one block, not to the whole class.
		assertFalse(Blocks.ACTIVATOR_RAIL.defaultBlockState().hasProperty(PoweredRailPower.POWER), "only the powered rail gets the power level");
	}

	@Test
	void railItemsEditRailShapesByTheClick() {
		// One north-south rail, with stone placed east of it at rail height to give a later slope
		// something to rise onto.
		BlockPos pos = line(1, rail(RailShape.NORTH_SOUTH));
		place(pos.east(), Blocks.STONE.defaultBlockState());
		use(Items.RAIL, pos, -0.4, -0.4);
		assertEquals(RailShape.NORTH_WEST, LEVEL.getBlockState(pos).getValue(RailBlock.SHAPE));
		use(Items.RAIL, pos, 0, 0);
		assertEquals(Stuff.INTERSECTION_SHAPE, LEVEL.getBlockState(pos).getValue(RailBlock.SHAPE));
		// Starting from the intersection, two clicks on the east half are expected to end in a
		// slope rising east, onto that stone.
		use(Items.RAIL, pos, 0.4, 0);
		use(Items.RAIL, pos, 0.4, 0);
		assertEquals(RailShape.ASCENDING_EAST, LEVEL.getBlockState(pos).getValue(RailBlock.SHAPE));
		use(Items.RAIL, pos, -0.4, 0);
		assertEquals(RailShape.EAST_WEST, LEVEL.getBlockState(pos).getValue(RailBlock.SHAPE), "a slope is flattened first");
		use(Items.RAIL, pos, -0.4, 0);
		assertEquals(RailShape.EAST_WEST, LEVEL.getBlockState(pos).getValue(RailBlock.SHAPE), "no slope without support to the west");

		// With intersections off, a click just south of the centre (dz 0.1) is expected to give a
		// plain north-south rail instead of the intersection that a centre click made before.
		rule(Stuff.RULE_RAIL_INTERSECTIONS, false);
		use(Items.RAIL, pos, 0, 0.1);
		assertEquals(RailShape.NORTH_SOUTH, LEVEL.getBlockState(pos).getValue(RailBlock.SHAPE));
		rule(Stuff.RULE_RAIL_INTERSECTIONS, true);
		// With shape editing off, the corner click that curved the rail earlier leaves it
		// north-south.
		rule(Stuff.RULE_EDITABLE_RAIL_SHAPE, false);
		use(Items.RAIL, pos, -0.4, -0.4);
		assertEquals(RailShape.NORTH_SOUTH, LEVEL.getBlockState(pos).getValue(RailBlock.SHAPE));
		rule(Stuff.RULE_EDITABLE_RAIL_SHAPE, true);

		BlockPos stop = line(1, Stuff.INTERRUPTION_RAIL.defaultBlockState());
		// The click at dx -0.45, dz -0.3 lies near a corner, yet it only picks the west half; the
		// interruption rail stays straight.
		use(Items.RAIL, stop, -0.45, -0.3);
		assertEquals(RailShape.EAST_WEST, LEVEL.getBlockState(stop).getValue(InterruptionRailBlock.SHAPE), "straight rails take no curve");
		assertEquals(Direction.WEST, Stuff.INTERRUPTION_RAIL.getDirection(LEVEL.getBlockState(stop)), "the clicked half sets the direction");
		use(Items.RAIL, stop, 0.45, 0.1);
		assertEquals(Direction.EAST, Stuff.INTERRUPTION_RAIL.getDirection(LEVEL.getBlockState(stop)));
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.forLanguageTag("tr"));
		assertEquals("positive", InterruptionRailBlock.DIRECTION.getName(Direction.AxisDirection.POSITIVE), "the same name in any locale");
		Locale.setDefault(locale);
	}

	@Test
	void minecartsCrossIntersectionsStraight() {
		// A 12-rail east-west track whose sixth rail, at start + 5, becomes the crossing.
		BlockPos start = line(12, rail(RailShape.EAST_WEST));
		BlockPos crossing = start.offset(5, 0, 0);
		// Four north-south rails on each side of the crossing form the other track. dz 0 is
		// skipped because that block is the crossing itself.
		for (int dz = -4; dz <= 4; dz++) if (dz != 0) place(crossing.offset(0, 0, dz), rail(RailShape.NORTH_SOUTH));
		LEVEL.setBlockAndUpdate(crossing, rail(Stuff.INTERSECTION_SHAPE));
		AbstractMinecart east = cart(Items.MINECART, start.offset(1, 0, 0), 0.3);
		// cart() only sets an eastward speed, so the southbound cart gets 0 there and its z motion
		// is set on the next line.
		AbstractMinecart south = cart(Items.MINECART, crossing.offset(0, 0, -4), 0);
		south.setDeltaMovement(new Vec3(0, 0, 0.3));
		ticks(30);
		// Exact equality on z (and on x for the other cart) means each cart stayed on its track's
		// centre line through the crossing. Both carts start four blocks from the crossing.
		assertTrue(east.getX() > crossing.getX() + 3 && east.getZ() == crossing.getZ() + 0.5, east.position().toString());
		assertTrue(south.getZ() > crossing.getZ() + 2 && south.getX() == crossing.getX() + 0.5, south.position().toString());
	}

	@Test
	void interruptionRailsDockCartsUntilARedstoneSignal() {
		// A 16-rail track with the interruption rail at start + 6. The cart starts five blocks
		// before it, at start + 1, and at 0.2 a tick needs roughly 25 ticks, within the 40 waited.
		BlockPos start = line(16, rail(RailShape.EAST_WEST));
		BlockPos stop = start.offset(6, 0, 0);
		LEVEL.setBlockAndUpdate(stop, Stuff.INTERRUPTION_RAIL.defaultBlockState().setValue(InterruptionRailBlock.SHAPE, RailShape.EAST_WEST));
		AbstractMinecart cart = cart(Items.MINECART, start.offset(1, 0, 0), 0.2);
		ticks(40);
		RailsRevamped.MinecartDocking docking = RailsRevamped.API.getDocking(cart);
		assertEquals(stop, docking.pos());
		assertTrue(LEVEL.getBlockState(stop).getValue(InterruptionRailBlock.OCCUPIED));
		// A new cart created with the LOAD reason is filled from a reparsed copy of the first
		// cart's save. So the check passes only if the docking goes through the saved JSON.
		AbstractMinecart loaded = EntityType.MINECART.create(LEVEL, EntitySpawnReason.LOAD);
		loaded.load(JsonParser.parseString(cart.save().toString()).getAsJsonObject());
		assertEquals(docking, RailsRevamped.API.getDocking(loaded), "the docking is saved");

		Vec3 at = cart.position();
		// Both a push and a self move are tried. After five ticks the cart must sit exactly where
		// it docked and still hold the motion stored in the docking.
		cart.push(1, 0, 0);
		cart.move(MoverType.SELF, new Vec3(1, 0, 0));
		ticks(5);
		assertEquals(at, cart.position());
		assertEquals(docking.motion(), cart.getDeltaMovement());
		// The stored motion is not zero, which is what lets the cart leave at speed once undocked,
		// as the last check shows.
		assertTrue(cart.getDeltaMovement().horizontalDistance() >= 0.01);
		assertEquals(0.0F, CLIENT.minecartSounds.get(cart).getFirst().getVolume(), "no rolling sound while docked");

		// A redstone block north of the rail powers it. The undock is expected at once, inside
		// setBlockAndUpdate, since the docking is checked before any tick.
		LEVEL.setBlockAndUpdate(stop.north(), Blocks.REDSTONE_BLOCK.defaultBlockState());
		assertNull(RailsRevamped.API.getDocking(cart));
		assertTrue(LEVEL.playedSounds.contains(Stuff.SOUND_UNDOCK));
		ticks(10);
		assertTrue(cart.getX() > stop.getX() + 2, "it leaves with its motion");
		assertTrue(CLIENT.minecartSounds.get(cart).getFirst().getVolume() > 0);
	}

	@Test
	void dockingTwiceFailsAndADestroyedOrDerailedCartFreesTheRail() {
		BlockPos stop = line(1, Stuff.INTERRUPTION_RAIL.defaultBlockState());
		AbstractMinecart first = cart(Items.MINECART, stop, 0);
		AbstractMinecart second = cart(Items.MINECART, stop, 0);
		// The API is called directly here rather than letting carts roll in. Docking the same cart
		// again fails, as does docking another cart, and undocking a cart that is not docked fails
		// with the fail sound.
		assertTrue(RailsRevamped.API.interruptionRailTryDock(LEVEL, stop, first, true));
		assertFalse(RailsRevamped.API.interruptionRailTryDock(LEVEL, stop, first, true));
		assertFalse(RailsRevamped.API.interruptionRailTryDock(LEVEL, stop, second, true), "the rail is occupied");
		assertFalse(RailsRevamped.API.interruptionRailTryUndock(LEVEL, stop, second, true));
		assertEquals(Stuff.SOUND_UNDOCK_FAIL, LEVEL.playedSounds.getLast());
		// Destroying the docked cart must clear OCCUPIED; otherwise the second cart could not dock
		// on the next step.
		first.destroy(LEVEL);
		assertFalse(LEVEL.getBlockState(stop).getValue(InterruptionRailBlock.OCCUPIED));
		assertTrue(RailsRevamped.API.interruptionRailTryDock(LEVEL, stop, second, true));
		assertEquals(Stuff.SOUND_DOCK, LEVEL.playedSounds.getLast());

		// Moving the cart three blocks south takes it off the one-rail line. A single tick is
		// enough for the mod to undock it and free the rail.
		second.setPos(second.getX(), second.getY(), second.getZ() + 3);
		ticks(1);
		assertNull(RailsRevamped.API.getDocking(second), "a cart taken off the rails is undocked");
		assertFalse(LEVEL.getBlockState(stop).getValue(InterruptionRailBlock.OCCUPIED));
		assertEquals(Stuff.SOUND_UNDOCK, LEVEL.playedSounds.getLast());
		// A third, fresh cart can then dock, which shows the rail is free again.
		assertTrue(RailsRevamped.API.interruptionRailTryDock(LEVEL, stop, cart(Items.MINECART, stop, 0), true));
	}

	@Test
	void poweredRailsFollowTheSignalStrength() {
		// Five powered rails, then 25 plain rails up to start + 29, so carts have room to run.
		BlockState powered_rail = Blocks.POWERED_RAIL.defaultBlockState().setValue(PoweredRailBlock.SHAPE, RailShape.EAST_WEST);
		BlockPos start = line(5, powered_rail);
		for (int x = 5; x < 30; x++) place(start.offset(x, 0, 0), rail(RailShape.EAST_WEST));
		// Wire at power 6 beside the first rail. The test expects all five rails to take that same
		// level along the chain, with no drop per step.
		LEVEL.setBlockAndUpdate(start.north(), Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedstoneWireBlock.POWER, 6));
		for (int x = 0; x < 5; x++) assertEquals(6, LEVEL.getBlockState(start.offset(x, 0, 0)).getValue(PoweredRailPower.POWER), "along the chain");
		assertEquals(RedstoneWireBlock.getColorForPower(6), BlockColorRegistry.get(Blocks.POWERED_RAIL).getFirst().color(LEVEL.getBlockState(start)));
		AbstractMinecart fast = cart(Items.MINECART, start, 0.4);
		ticks(5);
		// The target scales 0.4 blocks a tick by the level out of 15: 0.4 × 6 / 15 = 0.16. Both
		// carts must reach it within 0.03 after five ticks.
		double target = 0.4 * 6 / 15;
		assertEquals(target, fast.getDeltaMovement().horizontalDistance(), 0.03, "halted down to the level's speed");
		// The slow cart starts at 0.02, far under 0.16, so it shows the rail also speeds carts up
		// to the level.
		AbstractMinecart slow = cart(Items.MINECART, start, 0.02);
		ticks(5);
		assertEquals(target, slow.getDeltaMovement().horizontalDistance(), 0.03, "boosted up to the level's speed");

		// With the strength rule off, changing the wire to 5 is expected to reset the rail's level
		// to 0 and its tint to vanilla's.
		rule(Stuff.RULE_POWERED_RAIL_STRENGTH, false);
		LEVEL.setBlockAndUpdate(start.north(), Blocks.REDSTONE_WIRE.defaultBlockState().setValue(RedstoneWireBlock.POWER, 5));
		assertEquals(0, LEVEL.getBlockState(start).getValue(PoweredRailPower.POWER), "reset without the rule");
		assertEquals(ClientStuff.VANILLA_POWERED_RAIL_COLOR, BlockColorRegistry.get(Blocks.POWERED_RAIL).getFirst().color(LEVEL.getBlockState(start)));
		// Stone set beside the second rail sends it a block update. After it, every rail in the
		// chain must read 0.
		LEVEL.setBlockAndUpdate(start.offset(1, 0, 1), Blocks.STONE.defaultBlockState());
		for (int x = 0; x < 5; x++) assertEquals(0, LEVEL.getBlockState(start.offset(x, 0, 0)).getValue(PoweredRailPower.POWER), "reset as its signal goes");
		rule(Stuff.RULE_POWERED_RAIL_STRENGTH, true);
	}

	/**
	 * The x distance covered in the given ticks. Carts here move east, so it is positive while
	 * they run.
	 */
	static double distance(AbstractMinecart cart, int ticks) {
		double x = cart.getX();
		ticks(ticks);
		return cart.getX() - x;
	}

	@Test
	void stableSpeedRulesIgnoreTheLoadAndCopperRunsFaster() {
		// Three carts at 0.3 on separate 40-rail tracks: one empty, one ridden by a new player and
		// one chest minecart.
		AbstractMinecart empty = cart(Items.MINECART, line(40, rail(RailShape.EAST_WEST)), 0.3);
		AbstractMinecart ridden = cart(Items.MINECART, line(40, rail(RailShape.EAST_WEST)), 0.3);
		AbstractMinecart chest = cart(Items.CHEST_MINECART, line(40, rail(RailShape.EAST_WEST)), 0.3);
		new ServerPlayer(LEVEL).startRiding(ridden);
		ticks(10);
		// After ten ticks their positions must match to 1e-9, so neither a rider nor a chest
		// changes the speed while the stable speed rule is on.
		assertEquals(empty.getX(), ridden.getX(), 1e-9);
		assertEquals(empty.getX(), chest.getX(), 1e-9);
		// With the rule off, the empty and ridden carts must cover distances over five ticks that
		// differ by more than 1e-6.
		rule(Stuff.RULE_STABLE_IRON_MINECART_SPEED, false);
		double empty_x = empty.getX();
		double ridden_x = ridden.getX();
		ticks(5);
		assertNotEquals(empty.getX() - empty_x, ridden.getX() - ridden_x, 1e-6);
		rule(Stuff.RULE_STABLE_IRON_MINECART_SPEED, true);

		// The copper cart starts at 2.0, far above any cap, so its one-tick distance is the cap
		// itself. That is 0.4 before the rule is touched, and 0.4 × 2.0 = 0.8 with the multiplier
		// at 2.0.
		AbstractMinecart copper = cart(Stuff.COPPER_MINECART_ITEMS.get(Pair.of(WeatherState.UNAFFECTED, false)), line(40, rail(RailShape.EAST_WEST)), 2.0);
		assertEquals(0.4, distance(copper, 1), 1e-6);
		rule(Stuff.RULE_COPPER_MAX_MINECART_SPEED_MULTIPLIER, 2.0);
		// The first tick capped the motion, so it is raised to 2.0 again before the next
		// measurement.
		copper.setDeltaMovement(new Vec3(2.0, 0, 0));
		assertEquals(0.8, distance(copper, 1), 1e-6);
		rule(Stuff.RULE_COPPER_MAX_MINECART_SPEED_MULTIPLIER, 1.0);
	}

	@Test
	void copperMinecartsWeatherAndAreWaxedAndScraped() {
		List<ItemStack> tools = CreativeModeTabs.tab(CreativeModeTabs.TOOLS_AND_UTILITIES).getDisplayItems();
		// Eight copper minecart items: one for each of the four weather states, waxed or not.
		assertEquals(8, tools.stream().filter(stack -> Stuff.COPPER_MINECART_ITEMS.containsValue(stack.getItem())).count());
		assertTrue(CreativeModeTabs.tab(CreativeModeTabs.REDSTONE_BLOCKS).getDisplayItems().stream().anyMatch(stack -> stack.is(Stuff.INTERRUPTION_RAIL.asItem())));

		Item waxed_exposed = Stuff.COPPER_MINECART_ITEMS.get(Pair.of(WeatherState.EXPOSED, true));
		// The cart spawned from the waxed exposed item must carry both parts of that key and give
		// the same item back when picked.
		CopperMinecart cart = (CopperMinecart) cart(waxed_exposed, line(1, rail(RailShape.EAST_WEST)), 0);
		assertEquals(WeatherState.EXPOSED, cart.getWeatherState());
		assertTrue(cart.isWaxed());
		assertTrue(cart.getPickResult().is(waxed_exposed));
		// The exposed texture is drawn for a waxed exposed cart, so waxing does not change how a
		// stage looks.
		assertTrue(CLIENT.renderFrame().draws.stream().anyMatch(d -> d.what().equals("rails-revamped:textures/entity/exposed_copper_minecart.png")));

		// The axe acts one step per use. The first use only removes the wax, and the second lowers
		// exposed to unaffected.
		PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
		PLAYER.interactOn(cart, InteractionHand.MAIN_HAND, cart.position());
		assertFalse(cart.isWaxed(), "the axe scrapes the wax first");
		PLAYER.interactOn(cart, InteractionHand.MAIN_HAND, cart.position());
		assertEquals(WeatherState.UNAFFECTED, cart.getWeatherState(), "then a stage");
		PLAYER.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.HONEYCOMB));
		// The honeycomb was the only item in hand, so waxing must use it up and leave the hand
		// empty.
		PLAYER.interactOn(cart, InteractionHand.MAIN_HAND, cart.position());
		assertTrue(cart.isWaxed() && PLAYER.getMainHandItem().isEmpty());

		// The saved JSON is edited and loaded back to force weathering. With next_weather_age 0
		// and stage weathered, one tick must give oxidized, and a second tick cannot go further.
		JsonObject saved = cart.save();
		saved.addProperty("next_weather_age", 0);
		saved.addProperty("weather_state", "weathered");
		cart.load(saved);
		ticks(1);
		assertEquals(WeatherState.OXIDIZED, cart.getWeatherState());
		ticks(1);
		assertEquals(WeatherState.OXIDIZED, cart.getWeatherState(), "the last stage stays");
		// The same object, still marked weathered, is loaded again with next_weather_age -2. The
		// test expects this cart to count as waxed and keep its stage.
		saved.addProperty("next_weather_age", -2);
		cart.load(saved);
		ticks(1);
		assertEquals(WeatherState.WEATHERED, cart.getWeatherState(), "waxed, it does not weather");

		cart.destroy(LEVEL);
		// The dropped item must be the waxed weathered one, matching the state loaded just before.
		assertTrue(LEVEL.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Stuff.COPPER_MINECART_ITEMS.get(Pair.of(WeatherState.WEATHERED, true)))));
		// A fresh cart and a fully oxidized cart start at 0.3 on their own tracks. After ten ticks
		// the oxidized one must be behind.
		AbstractMinecart fresh = cart(Stuff.COPPER_MINECART_ITEMS.get(Pair.of(WeatherState.UNAFFECTED, false)), line(40, rail(RailShape.EAST_WEST)), 0.3);
		AbstractMinecart oxidized = cart(Stuff.COPPER_MINECART_ITEMS.get(Pair.of(WeatherState.OXIDIZED, false)), line(40, rail(RailShape.EAST_WEST)), 0.3);
		ticks(10);
		assertTrue(oxidized.getX() < fresh.getX(), "oxidation slows it down");
	}

	@Test
	void detectorRailsGiveFullOutputForRiddenCarts() {
		BlockPos pos = line(1, Blocks.DETECTOR_RAIL.defaultBlockState());
		AbstractMinecart cart = cart(Items.MINECART, pos, 0);
		// The player mounts the cart by interacting with it, and one tick lets the detector rail
		// see the ridden cart.
		PLAYER.interactOn(cart, InteractionHand.MAIN_HAND, cart.position());
		ticks(1);
		assertTrue(LEVEL.getBlockState(pos).getValue(DetectorRailBlock.POWERED));
		assertEquals(15, LEVEL.getBlockState(pos).getAnalogOutputSignal(LEVEL, pos, Direction.NORTH));
		rule(Stuff.RULE_DETECTOR_RAIL_MOUNT_COMPARATOR_OUTPUT, false);
		// With the rule off, the same block state reads 0 at once, without a tick.
		assertEquals(0, LEVEL.getBlockState(pos).getAnalogOutputSignal(LEVEL, pos, Direction.NORTH));
		rule(Stuff.RULE_DETECTOR_RAIL_MOUNT_COMPARATOR_OUTPUT, true);
	}

	@Test
	void slopesAreFlattenedOrKeptOnSturdySides() {
		// A north-south rail with stone east of it. The rail is then set to slope east, onto that
		// stone.
		BlockPos pos = line(1, rail(RailShape.NORTH_SOUTH));
		place(pos.east(), Blocks.STONE.defaultBlockState());
		LEVEL.setBlockAndUpdate(pos, rail(RailShape.ASCENDING_EAST));
		// Removing the stone leaves the slope with nothing to rise onto. The mod is expected to
		// flatten the rail instead.
		LEVEL.removeBlock(pos.east(), false);
		assertEquals(RailShape.EAST_WEST, LEVEL.getBlockState(pos).getValue(RailBlock.SHAPE), "flattened instead of popping off");

		// A composter east of the rail is expected to hold the slope up, as a sturdy side.
		LEVEL.setBlockAndUpdate(pos.east(), Blocks.COMPOSTER.defaultBlockState());
		LEVEL.setBlockAndUpdate(pos, rail(RailShape.ASCENDING_EAST));
		assertEquals(RailShape.ASCENDING_EAST, LEVEL.getBlockState(pos).getValue(RailBlock.SHAPE), "a sturdy side holds the slope");

		// With the placement rule off, the slope again rests on stone. Removing that stone must
		// break the rail and leave air.
		rule(Stuff.RULE_RAIL_PLACEMENT_IMPROVEMENTS, false);
		LEVEL.setBlockAndUpdate(pos.east(), Blocks.STONE.defaultBlockState());
		LEVEL.removeBlock(pos.east(), false);
		assertTrue(LEVEL.getBlockState(pos).is(Blocks.AIR), "vanilla pops it off");
		rule(Stuff.RULE_RAIL_PLACEMENT_IMPROVEMENTS, true);
	}
}
