// Stand-in for Fabric API's data generator; not the real one: it has no providers to run.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
