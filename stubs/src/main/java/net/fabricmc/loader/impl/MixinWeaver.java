// Stand-in for the Mixin weaving: target stand-ins call inject at HEAD and RETURN to run the mods'
// matching @Inject handlers, one mixin instance per target instance.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.util.Annotations;

public final class MixinWeaver {
    private static Map<String, List<Class<?>>> mixinsByTarget;
    private static final Map<Object, Map<Class<?>, Object>> INSTANCES = new WeakHashMap<>();

    /** Runs the handlers injected into {@code method} at {@code at}; true when one cancelled the call. */
    public static boolean inject(Object target, String method, String at, Object... args) {
        try {
            for (Class<?> mixin : mixins().getOrDefault(target.getClass().getName(), List.of())) {
                Map<Class<?>, Object> instances = INSTANCES.computeIfAbsent(target, t -> new HashMap<>());
                if (!instances.containsKey(mixin)) instances.put(mixin, mixin.getDeclaredConstructor().newInstance());
                for (Method handler : mixin.getDeclaredMethods()) {
                    Inject inject = handler.getAnnotation(Inject.class);
                    // Handlers match by method name and the at value only; Mixin also checks
                    // descriptors and the target of points such as INVOKE.
                    if (inject == null || !List.of(inject.method()).contains(method)
                            || Arrays.stream(inject.at()).noneMatch(point -> point.value().equals(at))) continue;
                    CallbackInfo ci = new CallbackInfo(method, inject.cancellable());
                    Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
                    handlerArgs[args.length] = ci;
                    handler.setAccessible(true);
                    handler.invoke(instances.get(mixin), handlerArgs);
                    if (ci.isCancelled()) return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** @Mixin is kept in the class file only, so its target is read from the bytes. */
    private static Map<String, List<Class<?>>> mixins() throws ReflectiveOperationException, IOException {
        if (mixinsByTarget != null) return mixinsByTarget;
        mixinsByTarget = new HashMap<>();
        for (JsonObject mod : FabricLoader.readJsons("fabric.mod.json")) {
            // Each entry must be a plain string here; Fabric also accepts an object naming the
            // config and its environment.
            for (JsonElement name : array(mod, "mixins")) {
                for (JsonObject config : FabricLoader.readJsons(name.getAsString())) {
                    JsonArray mixins = array(config, "mixins");
                    mixins.addAll(array(config, "client"));
                    for (JsonElement mixin : mixins) {
                        Class<?> mixinClass = Class.forName(config.get("package").getAsString() + "." + mixin.getAsString());
                        ClassNode node = new ClassNode();
                        try (InputStream in = mixinClass.getResourceAsStream(mixinClass.getSimpleName() + ".class")) {
                            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                        }
                        List<Type> targets = Annotations.getValue(Annotations.getInvisible(node, Mixin.class), "value", true);
                        // Only the first target is kept; Mixin applies a mixin to every class it
                        // lists.
                        mixinsByTarget.computeIfAbsent(targets.get(0).getClassName(), t -> new ArrayList<>()).add(mixinClass);
                    }
                }
            }
        }
        return mixinsByTarget;
    }

    private static JsonArray array(JsonObject json, String key) {
        return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
    }
}
