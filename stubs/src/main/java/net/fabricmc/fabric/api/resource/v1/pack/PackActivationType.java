// Stand-in for Fabric API's PackActivationType.
package net.fabricmc.fabric.api.resource.v1.pack;

public enum PackActivationType { NORMAL, DEFAULT_ENABLED, ALWAYS_ENABLED }
