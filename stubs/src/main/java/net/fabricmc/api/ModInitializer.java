// Stand-in for Fabric Loader (ModInitializer), written for this mod.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
