// Stand-in for Fabric Loader's Mixin service bootstrap.
package net.fabricmc.loader.impl.launch.knot;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class MixinServiceKnotBootstrap implements IMixinServiceBootstrap {
	@Override public String getName() { return "Knot"; }
	@Override public String getServiceClassName() { return MixinServiceKnot.class.getName(); }
	@Override public void bootstrap() { }
}
