// Stand-in for Minecraft's GameRenderer, with the hurt tilt that a mixin hooks.
package net.minecraft;

import net.fabricmc.loader.impl.MixinWeaver;

import org.joml.Quaternionf;

public class class_757 {
    public void tiltViewWhenHurt(class_4587 matrices, float tickDelta) {
        if (MixinWeaver.inject(this, "tiltViewWhenHurt", "HEAD", matrices, tickDelta)) return;
        matrices.method_22907(new Quaternionf().rotationZ((float) Math.toRadians(-14.0)));
        MixinWeaver.inject(this, "tiltViewWhenHurt", "RETURN", matrices, tickDelta);
    }
}
