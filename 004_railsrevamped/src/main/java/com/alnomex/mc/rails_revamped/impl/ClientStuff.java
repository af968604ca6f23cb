/*
 * Registers, on the client only, the copper minecart renderer with its model layer and a block
 * tint for powered rails whose colour follows the rail's power level.
 */
package com.alnomex.mc.rails_revamped.impl;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.object.cart.MinecartModel;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RedstoneWireBlock;

@Environment(EnvType.CLIENT)
public class ClientStuff {
    public static final ModelLayerLocation COPPER_MINECART_MODEL_LAYER = new ModelLayerLocation(Main.id("copper_minecart"), "main");
    public static final int VANILLA_POWERED_RAIL_COLOR = 0xFFD40102;

    public static void initialize() {
        // The renderer and the model layer share COPPER_MINECART_MODEL_LAYER, so the layer
        // registered below supplies the geometry the renderer draws, reusing the plain minecart
        // body shape.
        EntityRenderers.register(Stuff.COPPER_MINECART, (context) -> new CopperMinecartRenderer(context, COPPER_MINECART_MODEL_LAYER));
        ModelLayerRegistry.registerModelLayer(COPPER_MINECART_MODEL_LAYER, MinecartModel::createBodyLayer);

        // When doReplacePhysics accepts the state, the rail is tinted like redstone wire carrying
        // the same POWER value; otherwise it keeps the fixed vanilla colour.
        BlockTintSource powered_rail_tint = state -> PoweredRailPower.doReplacePhysics(state)
            ? RedstoneWireBlock.getColorForPower(state.getValue(PoweredRailPower.POWER))
            : VANILLA_POWERED_RAIL_COLOR;
        BlockColorRegistry.register(List.of(powered_rail_tint), Blocks.POWERED_RAIL);
    }
}
