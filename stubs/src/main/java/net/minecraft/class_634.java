// Stand-in for Minecraft's ClientPlayNetworkHandler, with the packet handler a mixin hooks.
package net.minecraft;

import net.fabricmc.loader.impl.MixinWeaver;

public class class_634 {
    public void onEntityDamage(class_8143 packet) {
        // The game starts the entity's hurt animation here; the stand-in has no animation.
        MixinWeaver.inject(this, "onEntityDamage", "RETURN", packet);
    }
}
