// Stand-in for Minecraft 1.21 (EntityNavigation), written for this mod: walks straight toward
// the target point, without path finding.
package net.minecraft;

public class class_1408 {
	private final class_1308 mob;
	private class_243 target;
	private double speed;

	public class_1408(class_1308 mob) {
		this.mob = mob;
	}

	public boolean method_6337(double x, double y, double z, double speed) {
		this.target = new class_243(x, y, z);
		this.speed = speed;
		// Always true here; Minecraft's navigation returns false when no path to the point can be
		// found.
		return true;
	}

	public boolean method_6335(class_1297 entity, double speed) {
		return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
	}

	public boolean method_6357() { return target == null; }
	public void method_6340() { target = null; }
	public class_243 target() { return target; }

	public void method_6360() {
		if (target == null) return;
		double dx = target.field_1352 - mob.method_23317();
		double dz = target.field_1350 - mob.method_23321();
		double dist = Math.sqrt(dx * dx + dz * dz);
		if (dist < 0.5) {
			target = null;
			return;
		}
		double v = mob.method_45325(class_5134.field_23719) * speed;
		class_243 vel = mob.method_18798();
		mob.method_18800(dx / dist * v, vel.field_1351, dz / dist * v);
		float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
		mob.method_36456(yaw);
		mob.field_6283 = yaw;
		mob.field_6241 = yaw;
	}
}
