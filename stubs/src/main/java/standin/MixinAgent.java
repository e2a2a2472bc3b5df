// Stand-in for Fabric Loader's class transformation, written for this mod: a java agent that
// applies the mixin configs named by every fabric.mod.json on the class path.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
	private MixinAgent() {}

	public static void premain(String args, Instrumentation inst) {
		MixinBootstrap.init();
		// The side is fixed to CLIENT here, while Fabric Loader sets it from the environment it
		// was launched in.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (String config : Loader.mixinConfigs()) {
			Mixins.addConfiguration(config);
		}
		IMixinTransformer transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).createTransformer();
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> cls, ProtectionDomain domain, byte[] bytes) {
				if (name == null || loader == null || cls != null || name.startsWith("java/") || name.startsWith("jdk/")
						|| name.startsWith("sun/") || name.startsWith("org/spongepowered/") || name.startsWith("org/objectweb/")
						|| name.startsWith("standin/") || name.startsWith("com/google/")) {
					return null;
				}
				try {
					return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
				} catch (Throwable t) {
					t.printStackTrace();
					throw t;
				}
			}
		});
	}
}
