// Stand-in for Minecraft's EntityDamageS2CPacket: which entity was hurt and by what type of damage.
package net.minecraft;

public record class_8143(int comp_1267, class_6880<class_8110> comp_1268) {
}
