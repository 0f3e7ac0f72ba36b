// Stand-in for Fabric Loader's Environment annotation; it only marks the side here.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
