/*
 * Runs against one single-player game, started once when the class loads, and checks the bow and
 * spyglass trinkets. `archer` builds a fresh server player with a bow in hotbar slot 0 and the
 * given item in the first chest/back trinket slot. `drawBow` and the vanilla stop and release
 * calls then drive the draw, and `bundled` reads back how many items the worn bundle still holds.
 * The scope tests instead use the connected player and tick the client so that both sides can be
 * compared. `LEVEL` and the client are shared by every test, so anything dropped into the level
 * stays there for later tests.
 */
package com.alnomex.mc.adventurous_trinkets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnomex.mc.adventurous_trinkets.impl.ArrowQuiver;
import com.alnomex.mc.adventurous_trinkets.impl.ClientStuff;
import com.alnomex.mc.adventurous_trinkets.impl.ScopingAccessory;

import eu.pb4.trinkets.api.TrinketsApi;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.component.BundleContents;

import org.junit.jupiter.api.Test;

class AdventurousTrinketsTest {
	/**
	 * Started once for the whole class; `LEVEL` below is the overworld of this client's integrated
	 * server.
	 */
	static final Minecraft CLIENT = KnotClient.start();
	static final ServerLevel LEVEL = CLIENT.getSingleplayerServer().overworld();

	/**
	 * Inserts one stack into an empty bundle. A stack of 64 sticks fills a vanilla bundle
	 * completely, which the redraw test uses to leave no room for a returned arrow.
	 */
	static ItemStack bundleOf(Item item, int count) {
		ItemStack bundle = new ItemStack(Items.BUNDLE);
		var contents = BundleContents.EMPTY.asMutable();
		contents.tryInsert(new ItemStack(item, count));
		bundle.set(DataComponents.BUNDLE_CONTENTS, contents.toImmutable());
		return bundle;
	}

	/**
	 * Hotbar slot 0 holds the bow, so `drawBow` uses it. Passing `ItemStack.EMPTY` leaves the back
	 * slot empty.
	 */
	static ServerPlayer archer(ItemStack back) {
		ServerPlayer player = new ServerPlayer(LEVEL);
		player.getInventory().setItem(0, new ItemStack(Items.BOW));
		TrinketsApi.getAttachment(player).getInventory("chest/back").setItem(0, back);
		return player;
	}

	/**
	 * Sums the counts of every stack inside the worn bundle. For example, 5 arrows with one drawn
	 * gives 4. It only makes sense while the back slot holds an item with bundle contents.
	 */
	static int bundled(Player player) {
		var contents = TrinketsApi.getAttachment(player).getInventory("chest/back").getItem(0).get(DataComponents.BUNDLE_CONTENTS);
		return contents.items().stream().mapToInt(t -> t.count()).sum();
	}

	/**
	 * Uses the main-hand item as a right click would. CONSUME means drawing started and FAIL means
	 * no arrow was found.
	 */
	static InteractionResult drawBow(Player player) {
		return player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
	}

	@Test
	void startLoadsTheModAndRunsTheGame() throws Exception {
		// Runs the game's entry point with no arguments, then checks each registration the mod
		// makes: the mod id, the serverbound scoping payload, the scope key mapping and the mixin
		// interface on the client player.
		KnotClient.main(new String[0]);
		assertTrue(FabricLoader.getInstance().isModLoaded("adventurous-trinkets"));
		assertTrue(PayloadTypeRegistry.serverboundPlay().codecs.containsKey(ScopingAccessory.StartScopingServerboundPayload.TYPE));
		assertTrue(KeyMappingHelper.KEY_MAPPINGS.contains(ClientStuff.KEY_SCOPE));
		assertInstanceOf(ArrowQuiver.LivingEntityAccess.class, CLIENT.player);
	}

	@Test
	void quiverDrawsShootsAndPutsBack() {
		// Traced counts: 5 in the bundle, a draw takes one out (4), and the shot spends that one,
		// so 4 remain and none lands in the inventory.
		ServerPlayer player = archer(bundleOf(Items.ARROW, 5));
		assertEquals(InteractionResult.CONSUME, drawBow(player));
		assertEquals(4, bundled(player));
		player.releaseUsingItem();
		assertEquals(4, bundled(player), "the shot uses up the drawn arrow");
		assertFalse(player.getInventory().contains(s -> s.is(Items.ARROW)));

		// A second draw takes another (3). Stopping without a shot puts it back (4).
		drawBow(player);
		assertEquals(3, bundled(player));
		player.stopUsingItem();
		assertEquals(4, bundled(player), "an arrow not shot goes back in the bundle");

		// Tipped arrows go through the same path: 3, then 2 when drawn, then 3 when put back.
		player = archer(bundleOf(Items.TIPPED_ARROW, 3));
		drawBow(player);
		assertEquals(2, bundled(player), "tipped arrows are arrows too");
		player.stopUsingItem();
		assertEquals(3, bundled(player));
	}

	@Test
	void arrowsInHandLeaveTheBundleAlone() {
		ServerPlayer player = archer(bundleOf(Items.ARROW, 5));
		// Two arrows in the offhand are used before the bundle. The shot takes the offhand from 2
		// to 1 and leaves all 5 in the bundle.
		player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.ARROW, 2));
		drawBow(player);
		player.releaseUsingItem();
		assertEquals(5, bundled(player));
		assertEquals(1, player.getOffhandItem().getCount());
	}

	@Test
	void noArrowsNoDraw() {
		// Three ways to have no arrow: nothing worn, an empty bundle, and a bundle holding only
		// sticks. Each makes the draw FAIL.
		assertEquals(InteractionResult.FAIL, drawBow(archer(ItemStack.EMPTY)), "no bundle");
		assertEquals(InteractionResult.FAIL, drawBow(archer(new ItemStack(Items.BUNDLE))), "empty bundle");
		assertEquals(InteractionResult.FAIL, drawBow(archer(bundleOf(Items.STICK, 3))), "no arrows in the bundle");
		// A bare living entity with empty hands and no trinket inventory. The projectile lookup
		// must return the shared empty stack for it, not fail.
		LivingEntity mob = new LivingEntity(EntityType.ITEM, LEVEL) {
			@Override public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }
			@Override public void setItemInHand(InteractionHand hand, ItemStack stack) { }
		};
		assertSame(ItemStack.EMPTY, ProjectileWeaponItem.getHeldProjectile(mob, ProjectileWeaponItem.ARROW_ONLY), "no trinket slot");
	}

	@Test
	void redrawIntoAFullBundleGoesToTheInventoryElseDrops() {
		// Takes out the only arrow, then swaps in a full bundle so the arrow cannot go back. With
		// room in the inventory, it lands there.
		ServerPlayer player = archer(bundleOf(Items.ARROW, 1));
		drawBow(player);
		TrinketsApi.getAttachment(player).getInventory("chest/back").setItem(0, bundleOf(Items.STICK, 64));
		player.stopUsingItem();
		assertTrue(player.getInventory().contains(s -> s.is(Items.ARROW)));

		player = archer(bundleOf(Items.ARROW, 1));
		drawBow(player);
		TrinketsApi.getAttachment(player).getInventory("chest/back").setItem(0, bundleOf(Items.STICK, 64));
		// Filling all 36 main inventory slots leaves no place for the arrow, so it must appear in
		// the level as a dropped item entity.
		for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.BOW));
		player.stopUsingItem();
		assertTrue(LEVEL.getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().is(Items.ARROW)));
	}

	@Test
	void scopeKeyRaisesTheWornSpyglass() {
		// Uses the player that is already connected so that client ticks sync both sides. The
		// first tick brings the stick and the worn spyglass to the client, and the second acts on
		// the pressed key.
		ServerPlayer server_player = CLIENT.getSingleplayerServer().getPlayers().getFirst();
		server_player.getInventory().setItem(0, new ItemStack(Items.STICK));
		TrinketsApi.getAttachment(server_player).getInventory("hand/spyglass").setItem(0, new ItemStack(Items.SPYGLASS));
		CLIENT.tick();
		ClientStuff.KEY_SCOPE.setDown(true);
		CLIENT.tick();
		// While the key is held, the spyglass and the hand item have swapped places on both sides,
		// and the player is using the spyglass.
		for (Player player : new Player[] {CLIENT.player, server_player}) {
			assertTrue(player.getMainHandItem().is(Items.SPYGLASS));
			assertTrue(player.isUsingItem());
			assertTrue(TrinketsApi.getAttachment(player).getInventory("hand/spyglass").getItem(0).is(Items.STICK));
		}
		ClientStuff.KEY_SCOPE.setDown(false);
		CLIENT.tick();
		// Releasing the key swaps them back and clears the scoping state on both sides.
		for (Player player : new Player[] {CLIENT.player, server_player}) {
			assertFalse(player.isUsingItem());
			assertTrue(player.getMainHandItem().is(Items.STICK));
			assertTrue(TrinketsApi.getAttachment(player).getInventory("hand/spyglass").getItem(0).is(Items.SPYGLASS));
			assertNull(((ScopingAccessory.PlayerAccess) player).adventurous_trinkets$getScoping());
		}
	}

	@Test
	void scopeKeyIgnoresItemsOutsideTheTag() {
		// A stick in the spyglass slot is not in the item tag, so pressing and releasing the key
		// must leave the bow in hand, unused, and the stick where it was.
		ServerPlayer server_player = CLIENT.getSingleplayerServer().getPlayers().getFirst();
		server_player.getInventory().setItem(0, new ItemStack(Items.BOW));
		TrinketsApi.getAttachment(server_player).getInventory("hand/spyglass").setItem(0, new ItemStack(Items.STICK));
		CLIENT.tick();
		ClientStuff.KEY_SCOPE.setDown(true);
		CLIENT.tick();
		ClientStuff.KEY_SCOPE.setDown(false);
		CLIENT.tick();
		assertTrue(CLIENT.player.getMainHandItem().is(Items.BOW));
		assertFalse(CLIENT.player.isUsingItem());
		assertTrue(TrinketsApi.getAttachment(CLIENT.player).getInventory("hand/spyglass").getItem(0).is(Items.STICK));
	}
}
