// Stand-in for Minecraft's ItemStackTemplate: an immutable description of a stack.
package net.minecraft.world.item;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public record ItemStackTemplate(Item item, int count, Map<DataComponentType<?>, Object> components) {
	private static final Codec<Item> ITEM_CODEC = Codec.STRING.xmap(id -> BuiltInRegistries.ITEM.getValue(Identifier.parse(id)), item -> BuiltInRegistries.ITEM.getKey(item).toString());
	/**
	 * Codes only id and count; Minecraft also codes the component patch, here replaced by the
	 * item's defaults.
	 */
	public static final Codec<ItemStackTemplate> CODEC = RecordCodecBuilder.create(instance -> instance.group(
		ITEM_CODEC.fieldOf("id").forGetter(ItemStackTemplate::item),
		Codec.INT.optionalFieldOf("count").forGetter(t -> Optional.of(t.count()))
	).apply(instance, (item, count) -> new ItemStackTemplate(item, count.orElse(1), item.components)));
	public static final StreamCodec<ByteBuf, ItemStackTemplate> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(
		text -> CODEC.decode(JsonParser.parseString(text)).getOrThrow(), template -> CODEC.encode(template).toString());

	public ItemStackTemplate withCount(int count) { return new ItemStackTemplate(item, count, components); }

	public static ItemStackTemplate of(ItemStack stack) { return new ItemStackTemplate(stack.getItem(), stack.getCount(), Map.copyOf(stack.components)); }

	public ItemStack create() { return new ItemStack(item, count, components); }

	public boolean is(TagKey<Item> tag) { return create().is(tag); }
}
