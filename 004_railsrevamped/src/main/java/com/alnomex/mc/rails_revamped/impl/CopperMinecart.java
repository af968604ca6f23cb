/*
 * Copper minecart entity that oxidizes over time, slows more as it oxidizes, and can be waxed with
 * honeycomb or scraped with an axe. The weather state lives in synced entity data, while
 * next_weathering_tick holds either a future game time or a sentinel (waxed, unset); both are
 * saved and loaded with the entity. Each server tick, updateWeathering advances the state once
 * that time passes and rolls a new deadline, while interact rewrites the tick value and state from
 * player input.
 */
package com.alnomex.mc.rails_revamped.impl;

import com.alnomex.mc.rails_revamped.api.RailsRevamped;
import com.mojang.datafixers.util.Pair;

import java.util.Objects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.AbstractMinecart;
import net.minecraft.world.entity.vehicle.minecart.Minecart;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MinecartItem;
import net.minecraft.world.item.component.UseRemainder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class CopperMinecart extends Minecart implements RailsRevamped.CopperMinecart {
    public static void initialize() {
        // Calling this forces the static initialization of the class.
    }

    public CopperMinecart(EntityType<?> type, Level level) {
        // noinspection unchecked
        super((EntityType<? extends Minecart>) type, level);
    }

    MinecartItem getCopperMinecartItem() {
        // Looks up the item registered for the exact (weather state, waxed) pair, so a waxed
        // oxidized cart drops a different item than an unwaxed one; a pair with no entry throws
        // NullPointerException.
        return Objects.requireNonNull(Stuff.COPPER_MINECART_ITEMS.get(Pair.of(getWeatherState(), isWaxed())));
    }

    protected Item getDropItem() {
        return getCopperMinecartItem();
    }

    public ItemStack getPickResult() {
        return getCopperMinecartItem().getDefaultInstance();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder data) {
        super.defineSynchedData(data);
        data.define(DATA_WEATHER_STATE, WeatheringCopper.WeatherState.UNAFFECTED);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // The negative sentinels are stored as they are, so a waxed cart or an unrolled deadline
        // survives saving.
        output.putLong("next_weather_age", next_weathering_tick);
        output.store("weather_state", WeatheringCopper.WeatherState.CODEC, getWeatherState());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // A missing key falls back to unset, so the next server tick rolls a fresh deadline; a
        // missing state starts the cart unaffected.
        next_weathering_tick = input.getLongOr("next_weather_age", WEATHERING_TICK_UNSET);
        setWeatherState(input.read("weather_state", WeatheringCopper.WeatherState.CODEC).orElse(WeatheringCopper.WeatherState.UNAFFECTED));
    }

    @Override
    public void tick() {
        super.tick();
        // Weathering runs only on the server; clients see the result through the synced weather
        // state.
        if (!level().isClientSide()) {
            updateWeathering(level().getRandom(), level().getGameTime());
        }
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        Level level = level();
        // Waxing and scraping happen only server-side; the client just takes the default minecart
        // interaction.
        if (level.isClientSide()) {
            return super.interact(player, hand, location);
        }
        ItemStack stack = player.getItemInHand(hand);
        if (stack.is(Items.HONEYCOMB) && !isWaxed()) {
            level.levelEvent(this, 3003, blockPosition(), 0);
            // Waxing replaces any pending deadline with the ignore sentinel, which is exactly what
            // isWaxed checks, so weathering stops at the current state.
            next_weathering_tick = WEATHERING_TICK_IGNORE;
            usePlayerItem(player, hand, stack);
            return InteractionResult.SUCCESS_SERVER;
        }
        if (stack.is(ItemTags.AXES)) {
            boolean scrape_wax = isWaxed();
            // An axe first removes wax if present; otherwise it steps the state back one stage,
            // e.g. WEATHERED to EXPOSED. An unwaxed unaffected cart falls through to the default
            // interaction.
            if (scrape_wax || getWeatherState() != WeatheringCopper.WeatherState.UNAFFECTED) {
                level.playSound(null, this, SoundEvents.AXE_SCRAPE, getSoundSource(), 1.0F, 1.0F);
                level.levelEvent(this, scrape_wax ? 3004 : 3005, blockPosition(), 0);
                // Resetting to unset restarts the timer: after unwaxing or scraping, the next tick
                // rolls a new deadline, even for an oxidized cart whose tick was 0.
                next_weathering_tick = WEATHERING_TICK_UNSET;
                if (!scrape_wax) {
                    entityData.set(DATA_WEATHER_STATE, getWeatherState().previous(), true);
                }
                stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
                return InteractionResult.SUCCESS_SERVER;
            }
        }
        return super.interact(player, hand, location);
    }

    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack itemStack) {
        int beforeUseCount = itemStack.getCount();
        UseRemainder useRemainder = itemStack.get(DataComponents.USE_REMAINDER);
        // Count and remainder are read before consuming, because the conversion needs the stack's
        // state from before one item was used.
        itemStack.consume(1, player);
        if (useRemainder != null) {
            ItemStack newHandStack = useRemainder.convertIntoRemainder(itemStack, beforeUseCount, player.hasInfiniteMaterials(), player::handleExtraItemsCreatedOnUse);
            player.setItemInHand(hand, newHandStack);
        }
    }

    /**
     * Extra per-tick speed factor on top of the vanilla slowdown: an oxidized cart keeps 94% of
     * its movement each tick, so after 10 ticks it has about 0.94^10 ≈ 0.54 of what an unaffected
     * cart would.
     */
    static private float getCopperSlowdown(WeatheringCopper.WeatherState state) {
        return switch (state) {
            case UNAFFECTED -> 1f;
            case EXPOSED -> 0.985f;
            case WEATHERED -> 0.970f;
            case OXIDIZED -> 0.940f;
        };
    }

    @Override
    protected Vec3 applyNaturalSlowdown(Vec3 movement) {
        return super.applyNaturalSlowdown(movement).scale(getCopperSlowdown(getWeatherState()));
    }

    @Override
    public AbstractMinecart asAbstractMinecart() {
        return this;
    }

    @Override
    public WeatheringCopper.WeatherState getWeatherState() {
        return entityData.get(DATA_WEATHER_STATE);
    }

    @Override
    public void setWeatherState(WeatheringCopper.WeatherState state) {
        entityData.set(DATA_WEATHER_STATE, state);
    }

    @Override
    public boolean isWaxed() {
        return next_weathering_tick == WEATHERING_TICK_IGNORE;
    }

    @Override
    public void markWaxed() {
        next_weathering_tick = WEATHERING_TICK_IGNORE;
    }

    private static final long WEATHERING_TICK_IGNORE = -2;
    private static final long WEATHERING_TICK_UNSET = -1;

    private static final int WEATHERING_TICK_FROM = 20 * 60 * 60; // 1h, 3600s, 72000 ticks
    private static final int WEATHERING_TICK_TO = 20 * 60 * 60 * 3; // 3h, 10800s, 216000 ticks

    /**
     * Game time of the next weathering step, or one of the two negative sentinels above; 0 marks a
     * fully oxidized cart, whose deadline has always passed but whose state cannot advance.
     */
    private long next_weathering_tick = WEATHERING_TICK_UNSET;

    private static final EntityDataAccessor<WeatheringCopper.WeatherState> DATA_WEATHER_STATE = SynchedEntityData.defineId(CopperMinecart.class, EntityDataSerializers.WEATHERING_COPPER_STATE);

    private void randomizeWeatheringTick(RandomSource random, long game_time) {
        // The delay lies between 72000 and 216000 ticks inclusive, counted from the current game
        // time.
        next_weathering_tick = game_time + random.nextIntBetweenInclusive(WEATHERING_TICK_FROM, WEATHERING_TICK_TO);
    }

    private void updateWeathering(RandomSource random, long game_time) {
        if (next_weathering_tick == WEATHERING_TICK_IGNORE) {
            return;
        }
        if (next_weathering_tick == WEATHERING_TICK_UNSET) {
            randomizeWeatheringTick(random, game_time);
        }
        var state = getWeatherState();
        // For an oxidized cart nothing changes here, so OXIDIZED is terminal until an axe scrapes
        // it.
        if (game_time >= next_weathering_tick && state != WeatheringCopper.WeatherState.OXIDIZED) {
            state = state.next();
            setWeatherState(state);
            if (state.equals(WeatheringCopper.WeatherState.OXIDIZED)) {
                // Zero is not a sentinel, so no new deadline is rolled for a cart that cannot
                // weather further.
                next_weathering_tick = 0L;
            } else {
                randomizeWeatheringTick(random, game_time);
            }
        }
    }
}
