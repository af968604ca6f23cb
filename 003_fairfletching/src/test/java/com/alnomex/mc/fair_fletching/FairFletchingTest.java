/*
 * Checks the fletching table: opening its menu and screen, making tipped arrows from arrows and a
 * potion, where the empty bottle goes, the offhand and trinket slots, and the slot sprites. Before
 * every test the shared player's inventory is emptied and a fletching table is placed at `TABLE`.
 * `useTable` clicks the table's top with an empty hand and `openMenu` returns the menu that click
 * opens. Menu slots 0, 1 and 2 are the arrows, the tipping ingredient and the result.
 */
package com.alnomex.mc.fair_fletching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnomex.mc.fair_fletching.impl.FletchingMenu;
import com.alnomex.mc.fair_fletching.impl.Main;
import com.alnomex.mc.fair_fletching.impl.Stuff;

import eu.pb4.trinkets.api.TrinketsApi;

import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FairFletchingTest {
	static final Minecraft CLIENT = KnotClient.start();
	static final ServerPlayer PLAYER = CLIENT.getSingleplayerServer().getPlayers().getFirst();
	static final ServerLevel LEVEL = PLAYER.level();
	static final BlockPos TABLE = new BlockPos(2, 64, 2);
	/**
	 * Poison contents built from the potion id. The result of crafting must carry exactly these
	 * contents.
	 */
	static final PotionContents POISON = new PotionContents(Identifier.withDefaultNamespace("poison"));

	static ItemStack potion(int count) {
		ItemStack potion = new ItemStack(Items.POTION, count);
		potion.set(DataComponents.POTION_CONTENTS, POISON);
		return potion;
	}

	/**
	 * Clicks the top face of the table at its centre with an empty hand, as the player would.
	 */
	static InteractionResult useTable() {
		return PLAYER.gameMode.useItemOn(PLAYER, LEVEL, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
			new BlockHitResult(Vec3.atCenterOf(TABLE), Direction.UP, TABLE, false));
	}

	/**
	 * Casts the player's open menu. If the click did not open a fletching menu, the cast throws.
	 */
	static FletchingMenu openMenu() {
		useTable();
		return (FletchingMenu) PLAYER.containerMenu;
	}

	@BeforeEach
	void reset() {
		for (int i = 0; i < PLAYER.getInventory().getContainerSize(); i++) PLAYER.getInventory().setItem(i, ItemStack.EMPTY);
		// Places the table again in case an earlier test changed the block.
		LEVEL.setBlockAndUpdate(TABLE, Blocks.FLETCHING_TABLE.defaultBlockState());
	}

	@Test
	void usingTheTableOpensTheMenuAndItsScreen() {
		// The interaction stat must rise by exactly one per use.
		int before = PLAYER.getStat(Stuff.STAT_INTERACT_WITH_FLETCHING_TABLE);
		assertEquals(InteractionResult.SUCCESS, useTable());
		assertInstanceOf(FletchingMenu.class, PLAYER.containerMenu);
		assertTrue(((FletchingMenu) PLAYER.containerMenu).stillValid(PLAYER));
		assertInstanceOf(FletchingMenu.Screen.class, CLIENT.screen);
		assertSame(CLIENT.player.containerMenu, ((FletchingMenu.Screen) CLIENT.screen).getMenu());
		assertEquals(before + 1, PLAYER.getStat(Stuff.STAT_INTERACT_WITH_FLETCHING_TABLE));
	}

	@Test
	void arrowsAndAPotionMakeTippedArrows() {
		FletchingMenu menu = openMenu();
		// Sticks fit in neither input slot. Ten arrows alone give no result until an ingredient is
		// added.
		assertFalse(menu.getSlot(0).mayPlace(new ItemStack(Items.STICK)), "only arrows go in the first slot");
		assertFalse(menu.getSlot(1).mayPlace(new ItemStack(Items.STICK)), "only tipping ingredients go in the second");
		menu.getSlot(0).safeInsert(new ItemStack(Items.ARROW, 10));
		assertFalse(menu.getSlot(2).hasItem(), "no recipe, no result");

		// One poison potion with 10 arrows gives 8 tipped arrows, the maximum per craft according
		// to the assertion message.
		menu.getSlot(1).safeInsert(potion(1));
		ItemStack result = menu.getSlot(2).getItem();
		assertTrue(result.is(Items.TIPPED_ARROW));
		assertEquals(8, result.getCount(), "capped by max_arrows");
		assertEquals(POISON, result.get(DataComponents.POTION_CONTENTS));

		// Taking the result spends 8 of the 10 arrows, leaving 2. The single potion becomes a
		// glass bottle in its own slot.
		ItemStack taken = menu.getSlot(2).safeTake(64, Integer.MAX_VALUE, PLAYER);
		assertEquals(8, taken.getCount());
		assertEquals(2, menu.getSlot(0).getItem().getCount());
		assertTrue(menu.getSlot(1).getItem().is(Items.GLASS_BOTTLE), "a single potion becomes the bottle in its slot");
		assertFalse(menu.getSlot(2).hasItem());
	}

	@Test
	void aStackOfPotionsGivesTheBottleToTheInventoryElseDropsIt() {
		FletchingMenu menu = openMenu();
		// Three arrows and two potions: taking the result leaves one potion, so the bottle cannot
		// stay in the slot and goes to the inventory.
		menu.getSlot(0).safeInsert(new ItemStack(Items.ARROW, 3));
		menu.getSlot(1).safeInsert(potion(2));
		menu.getSlot(2).safeTake(64, Integer.MAX_VALUE, PLAYER);
		assertEquals(1, menu.getSlot(1).getItem().getCount());
		assertTrue(PLAYER.getInventory().contains(s -> s.is(Items.GLASS_BOTTLE)));

		// With all 36 main slots full of sticks, the next bottle has nowhere to go and must appear
		// as a dropped item entity.
		for (int i = 0; i < 36; i++) PLAYER.getInventory().setItem(i, new ItemStack(Items.STICK, 64));
		menu.getSlot(0).safeInsert(new ItemStack(Items.ARROW, 3));
		// `set` replaces the one remaining potion with a fresh stack of two.
		menu.getSlot(1).set(potion(2));
		menu.getSlot(2).safeTake(64, Integer.MAX_VALUE, PLAYER);
		assertTrue(LEVEL.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.GLASS_BOTTLE)));
	}

	@Test
	void offhandAndTrinketSlots() {
		FletchingMenu menu = openMenu();
		// Slot 39 of the menu is the player's real offhand.
		menu.getSlot(39).safeInsert(new ItemStack(Items.ARROW, 5));
		assertTrue(PLAYER.getOffhandItem().is(Items.ARROW), "the offhand slot is the offhand");
		// Slot 40 is the chest/back trinket slot, and the background texture changes to the
		// trinket version.
		assertEquals(41, menu.slots.size(), "with Adventurous Trinkets, the chest/back slot is there");
		menu.getSlot(40).safeInsert(new ItemStack(Items.BUNDLE));
		assertTrue(TrinketsApi.getAttachment(PLAYER).getInventory("chest/back").getItem(0).is(Items.BUNDLE));
		List<GuiGraphicsExtractor.Draw> draws = CLIENT.renderFrame().draws;
		assertTrue(draws.stream().anyMatch(d -> d.what().equals("fair-fletching:textures/gui/container/fletching_with_trinket.png")));

		var source = Main.trinket_source;
		// Swaps the shared trinket source for one that gives no slot. The menu then has 40 slots
		// and the plain background, and the source is restored afterwards.
		Main.trinket_source = new FletchingMenu.TrinketSource.None();
		try {
			assertEquals(40, openMenu().slots.size());
			draws = CLIENT.renderFrame().draws;
			assertTrue(draws.stream().anyMatch(d -> d.what().equals("fair-fletching:textures/gui/container/fletching.png")));
			assertFalse(draws.stream().anyMatch(d -> d.what().contains("with_trinket")));
		} finally {
			Main.trinket_source = source;
		}
	}

	@Test
	void screenDrawsTheBackgroundAndEmptySlotSprites() {
		openMenu();
		GuiGraphicsExtractor frame = CLIENT.renderFrame();
		frame.draws.forEach(System.out::println);
		List<String> drawn = frame.draws.stream().map(GuiGraphicsExtractor.Draw::what).toList();
		// Both empty input slots show their sprites, and no draw name starts with "missing:".
		assertTrue(drawn.containsAll(List.of("fair-fletching:container/slot/tipping_arrows", "fair-fletching:container/slot/tipping_ingredient")), drawn.toString());
		assertFalse(drawn.stream().anyMatch(d -> d.startsWith("missing:")), drawn.toString());

		// Fills the client-side slot directly, and the next frame must drop the arrow sprite.
		CLIENT.player.containerMenu.getSlot(0).set(new ItemStack(Items.ARROW));
		drawn = CLIENT.renderFrame().draws.stream().map(GuiGraphicsExtractor.Draw::what).toList();
		assertFalse(drawn.contains("fair-fletching:container/slot/tipping_arrows"), "a filled slot shows no sprite");
	}
}
