// Stand-in for Minecraft's EntityType: a registered kind of entity, its size and factory.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.minecart.Minecart;
import net.minecraft.world.entity.vehicle.minecart.MinecartChest;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class EntityType<T extends Entity> {
	public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F));
	/**
	 * With no factory, ITEM.create gives null here, unlike Minecraft.
	 */
	public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(null, MobCategory.MISC).sized(0.25F, 0.25F));
	public static final EntityType<Minecart> MINECART = register("minecart", Builder.of(Minecart::new, MobCategory.MISC).sized(0.98F, 0.7F));
	public static final EntityType<MinecartChest> CHEST_MINECART = register("chest_minecart", Builder.of(MinecartChest::new, MobCategory.MISC).sized(0.98F, 0.7F));

	private final @Nullable EntityFactory<T> factory;
	final float width;
	final float height;

	private EntityType(@Nullable EntityFactory<T> factory, float width, float height) {
		this.factory = factory;
		this.width = width;
		this.height = height;
	}

	private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
		ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
	}

	public @Nullable T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }

	@Override
	public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final @Nullable EntityFactory<T> factory;
		private float width = 0.6F;
		private float height = 1.8F;

		private Builder(@Nullable EntityFactory<T> factory) { this.factory = factory; }

		/**
		 * The mob category is ignored in this stub.
		 */
		public static <T extends Entity> Builder<T> of(@Nullable EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

		public Builder<T> sized(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/**
		 * This setter and the two after it ignore their arguments and set nothing.
		 */
		public Builder<T> noLootTable() { return this; }

		public Builder<T> passengerAttachments(float... attachments) { return this; }

		public Builder<T> clientTrackingRange(int range) { return this; }

		public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, width, height); }
	}
}
