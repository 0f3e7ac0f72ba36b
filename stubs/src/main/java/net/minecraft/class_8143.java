// Stand-in for Minecraft's EntityDamageS2CPacket: the hurt entity's id and the damage type.
package net.minecraft;

public record class_8143(int comp_1267, class_6880<class_8110> comp_1268) {
}
