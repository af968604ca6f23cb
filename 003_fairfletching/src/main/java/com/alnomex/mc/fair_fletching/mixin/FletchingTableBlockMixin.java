package com.alnomex.mc.fair_fletching.mixin;

import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(MinecraftServer.class)
class FletchingTableBlockMixin {

}
