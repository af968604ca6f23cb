/*
 * Tips arrows at a fletching table: an arrow slot and an ingredient slot feed a tipping recipe,
 * and its output appears in a third slot. The menu also has the player's offhand slot and, if the
 * trinket source supplies one, an extra slot. createResult builds a recipe input from the two
 * input slots, looks up a recipe only on a server level, and fills or clears the result slot.
 * onTake consumes the taken arrows and one ingredient, and hands back any crafting remainder. The
 * client screen picks one of two backgrounds depending on whether the extra slot exists, and draws
 * hint sprites in empty input slots.
 */
package com.alnomex.mc.fair_fletching.impl;

import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeAccess;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipePropertySet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public class FletchingMenu extends ItemCombinerMenu {
	/**
	 * These are indices into the input and result containers, and the screen also passes them to
	 * getSlot, so the two inputs must sit at menu positions 0 and 1.
	 */
	private static final int SLOT_ARROWS = 0;
	private static final int SLOT_INGREDIENT = 1;
	private static final int SLOT_RESULT = 2;

	/**
	 * Stays null when the trinket source gives no slot, and the screen checks it to pick its
	 * background.
	 */
	private @Nullable Slot slot_trinket = null;

	/**
	 * This is the menu-type supplier from Stuff; with ContainerLevelAccess.NULL, the body passed
	 * to access.execute in createResult never runs.
	 */
	public FletchingMenu(int container_id, Inventory inventory) {
		this(container_id, inventory, ContainerLevelAccess.NULL);
	}

	public FletchingMenu(int container_id, Inventory inventory, ContainerLevelAccess access) {
		this(container_id, inventory, access, inventory.player.level());
	}

	/**
	 * The level is used only to reach recipe access for the ingredient slot's filter.
	 */
	public FletchingMenu(int container_id, Inventory inventory, ContainerLevelAccess access, Level level) {
		super(
			Stuff.MENU_FLETCHING, container_id,
			inventory,
			access,
			FletchingMenu.createInputSlotDefinitions(level.recipeAccess())
		);

		// The offhand slot at (152, 62) calls onEquipItem before storing the stack, so equipping
		// here behaves like equipping from the inventory.
		this.addSlot(new Slot(inventory, Inventory.SLOT_OFFHAND, 152, 62) {
			@Override
			public void setByPlayer(ItemStack newItem, ItemStack oldItem) {
				FletchingMenu.this.player.onEquipItem(EquipmentSlot.OFFHAND, oldItem, newItem);
				super.setByPlayer(newItem, oldItem);
			}

			public Identifier getNoItemIcon() {
				return InventoryMenu.EMPTY_ARMOR_SLOT_SHIELD;
			}
		});

		// The source may return null, as None does; the slot is added only when present.
		Slot trinket_slot = Main.trinket_source.slot(inventory.player, 134, 62);
		if (trinket_slot != null) {
			this.slot_trinket = this.addSlot(trinket_slot);
		}
	}

	/**
	 * Only plain arrows fit the first slot, and the second accepts whatever the tipping-ingredient
	 * property set tests true for.
	 */
	private static ItemCombinerMenuSlotDefinition createInputSlotDefinitions(RecipeAccess recipes) {
		RecipePropertySet ingredient_test = recipes.propertySet(Stuff.TIPPING_INGREDIENT_RECIPE_PROPERTY_SET);
		return ItemCombinerMenuSlotDefinition.create()
			.withSlot(SLOT_ARROWS, 35, 35, x -> x.is(Items.ARROW))
			.withSlot(SLOT_INGREDIENT, 71, 35, ingredient_test::test)
			.withResultSlot(SLOT_RESULT, 125, 35)
			.build();
	}

	@Override
	protected boolean isValidBlock(BlockState state) {
		return FletchingTable.isValid(state);
	}

	public TippingRecipe.Input createRecipeInput() {
		return new TippingRecipe.Input(this.inputSlots.getItem(SLOT_ARROWS), this.inputSlots.getItem(SLOT_INGREDIENT));
	}

	@Override
	public void createResult() {
		// The lookup runs only when the access has a real level and position.
		this.access.execute((level, pos) -> {
			TippingRecipe.Input input = this.createRecipeInput();
			Optional<RecipeHolder<TippingRecipe>> recipe_if_found = Optional.empty();
			// Recipes are looked up only on a ServerLevel, so a client-side call always ends in
			// the empty branch and clears the result.
			if (level instanceof ServerLevel server_level) {
				recipe_if_found = server_level.recipeAccess().getRecipeFor(Stuff.TIPPING_RECIPE_TYPE, input, level);
			}

			recipe_if_found.ifPresentOrElse(recipe -> {
				ItemStack result = recipe.value().assemble(input);
				// The recipe is recorded so that onTake can award it through awardUsedRecipes.
				this.resultSlots.setRecipeUsed(recipe);
				this.resultSlots.setItem(SLOT_RESULT, result);
			}, () -> {
				this.resultSlots.setRecipeUsed(null);
				this.resultSlots.setItem(SLOT_RESULT, ItemStack.EMPTY);
			});
		});
	}

	@Override
	protected void onTake(Player player, ItemStack carried) {
		// Example: 64 arrows with max_arrows 8 give a result of 8, and the removal below leaves 56
		// arrows.
		carried.onCraftedBy(player, carried.getCount());

		// The input stacks are passed before anything is removed, while they still hold their
		// items.
		this.resultSlots.awardUsedRecipes(player, List.of(this.inputSlots.getItem(SLOT_ARROWS), this.inputSlots.getItem(SLOT_INGREDIENT)));
		this.inputSlots.removeItem(SLOT_ARROWS, carried.getCount());

		ItemStack ingredient = this.inputSlots.getItem(SLOT_INGREDIENT);
		ItemStackTemplate ingredient_remainder = ingredient.getCraftingRemainder();
		// With no remainder, a single ingredient item is consumed.
		if (ingredient_remainder == null) {
			this.inputSlots.removeItem(SLOT_INGREDIENT, 1);
		}
		else {
			ItemStack remainder = ingredient_remainder.create();
			// From a stack of several, one item is removed. Inventory.add shrinks the remainder by
			// what fits, so a positive count left over means there was no room and the rest is
			// dropped.
			if (ingredient.getCount() > 1) {
				this.inputSlots.removeItem(SLOT_INGREDIENT, 1);
				player.getInventory().add(remainder);
				if (remainder.getCount() > 0) {
					player.drop(remainder, false, Prediction.SERVER_ONLY);
				}
			}
			else {
				// A lone ingredient is replaced in place by its remainder, such as the glass
				// bottle that potionPropsAddCraftingRemainder adds.
				this.inputSlots.setItem(SLOT_INGREDIENT, remainder);
			}
		}
	}

	/**
	 * Client-only screen for the menu. The constructor gets the plain background, and
	 * extractBackground draws over it with the texture that matches the menu's layout.
	 */
	@Environment(EnvType.CLIENT)
	public static class Screen extends ItemCombinerScreen<FletchingMenu> {
		private static final Identifier TEXTURE_BACKGROUND = Main.id("textures/gui/container/fletching.png");
		private static final Identifier TEXTURE_BACKGROUND_WITH_TRINKET = Main.id(
			"textures/gui/container/fletching_with_trinket.png"
		);
		private static final Identifier SPRITE_SLOT_ARROWS = Main.id("container/slot/tipping_arrows");
		private static final Identifier SPRITE_SLOT_INGREDIENT = Main.id("container/slot/tipping_ingredient");

		public Screen(FletchingMenu menu, Inventory inventory, Component title) {
			super(menu, inventory, title, TEXTURE_BACKGROUND);
		}

		@Override
		public void extractBackground(GuiGraphicsExtractor graphics, int mouse_x, int mouse_y, float partial_tick) {
			super.extractBackground(graphics, mouse_x, mouse_y, partial_tick);

			// The texture is chosen by whether the menu added the extra slot, and is sampled from
			// a 256 by 256 sheet.
			graphics.blit(
				RenderPipelines.GUI_TEXTURED,
				this.menu.slot_trinket == null ? TEXTURE_BACKGROUND : TEXTURE_BACKGROUND_WITH_TRINKET,
				this.leftPos,
				this.topPos,
				0.0F,
				0.0F,
				this.imageWidth,
				this.imageHeight,
				256,
				256
			);

			this.extractSlotBackground(graphics, SLOT_ARROWS, SPRITE_SLOT_ARROWS);
			this.extractSlotBackground(graphics, SLOT_INGREDIENT, SPRITE_SLOT_INGREDIENT);
		}

		/**
		 * Left empty, so no error icon is ever drawn.
		 */
		@Override
		protected void extractErrorIcon(GuiGraphicsExtractor graphics, int xo, int yo) {
		}

		private void extractSlotBackground(GuiGraphicsExtractor graphics, int slot_idx, Identifier sprite) {
			Slot slot = this.menu.getSlot(slot_idx);
			// The hint sprite appears only while the slot is empty.
			if (slot.hasItem()) {
				return;
			}
			graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, this.leftPos + slot.x, this.topPos + slot.y, 16, 16);
		}
	}

	/**
	 * Supplies an optional extra slot at the given position. None returns null, which leaves the
	 * menu without that slot and the screen on the plain background.
	 */
	public interface TrinketSource {
		@Nullable
		Slot slot(Player player, int x, int y);

		class None implements TrinketSource {
			@Override
			public @Nullable Slot slot(Player player, int x, int y) {
				return null;
			}
		}
	}
}
