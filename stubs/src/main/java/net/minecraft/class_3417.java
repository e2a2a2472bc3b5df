// Stand-in for Minecraft 1.21 (SoundEvents), written for this mod.
package net.minecraft;

public final class class_3417 {
	private class_3417() {}

	/**
	 * Every sound here gets an id of the form minecraft:sound_ plus a number, not the names
	 * Minecraft registers, so comparing with real sound ids never matches.
	 */
	private static class_3414 of(String name) {
		return class_3414.method_47908(class_2960.method_60655("minecraft", name));
	}

	private static class_6880.class_6883<class_3414> ref(String name) {
		class_2960 id = class_2960.method_60655("minecraft", name);
		return new class_6880.class_6883<>(id, class_3414.method_47908(id));
	}

	public static final class_3414 field_14545 = of("sound_14545");
	public static final class_3414 field_14550 = of("sound_14550");
	public static final class_3414 field_14572 = of("sound_14572");
	public static final class_3414 field_14588 = of("sound_14588");
	public static final class_6880.class_6883<class_3414> field_14622 = ref("sound_14622");
	public static final class_3414 field_14649 = of("sound_14649");
	public static final class_3414 field_14669 = of("sound_14669");
	public static final class_3414 field_14671 = of("sound_14671");
	public static final class_3414 field_14700 = of("sound_14700");
	public static final class_3414 field_14702 = of("sound_14702");
	public static final class_3414 field_14703 = of("sound_14703");
	public static final class_3414 field_14706 = of("sound_14706");
	public static final class_3414 field_14709 = of("sound_14709");
	public static final class_3414 field_14716 = of("sound_14716");
	public static final class_6880.class_6883<class_3414> field_14761 = ref("sound_14761");
	public static final class_3414 field_14773 = of("sound_14773");
	public static final class_3414 field_14792 = of("sound_14792");
	public static final class_3414 field_14802 = of("sound_14802");
	public static final class_3414 field_14812 = of("sound_14812");
	public static final class_3414 field_14833 = of("sound_14833");
	public static final class_3414 field_14858 = of("sound_14858");
	public static final class_3414 field_14865 = of("sound_14865");
	public static final class_3414 field_14879 = of("sound_14879");
	public static final class_3414 field_14891 = of("sound_14891");
	public static final class_3414 field_14908 = of("sound_14908");
	public static final class_3414 field_14931 = of("sound_14931");
	public static final class_3414 field_14941 = of("sound_14941");
	public static final class_3414 field_14959 = of("sound_14959");
	public static final class_3414 field_14964 = of("sound_14964");
	public static final class_3414 field_14970 = of("sound_14970");
	public static final class_3414 field_14979 = of("sound_14979");
	public static final class_3414 field_14981 = of("sound_14981");
	public static final class_3414 field_14993 = of("sound_14993");
	public static final class_3414 field_15000 = of("sound_15000");
	public static final class_3414 field_15013 = of("sound_15013");
	public static final class_3414 field_15016 = of("sound_15016");
	public static final class_3414 field_15045 = of("sound_15045");
	public static final class_3414 field_15055 = of("sound_15055");
	public static final class_3414 field_15072 = of("sound_15072");
	public static final class_3414 field_15081 = of("sound_15081");
	public static final class_3414 field_15115 = of("sound_15115");
	public static final class_3414 field_15119 = of("sound_15119");
	public static final class_3414 field_15150 = of("sound_15150");
	public static final class_6880.class_6883<class_3414> field_15152 = ref("sound_15152");
	public static final class_3414 field_15195 = of("sound_15195");
	public static final class_3414 field_15203 = of("sound_15203");
	public static final class_3414 field_15231 = of("sound_15231");
	public static final class_3414 field_15233 = of("sound_15233");
	public static final class_3414 field_17481 = of("sound_17481");
	public static final class_3414 field_19167 = of("sound_19167");
	public static final class_3414 field_19344 = of("sound_19344");
	public static final class_3414 field_21076 = of("sound_21076");
	public static final class_6880.class_6883<class_3414> field_21866 = ref("sound_21866");
	public static final class_3414 field_23115 = of("sound_23115");
	public static final class_3414 field_23116 = of("sound_23116");
	public static final class_6880.class_6883<class_3414> field_23117 = ref("sound_23117");
	public static final class_3414 field_23118 = of("sound_23118");
	public static final class_3414 field_26941 = of("sound_26941");
	public static final class_3414 field_26979 = of("sound_26979");
	public static final class_3414 field_26980 = of("sound_26980");
	public static final class_3414 field_26982 = of("sound_26982");
	public static final class_3414 field_27853 = of("sound_27853");
	public static final class_3414 field_38068 = of("sound_38068");
	public static final class_3414 field_38075 = of("sound_38075");
	public static final class_3414 field_38830 = of("sound_38830");
	public static final class_3414 field_38831 = of("sound_38831");
	public static final class_3414 field_43154 = of("sound_43154");
	public static final class_6880.class_6883<class_3414> field_49049 = ref("sound_49049");
}
