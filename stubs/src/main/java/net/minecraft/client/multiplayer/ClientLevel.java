// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeAccess;
import net.minecraft.world.level.Level;

/**
 * recipeAccess reads the integrated server's recipes, not the ones synced to the client as in the
 * game.
 */
public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension) { super(true, dimension); }

	/** The property sets the integrated server sent. */
	@Override
	public RecipeAccess recipeAccess() { return Minecraft.getInstance().getSingleplayerServer().getRecipeManager(); }
}
