// Stand-in for Minecraft's Entity: type, level, position, motion, passengers, synched data, Fabric attachments and save data.
package net.minecraft.world.entity;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

public abstract class Entity {
	private final EntityType<?> type;
	private final Level level;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	public double xo;
	public double zo;
	private float yRot;
	private boolean removed;
	private final List<Entity> passengers = new ArrayList<>();
	private @Nullable Entity vehicle;
	protected final SynchedEntityData entityData;
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) { }

	public EntityType<?> getType() { return type; }

	public boolean is(TagKey<EntityType<?>> tag) { return BuiltInRegistries.ENTITY_TYPE.is(tag, type); }

	public Level level() { return level; }

	public Vec3 position() { return position; }

	/**
	 * The partial tick is ignored and the current position is returned; Minecraft interpolates
	 * from the previous tick's position.
	 */
	public Vec3 getPosition(float partial) { return position; }

	public void setPos(double x, double y, double z) { this.position = new Vec3(x, y, z); }

	public double getX() { return position.x; }

	public double getY() { return position.y; }

	public double getZ() { return position.z; }

	public BlockPos blockPosition() { return BlockPos.containing(position); }

	public AABB getBoundingBox() { return new AABB(getX() - type.width / 2, getY(), getZ() - type.width / 2, getX() + type.width / 2, getY() + type.height, getZ() + type.width / 2); }

	/**
	 * The partial tick is ignored; Minecraft interpolates from the previous tick's yaw.
	 */
	public float getYRot(float partial) { return yRot; }

	public void setYRot(float yRot) { this.yRot = yRot; }

	public Direction getDirection() { return Direction.fromYRot(yRot); }

	public Vec3 getDeltaMovement() { return deltaMovement; }

	public void setDeltaMovement(Vec3 movement) { this.deltaMovement = movement; }

	public void push(double x, double y, double z) { setDeltaMovement(getDeltaMovement().add(x, y, z)); }

	/**
	 * The movement is added to the position with no block or entity collision, unlike Minecraft.
	 */
	public void move(MoverType type, Vec3 movement) { setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z); }

	/**
	 * Always false in this stub, whereas Minecraft checks the water fluid around the entity.
	 */
	public boolean isInWater() { return false; }

	public boolean canCollideWith(Entity other) { return true; }

	public boolean isVehicle() { return !passengers.isEmpty(); }

	public @Nullable Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.getFirst(); }

	public @Nullable Entity getVehicle() { return vehicle; }

	/**
	 * Always succeeds, with no checks and without leaving a previous vehicle; Minecraft's
	 * startRiding can refuse and return false.
	 */
	public boolean startRiding(Entity vehicle) {
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
		return true;
	}

	public void tick() { }

	public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) { return InteractionResult.PASS; }

	public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

	public boolean isRemoved() { return removed; }

	public void remove(RemovalReason reason) {
		if (removed) return;
		removed = true;
		onRemoval(reason);
		level.removeEntity(this);
	}

	public void onRemoval(RemovalReason reason) { }

	/**
	 * Minecraft returns null for an empty stack; this stub spawns an item entity for it anyway.
	 */
	public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
		ItemEntity entity = new ItemEntity(level, getX(), getY(), getZ(), stack);
		level.addFreshEntity(entity);
		return entity;
	}

	@SuppressWarnings("unchecked")
	public <A> @Nullable A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }

	/** A synced attachment crosses to the client through its stream codec. */
	@SuppressWarnings("unchecked")
	public <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value) {
		// Fabric keeps the given value itself; this stub stores a copy that went through the sync
		// codec's encode and decode.
		if (value != null && type.syncCodec() != null) {
			RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
			((StreamCodec<RegistryFriendlyByteBuf, A>) type.syncCodec()).encode(buf, value);
			value = ((StreamCodec<RegistryFriendlyByteBuf, A>) type.syncCodec()).decode(buf);
		}
		return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
	}

	/** The entity's save data, with its persistent attachments. */
	@SuppressWarnings("unchecked")
	public JsonObject save() {
		// Only the subclass data and attachments are written, not the position, motion and other
		// fields Minecraft saves.
		ValueOutput output = new ValueOutput();
		addAdditionalSaveData(output);
		JsonObject saved = new JsonObject();
		attachments.forEach((type, value) -> {
			if (type.persistentCodec() != null) saved.add(type.id().toString(), ((Codec<Object>) type.persistentCodec()).encode(value));
		});
		output.json.add("fabric:attachments", saved);
		return output.json;
	}

	public void load(JsonObject json) {
		readAdditionalSaveData(new ValueInput(json));
		JsonObject saved = json.getAsJsonObject("fabric:attachments");
		if (saved != null) {
			for (var entry : saved.entrySet()) {
				AttachmentType<?> type = AttachmentType.byId(entry.getKey());
				if (type != null) attachments.put(type, type.persistentCodec().decode(entry.getValue()).getOrThrow());
			}
		}
	}

	protected void addAdditionalSaveData(ValueOutput output) { }

	protected void readAdditionalSaveData(ValueInput input) { }

	public enum RemovalReason {
		KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false);

		private final boolean destroy;

		RemovalReason(boolean destroy) { this.destroy = destroy; }

		public boolean shouldDestroy() { return destroy; }
	}
}
