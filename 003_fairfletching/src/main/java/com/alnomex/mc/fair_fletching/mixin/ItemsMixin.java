/*
 * Wraps every call to Items.registerItem that takes a name, an item factory and properties. For
 * the drinkable, splash and lingering potions, the properties first pass through
 * TippingRecipe.potionPropsAddCraftingRemainder. Every other item registers with its properties
 * unchanged.
 */
package com.alnomex.mc.fair_fletching.mixin;

import com.alnomex.mc.fair_fletching.impl.TippingRecipe;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import java.util.function.Function;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Items.class)
class ItemsMixin {
	// a potion used as a tipping ingredient leaves its bottle
	@WrapMethod(method = "registerItem(Ljava/lang/String;Ljava/util/function/Function;Lnet/minecraft/world/item/Item$Properties;)Lnet/minecraft/world/item/Item;")
	private static Item registerItem_potionCraftingRemainder(String name, Function<Item.Properties, Item> factory, Item.Properties properties, Operation<Item> original) {
		// The properties are changed here because the item is not built yet; the factory builds it
		// later from them.
		if (name.equals("potion") || name.equals("splash_potion") || name.equals("lingering_potion")) {
			properties = TippingRecipe.potionPropsAddCraftingRemainder(properties);
		}
		return original.call(name, factory, properties);
	}
}
