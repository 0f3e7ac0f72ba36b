/*
 * Scales the camera tilt shown when the player is hurt by a multiplier chosen per damage source.
 * The HEAD injection uses the multiplier recorded by HurtTrackerMixin while its timer is above
 * zero, or the generic entry otherwise. It skips the tilt entirely at zero or below. Below one,
 * the RETURN injection replaces the tilt with a smaller one, and at one or above the tilt is left
 * unchanged.
 */
package com.elverel.mixin.client;

import com.elverel.ElveRelClient;
import com.elverel.config.ElveRelConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class HurtCamMixin {

    /**
     * Carries state from HEAD to RETURN of the same call; it is set only when a push happened, so
     * RETURN pops exactly once per push.
     */
    @Unique private boolean elverel_pushedMatrix = false;

    @Inject(method = "tiltViewWhenHurt", at = @At("HEAD"), cancellable = true)
    private void onTiltViewWhenHurtHead(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        double activeMultiplier = ElveRelClient.multiplierTimer > 0
            ? ElveRelClient.currentMultiplier
            : ElveRelConfigManager.getMultiplier("minecraft:generic");

        if (activeMultiplier <= 0.0D) {
            ci.cancel();
            return;
        }
        
        // Below 1.0 the tilt runs inside a pushed matrix scaled by the multiplier; RETURN applies it
        // again at that share of its angle
        if (activeMultiplier < 1.0D) {
            float scale = (float) activeMultiplier;
            matrices.method_22903();
            matrices.method_22905(scale, scale, scale);
            elverel_pushedMatrix = true;
        } else {
            elverel_pushedMatrix = false;
        }
    }

    @Inject(method = "tiltViewWhenHurt", at = @At("RETURN"))
    private void onTiltViewWhenHurtReturn(class_4587 matrices, float tickDelta, CallbackInfo ci) {
        if (elverel_pushedMatrix) {
            // The pushed entry holds the multiplier as its scale and the tilt as its rotation
            Matrix4f tilted = new Matrix4f(matrices.method_23760().method_23761());
            matrices.method_22909();
            // The inverse of the outer matrix times the tilted one leaves only what was added
            // inside the push: the uniform scale times the tilt rotation.
            Matrix4f tilt = new Matrix4f(matrices.method_23760().method_23761()).invert().mul(tilted);
            // Slerping from identity by the scale factor keeps that share of the tilt's angle,
            // while the scale itself is dropped by the pop; for example, multiplier 0.5 with a 10
            // degree tilt gives 5 degrees.
            matrices.method_22907(new Quaternionf().slerp(tilt.getUnnormalizedRotation(new Quaternionf()), tilt.getScale(new Vector3f()).x));
            elverel_pushedMatrix = false;
        }
    }
}
