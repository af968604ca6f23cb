/*
 * Patches CompassItem.useOn so its logic serves any CompassItem instance, not just the vanilla
 * compass. One injector swaps the Items.COMPASS value read inside useOn for the item being used.
 * The other turns off the lodestone check for the vanilla compass alone. The two hooks change
 * separate expressions and need no call order between them.
 */
package com.alnomex.mc.compass_tweaked.mixin;

import com.llamalad7.mixinextras.expression.Definition;
import com.llamalad7.mixinextras.expression.Definitions;
import com.llamalad7.mixinextras.expression.Expression;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.CompassItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(CompassItem.class)
public class CompassItemMixin {
    @ModifyExpressionValue(
        method = "useOn", at = @At(value = "MIXINEXTRAS:EXPRESSION"))
    @Definition(
        id = "COMPASS", field = "Lnet/minecraft/world/item/Items;COMPASS:Lnet/minecraft/world/item/Item;")
    @Expression("COMPASS")
    private Item useOn_supportGenericItemType(Item original) {
        return (CompassItem) (Object) this;
    }

    @ModifyExpressionValue(
        method = "useOn", at = @At(value = "MIXINEXTRAS:EXPRESSION"))
    @Definitions({
        @Definition(id = "level", local = @Local(type = Level.class, name = "level")),
        @Definition(id = "getBlockState", method = "Lnet/minecraft/world/level/Level;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;"),
        @Definition(id = "blockPos", local = @Local(type = BlockPos.class, name = "blockPos")),
        @Definition(id = "is", method = "Lnet/minecraft/world/level/block/state/BlockState;is(Ljava/lang/Object;)Z"),
        @Definition(
            id = "LODESTONE", field = "Lnet/minecraft/world/level/block/Blocks;LODESTONE:Lnet/minecraft/world/level/block/Block;")})
    @Expression("level.getBlockState(blockPos).is(LODESTONE)")
    private boolean useOn_preventVanillaLodestoneCompass(boolean original) {
        // Only the Items.COMPASS instance gets false, so it never takes the lodestone branch,
        // while other CompassItem instances keep the real block test.
        if ((Object) this == Items.COMPASS) {
            return false;
        }
        return original;
    }
}
