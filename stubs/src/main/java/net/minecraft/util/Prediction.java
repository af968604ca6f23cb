// Stand-in for Minecraft's Prediction: whether a client predicts an action.
package net.minecraft.util;

public enum Prediction { SERVER_ONLY, CLIENT_PREDICTED }
