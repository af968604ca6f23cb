/*
 * Registers the mod's content through static field initializers: an interruption rail block with
 * its item, a copper minecart entity type, eight copper minecart items keyed by weathering state
 * and waxed flag, three sounds, a game rule category with its rules, and two entity type tags.
 * Static fields initialize in declaration order, so fields that read other fields must stay below
 * them. initialize then adds a built-in datapack, puts the new items into two creative tabs and
 * runs the initializers of MinecartDockingImpl and CopperMinecart.
 */
package com.alnomex.mc.rails_revamped.impl;

import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableBiMap;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleBuilder;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.pack.PackActivationType;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;

public class Stuff {
    /**
     * valueOf throws IllegalArgumentException if RailShape has no constant with this name when
     * Stuff is initialized, and the whole class then fails to initialize.
     */
    public static final RailShape INTERSECTION_SHAPE = RailShape.valueOf("RAILS_REVAMPED_INTERSECTION");

    /**
     * Registered with a block item; noCollision lets entities pass through the block, and strength
     * 0.7 sets how long it takes to break.
     */
    public static final InterruptionRailBlock INTERRUPTION_RAIL = registerBlock(
            "interruption_rail", true, InterruptionRailBlock::new,
            BlockBehaviour.Properties.of()
                    .sound(SoundType.METAL)
                    .noCollision()
                    .strength(0.7f)
    );

    /**
     * The hitbox is 0.98 wide by 0.7 high, there is no loot table, and the passenger attachment
     * sits 0.1875 above the base.
     */
    public static final EntityType<CopperMinecart> COPPER_MINECART = registerEntity(
            "copper_minecart", CopperMinecart::new, MobCategory.MISC,
            type -> type.noLootTable()
                    .sized(0.98f, 0.7f)
                    .passengerAttachments(0.1875f)
                    .clientTrackingRange(8)
    );

    /**
     * Must stay below COPPER_MINECART, because each item's factory reads that field during
     * registration and would otherwise capture null.
     */
    public static final ImmutableBiMap<Pair<WeatheringCopper.WeatherState, Boolean>, MinecartItem> COPPER_MINECART_ITEMS = registerCopperMinecartItems();

    /**
     * Walks unwaxed then waxed, and for each the four weather states, building names such as waxed
     * plus EXPOSED giving "waxed_exposed_copper_minecart", while unwaxed UNAFFECTED gives plain
     * "copper_minecart". Each item places COPPER_MINECART and stacks to 1.
     */
    private static ImmutableBiMap<Pair<WeatheringCopper.WeatherState, Boolean>, MinecartItem> registerCopperMinecartItems() {
        var items = HashBiMap.<Pair<WeatheringCopper.WeatherState, Boolean>, MinecartItem>create();
        for (final boolean waxed : new boolean[]{false, true}) {
            final String prefix_waxed = waxed ? "waxed_" : "";
            for (final var state : WeatheringCopper.WeatherState.values()) {
                // The switch expression must cover every WeatherState constant, so a new state
                // would stop this from compiling until it gets a prefix.
                final String prefix_state = switch(state) {
                    case UNAFFECTED -> "";
                    case EXPOSED -> "exposed_";
                    case WEATHERED -> "weathered_";
                    case OXIDIZED -> "oxidized_";
                };

                items.put(
                        Pair.of(state, waxed),
                        registerItem(
                                prefix_waxed + prefix_state + "copper_minecart",
                                item -> new MinecartItem(COPPER_MINECART, item.stacksTo(1))
                        )
                );
            }
        }
        // The immutable bimap allows lookup both from (state, waxed) to item and from an item back
        // to its state and waxed flag.
        return ImmutableBiMap.copyOf(items);
    }

    /**
     * Each sound id is the mod id joined with the given name and is also used as the sound's
     * location.
     */
    public static final SoundEvent SOUND_DOCK = registerSound("dock");
    public static final SoundEvent SOUND_UNDOCK = registerSound("undock");
    public static final SoundEvent SOUND_UNDOCK_FAIL = registerSound("undock_fail");

    /**
     * Declared before the rules, since each rule initializer reads GAME_RULE_CATEGORY.
     */
    public static final GameRuleCategory GAME_RULE_CATEGORY = GameRuleCategory.register(Main.id("rails"));
    public static final GameRule<Boolean> RULE_POWERED_RAIL_STRENGTH = registerGameRuleBoolean("powered_rail_strength", true);
    public static final GameRule<Boolean> RULE_RAIL_INTERSECTIONS = registerGameRuleBoolean("rail_intersections", true);
    public static final GameRule<Boolean> RULE_EDITABLE_RAIL_SHAPE = registerGameRuleBoolean("editable_rail_shape", true);

    public static final GameRule<Boolean> RULE_STABLE_IRON_MINECART_SPEED = registerGameRuleBoolean("stable_iron_minecart_speed", true);
    public static final GameRule<Boolean> RULE_STABLE_COPPER_MINECART_SPEED = registerGameRuleBoolean("stable_copper_minecart_speed", false);
    /**
     * A double rule defaulting to 1.0 and limited to the range 0.0 to 100.0, in the same category
     * as the boolean rules.
     */
    public static final GameRule<Double> RULE_COPPER_MAX_MINECART_SPEED_MULTIPLIER = GameRuleBuilder.forDouble(1.0).range(0.0, 100.0).category(GAME_RULE_CATEGORY).buildAndRegister(Main.id("copper_max_minecart_speed_mul"));
    public static final GameRule<Boolean> RULE_DETECTOR_RAIL_MOUNT_COMPARATOR_OUTPUT = registerGameRuleBoolean("detector_rail_mount_comparator", true);
    public static final GameRule<Boolean> RULE_RAIL_PLACEMENT_IMPROVEMENTS = registerGameRuleBoolean("rail_placement_improvements", true);

    /**
     * These only create tag keys; which entity types belong to them comes from data files.
     */
    public static final TagKey<EntityType<?>> TAG_IRON_MINECARTS = TagKey.create(Registries.ENTITY_TYPE, Main.id("iron_minecarts"));
    public static final TagKey<EntityType<?>> TAG_COPPER_MINECARTS = TagKey.create(Registries.ENTITY_TYPE, Main.id("copper_minecarts"));

    private static GameRule<Boolean> registerGameRuleBoolean(String name, boolean default_val) {
        return GameRuleBuilder.forBoolean(default_val)
                .category(GAME_RULE_CATEGORY)
                .buildAndRegister(Main.id(name));
    }

    /**
     * The key is set on the properties before the factory runs, so the block is built with its id.
     * When also_item is true the block item is registered first, holding the block object, and the
     * block itself is registered afterwards.
     */
    private static <T extends Block> T registerBlock(String name, boolean also_item, Function<BlockBehaviour.Properties, T> factory, BlockBehaviour.Properties settings) {
        var key = ResourceKey.create(Registries.BLOCK, Main.id(name));
        var block = factory.apply(settings.setId(key));
        if (also_item) {
            registerItem(name, item -> new BlockItem(block, item.useBlockDescriptionPrefix()));
        }
        return Registry.register(BuiltInRegistries.BLOCK, key, block);
    }

    @SuppressWarnings("SameParameterValue")
    private static <T extends Item> T registerItem(String name, Function<Item.Properties, T> factory) {
        var key = ResourceKey.create(Registries.ITEM, Main.id(name));
        // The id is set on fresh properties before the factory sees them, so the factory can only
        // add further settings.
        var item = factory.apply(new Item.Properties().setId(key));
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }

    private static <T extends Entity> EntityType<T> registerEntity(
            String name,
            EntityType.EntityFactory<T> factory,
            MobCategory spawn_group,
            Function<EntityType.Builder<T>, EntityType.Builder<T>> configure
    ) {
        var key = ResourceKey.create(Registries.ENTITY_TYPE, Main.id(name));
        // The caller's configure function adjusts this builder, and build receives the same key
        // used for registration.
        var builder = EntityType.Builder.of(factory, spawn_group);
        return Registry.register(
                BuiltInRegistries.ENTITY_TYPE,
                key,
                configure.apply(builder).build(key)
        );
    }

    @SuppressWarnings({"SameParameterValue", "unused"})
    private static SoundEvent registerSound(String name) {
        var key = Main.id(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, key, SoundEvent.createVariableRangeEvent(key));
    }

    /**
     * Each call adds another pair of creative tab listeners, so calling it twice would list every
     * item twice.
     */
    public static void initialize(ModContainer mod_container) {
        // Register the built-in fair rail prices datapack, enabled by default
        ResourceLoader.registerBuiltinPack(
                Main.id("fair_rail_prices"),
                mod_container,
                Component.translatable("dataPack.rails-revamped.fair_rail_prices.description"),
                PackActivationType.DEFAULT_ENABLED
        );

        // Add the interruption rail and the copper minecarts to the creative tabs.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.REDSTONE_BLOCKS).register(group -> {
            group.insertAfter(Items.ACTIVATOR_RAIL, INTERRUPTION_RAIL.asItem());
            // The redstone tab gets only the waxed unaffected cart; requireNonNull guards the
            // lookup, and every (state, waxed) pair was filled in at registration.
            group.insertBefore(Items.MINECART, Objects.requireNonNull(COPPER_MINECART_ITEMS.get(Pair.of(WeatheringCopper.WeatherState.UNAFFECTED, true))));
        });
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register(group -> {
            group.insertAfter(Items.ACTIVATOR_RAIL, INTERRUPTION_RAIL.asItem());

            // Collects all eight carts in registration order, four unwaxed then four waxed, so
            // they appear as one block before the vanilla minecart.
            List<ItemStack> copper_minecarts = new ArrayList<>();
            for (final boolean waxed : new boolean[]{false, true}) {
                for (final var state : WeatheringCopper.WeatherState.values()) {
                    copper_minecarts.add(Objects.requireNonNull(COPPER_MINECART_ITEMS.get(Pair.of(state, waxed))).getDefaultInstance());
                }
            }
            group.insertBefore(Items.MINECART, copper_minecarts);
        });

        // Runs after the registrations above have taken place through static initialization and
        // after the tab listeners are added.
        MinecartDockingImpl.initialize();
        CopperMinecart.initialize();
    }
}
