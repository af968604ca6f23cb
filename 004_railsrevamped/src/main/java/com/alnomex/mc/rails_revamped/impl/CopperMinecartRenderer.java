/*
 * Draws copper minecarts on the client with a texture chosen by their weathering stage.
 * extractRenderState fills in the base minecart fields first, then copies the cart's weather state
 * into the per-frame State. getTextureLocation then turns that stored state into a texture id.
 */
package com.alnomex.mc.rails_revamped.impl;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.AbstractMinecartRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.MinecartRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.WeatheringCopper;

@Environment(EnvType.CLIENT)
public class CopperMinecartRenderer extends AbstractMinecartRenderer<CopperMinecart, CopperMinecartRenderer.State> {
    /**
     * Maps each of the four weather states to a file-name prefix; for example EXPOSED gives the
     * path textures/entity/exposed_copper_minecart.png passed to Main.id, while UNAFFECTED uses no
     * prefix.
     */
    public static final Function<WeatheringCopper.WeatherState, Identifier> COPPER_MINECART_TEXTURE = state -> {
        var prefix = switch (state) {
            case UNAFFECTED -> "";
            case EXPOSED -> "exposed_";
            case WEATHERED -> "weathered_";
            case OXIDIZED -> "oxidized_";
        };
        return Main.id("textures/entity/" + prefix + "copper_minecart.png");
    };

    public CopperMinecartRenderer(EntityRendererProvider.Context context, ModelLayerLocation model) {
        super(context, model);
    }

    @Override
    public CopperMinecartRenderer.State createRenderState() {
        return new CopperMinecartRenderer.State();
    }

    @Override
    public void extractRenderState(CopperMinecart entity, CopperMinecartRenderer.State state, float partial_ticks) {
        super.extractRenderState(entity, state, partial_ticks);
        state.weather_state = entity.getWeatherState();
    }

    public static class State extends MinecartRenderState {
        /**
         * Defaults to UNAFFECTED, so a state that was never filled in still resolves to the plain
         * copper texture.
         */
        public WeatheringCopper.WeatherState weather_state = WeatheringCopper.WeatherState.UNAFFECTED;
    }

    public Identifier getTextureLocation(State state) {
        return COPPER_MINECART_TEXTURE.apply(state.weather_state);
    }
}
