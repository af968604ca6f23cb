/*
 * Implements the mod's public API: item, tag and HUD getters hand back shared instances from Stuff
 * and ClientStuff, while the compass queries look at what a player holds. To find equipped
 * compasses, every registered stack source is asked for stacks in registration order, and each
 * stack is expanded through the compasses tag, which also looks one level into bundle contents.
 * The source list is the one piece of mutable state, and it grows through
 * registerAdditionalCompassStackSource. Respawn queries read the level's respawn data or defer to
 * ClientRespawnKnowledge.
 */
package com.alnomex.mc.compass_tweaked.impl;

import com.alnomex.mc.compass_tweaked.api.CompassTweaked;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

import org.jspecify.annotations.Nullable;

public class ApiImpl implements CompassTweaked.Api {
    final ModContainer mod;
    final List<CompassTweaked.Api.CompassStackSource> stack_sources = new ArrayList<>();

    ApiImpl(ModContainer mod) {
        this.mod = mod;
        // The offhand source is added before the main hand, so equipped-compass results list
        // offhand compasses first and sources registered later come after both.
        this.stack_sources.add(player -> Collections.singleton(player.getOffhandItem()));
        this.stack_sources.add(player -> Collections.singleton(player.getMainHandItem()));
    }

    @Override
    public ModContainer getMod() {
        return mod;
    }

    @Override
    public Item itemCalibratedCompass() {
        return Stuff.CALIBRATED_COMPASS;
    }

    @Override
    public Item itemReturningCompass() {
        return Stuff.RETURNING_COMPASS;
    }

    @Override
    public TagKey<Item> tagItemGivesRespawnPosKnowledge() {
        return Stuff.TAG_GIVES_RESPAWN_POS_KNOWLEDGE;
    }

    @Environment(EnvType.CLIENT)
    @Override
    public CompassHud hud() {
        return ClientStuff.COMPASS_HUD;
    }

    @Override
    public void
    registerAdditionalCompassStackSource(
        CompassTweaked.Api.CompassStackSource source
    ) {
        // Sources are appended without a duplicate check, so registering the same source twice
        // reports its compasses twice.
        stack_sources.add(source);
    }

    public static @Nullable
    Collection<ItemStack>
    stackTagLookup(
        ItemStack stack,
        TagKey<Item> tag
    ) {
        // A stack that matches the tag is returned on its own, and any bundle contents it carries
        // are not searched.
        if (stack.is(tag))
            return List.of(stack);
        List<ItemStack> list = new ArrayList<>();
        // Only the bundle's direct contents are checked: a matching item inside a nested bundle is
        // not found.
        BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
        if (contents != null) {
            for (ItemStackTemplate substack : contents.items()) {
                if (substack.is(tag)) {
                    list.add(substack.create());
                }
            }
        }
        // No match gives null, not an empty list; for example, a bundle holding only non-compass
        // items returns null.
        if (list.isEmpty())
            return null;
        return list;
    }

    @Override
    public @Nullable
    Collection<ItemStack>
    stackCompasses(
        ItemStack stack
    ) {
        return stackTagLookup(stack, ItemTags.COMPASSES);
    }

    @Override
    public @Nullable
    List<ItemStack>
    playerEquippedCompasses(
        Player player
    ) {
        // The flag lets the method return null when no stack from any source held a compass,
        // matching the null convention of stackCompasses.
        boolean any = false;
        List<ItemStack> result = new ArrayList<>();
        for (CompassTweaked.Api.CompassStackSource stack_source : stack_sources) {
            Collection<ItemStack> stacks = stack_source.get(player);
            for (ItemStack stack : stacks) {
                Collection<ItemStack> some = stackCompasses(stack);
                if (some == null)
                    continue;
                result.addAll(some);
                any = true;
            }
        }
        if (!any)
            return null;
        return result;
    }

    @Override
    public CompassTweaked.Api.Respawn
    worldSpawnPoint(
        Level level
    ) {
        LevelData.RespawnData data = level.getRespawnData();
        return new CompassTweaked.Api.Respawn(data.dimension(), data.pos(), data.yaw());
    }

    @Override
    public CompassTweaked.Api.@Nullable Respawn
    getClientRespawn(
        LocalPlayer player,
        boolean only_valid
    ) {
        return ClientRespawnKnowledge.get(player, only_valid);
    }
}
