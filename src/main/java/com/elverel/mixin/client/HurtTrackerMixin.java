/*
 * Reacts to damage packets that hit the local player by recording the damage type id and that
 * type's configured multiplier, and by starting a countdown that HurtCamMixin checks before using
 * them.
 */
package com.elverel.mixin.client;

import com.elverel.ElveRelClient;
import com.elverel.config.ElveRelConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_6880;
import net.minecraft.class_8110;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class HurtTrackerMixin {

    @Inject(method = "onEntityDamage", at = @At("RETURN"))
    private void onEntityDamagePacket(class_8143 packet, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Without a player or world there is nothing to match, so the packet is ignored.
        if (client.field_1724 == null || client.field_1687 == null) return;

        class_1297 entity = client.field_1687.method_8469(packet.comp_1267());
        // Damage to any other entity leaves the stored source, multiplier and timer unchanged.
        if (entity != client.field_1724) return;

        class_6880<class_8110> sourceType = packet.comp_1268();
        // A damage type holder without a registry key falls back to minecraft:generic, the same id
        // HurtCamMixin uses when the timer has run out.
        class_2960 id = sourceType.method_40230()
            .map(key -> key.method_29177())
            .orElse(class_2960.method_60655("minecraft", "generic"));

        // Remember the damage source's multiplier for the next 20 ticks
        ElveRelClient.lastDamageSourceId = id.toString();
        ElveRelClient.currentMultiplier = ElveRelConfigManager.getMultiplier(ElveRelClient.lastDamageSourceId);
        ElveRelClient.multiplierTimer = 20;
    }
}
