// Stand-in for Minecraft's DamageType, reduced to its message id.
package net.minecraft;

public record class_8110(String msgId) {
}
