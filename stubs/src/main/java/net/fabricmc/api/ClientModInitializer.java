// Stand-in for Fabric Loader (ClientModInitializer), written for this mod.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
