// Stand-in for Fabric Loader's Knot launcher: boots Mixin, registers the mods' configs and transforms classes as they load.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class KnotAgent implements ClassFileTransformer {
	private static final String[] EXCLUDED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
		"com/llamalad7/mixinextras/", "net/fabricmc/loader/impl/", "org/junit/", "org/apache/maven/"};

	/** Mixin configs served without their enum mixins, by resource name. */
	private static final Map<String, byte[]> CONFIGS = new HashMap<>();
	/** Enum mixins (internal names) by the enum they extend. */
	private static final Map<String, List<String>> ENUM_MIXINS = new HashMap<>();
	/** Mixins applied so far, by target class. */
	public static final Map<String, List<String>> APPLIED = new java.util.LinkedHashMap<>();
	/** Enum mixin (internal name) to the enum it extends, for the constant bodies. */
	private static final Map<String, String> ENUM_TARGETS = new HashMap<>();

	/**
	 * Sets up Mixin from a Java agent before main runs, whereas Fabric Loader's Knot loads the
	 * game through its own class loader and transforms classes there.
	 */
	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		List<String> configs = new ArrayList<>();
		for (FabricLoaderImpl.Mod mod : FabricLoaderImpl.INSTANCE.getMods()) {
			for (String config : mod.mixinConfigs()) {
				readConfig(config);
				configs.add(config);
			}
		}
		MixinBootstrap.init();
		// The side is always CLIENT here, while Knot sets CLIENT or SERVER to match the
		// environment it launches.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		configs.forEach(Mixins::addConfiguration);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		MixinExtrasBootstrap.init();
		instrumentation.addTransformer(new KnotAgent());
	}

	private static void readConfig(String name) throws IOException {
		JsonObject json;
		try (InputStream in = ClassLoader.getSystemResourceAsStream(name)) {
			if (in == null) throw new IOException("Missing mixin config " + name);
			json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		String pkg = json.get("package").getAsString();
		for (String list : new String[] {"mixins", "client", "server"}) {
			if (!json.has(list)) continue;
			JsonArray kept = new JsonArray();
			for (JsonElement element : json.getAsJsonArray(list)) {
				String mixin = (pkg + "." + element.getAsString()).replace('.', '/');
				ClassNode node = readNode(mixin);
				if ((node.access & Opcodes.ACC_ENUM) == 0) {
					kept.add(element);
					continue;
				}
				for (AnnotationNode annotation : node.invisibleAnnotations) {
					if (annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
						String target = ((Type) ((List<?>) annotation.values.get(1)).getFirst()).getInternalName();
						ENUM_MIXINS.computeIfAbsent(target, k -> new ArrayList<>()).add(mixin);
						ENUM_TARGETS.put(mixin, target);
					}
				}
			}
			json.add(list, kept);
		}
		CONFIGS.put(name, json.toString().getBytes(StandardCharsets.UTF_8));
	}

	static InputStream resource(String name) {
		byte[] config = CONFIGS.get(name);
		return config != null ? new ByteArrayInputStream(config) : ClassLoader.getSystemResourceAsStream(name);
	}

	static byte[] classBytes(String name) throws IOException {
		try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		}
	}

	private static ClassNode readNode(String internalName) throws IOException {
		byte[] bytes = classBytes(internalName);
		if (bytes == null) throw new IOException("Missing class " + internalName);
		ClassNode node = new ClassNode();
		new ClassReader(bytes).accept(node, 0);
		return node;
	}

	@Override
	public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		if (className == null || redefined != null) return null;
		for (String prefix : EXCLUDED) if (className.startsWith(prefix)) return null;
		try {
			String outer = className.contains("$") ? className.substring(0, className.lastIndexOf('$')) : null;
			if (outer != null && ENUM_TARGETS.containsKey(outer)) return constantBody(bytes, outer);
			if (ENUM_MIXINS.containsKey(className)) bytes = extendEnum(className, bytes);
			String name = className.replace('/', '.');
			byte[] result = MixinServiceKnot.transformer.transformClassBytes(name, name, bytes);
			if (result != bytes) recordApplied(name, result);
			if (ENUM_MIXINS.containsKey(className)) APPLIED.put(name, ENUM_MIXINS.get(className));
			return result;
		} catch (Throwable t) {
			System.err.println("Failed to transform " + className);
			t.printStackTrace();
			System.err.flush();
			Runtime.getRuntime().halt(1);
			return null;
		}
	}

	/** Notes the mixins that Mixin marked as merged into the class. */
	private static void recordApplied(String name, byte[] bytes) {
		ClassNode node = new ClassNode();
		new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
		List<String> mixins = new ArrayList<>();
		List<List<AnnotationNode>> annotations = new ArrayList<>();
		node.methods.forEach(m -> annotations.add(m.visibleAnnotations));
		node.fields.forEach(f -> annotations.add(f.visibleAnnotations));
		for (List<AnnotationNode> list : annotations) {
			if (list == null) continue;
			for (AnnotationNode annotation : list) {
				if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;")) continue;
				String mixin = (String) annotation.values.get(annotation.values.indexOf("mixin") + 1);
				if (!mixins.contains(mixin)) mixins.add(mixin);
			}
		}
		if (!mixins.isEmpty()) APPLIED.put(name, mixins);
	}

	/** A constant with a body, remapped from the enum mixin to the enum it extends. */
	private static byte[] constantBody(byte[] bytes, String mixin) {
		ClassNode node = new ClassNode();
		new ClassReader(bytes).accept(new ClassRemapper(node, new SimpleRemapper(mixin, ENUM_TARGETS.get(mixin))), 0);
		node.access = (node.access & ~Opcodes.ACC_PRIVATE) | Opcodes.ACC_PUBLIC;
		node.nestHostClass = null;
		node.outerClass = null;
		node.innerClasses.clear();
		node.methods.stream().filter(m -> m.name.equals("<init>")).forEach(m -> m.access = (m.access & ~Opcodes.ACC_PRIVATE) | Opcodes.ACC_PUBLIC);
		ClassWriter writer = new ClassWriter(0);
		node.accept(writer);
		return writer.toByteArray();
	}

	/** Adds the enum mixins' constants to the end of the target's static initializer and its values. */
	private static byte[] extendEnum(String target, byte[] bytes) throws IOException {
		ClassNode node = new ClassNode();
		new ClassReader(bytes).accept(node, 0);
		node.access &= ~Opcodes.ACC_FINAL;
		node.permittedSubclasses = null;
		node.methods.stream().filter(m -> m.name.equals("<init>")).forEach(m -> m.access = (m.access & ~Opcodes.ACC_PRIVATE) | Opcodes.ACC_PROTECTED);
		String desc = "L" + target + ";";
		String valuesDesc = "[" + desc;
		int ordinal = (int) node.fields.stream().filter(f -> (f.access & Opcodes.ACC_ENUM) != 0).count();
		InsnList added = new InsnList();
		List<String> names = new ArrayList<>();
		for (String mixin : ENUM_MIXINS.get(target)) {
			ClassNode mixinNode = readNode(mixin);
			SimpleRemapper remapper = new SimpleRemapper(mixin, target);
			MethodNode clinit = mixinNode.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElseThrow();
			List<AbstractInsnNode> creation = new ArrayList<>();
			for (AbstractInsnNode insn : clinit.instructions) {
				if (insn instanceof TypeInsnNode type && insn.getOpcode() == Opcodes.NEW) creation.clear();
				creation.add(insn);
				if (insn instanceof FieldInsnNode field && insn.getOpcode() == Opcodes.PUTSTATIC && field.owner.equals(mixin)
					&& mixinNode.fields.stream().anyMatch(f -> f.name.equals(field.name) && (f.access & Opcodes.ACC_ENUM) != 0)) {
					names.add(field.name);
					node.fields.add(new FieldNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL | Opcodes.ACC_ENUM, field.name, desc, null, null));
					for (int i = 0; i < creation.size(); i++) {
						AbstractInsnNode copy = creation.get(i);
						if (i == 3) added.add(new LdcInsnNode(ordinal++));
						else if (copy instanceof TypeInsnNode t) added.add(new TypeInsnNode(t.getOpcode(), remapper.map(t.desc) != null ? remapper.map(t.desc) : t.desc));
						else if (copy instanceof MethodInsnNode m) added.add(new MethodInsnNode(m.getOpcode(), m.owner.equals(mixin) ? target : m.owner, m.name, m.desc.replace("L" + mixin + ";", desc), false));
						else if (copy instanceof FieldInsnNode f) added.add(new FieldInsnNode(f.getOpcode(), target, f.name, desc));
						else added.add(copy.clone(Map.of()));
					}
					creation.clear();
				}
			}
		}
		// $VALUES = Arrays.copyOf($VALUES, ordinal), then the new constants at their ordinals
		added.add(new FieldInsnNode(Opcodes.GETSTATIC, target, "$VALUES", valuesDesc));
		added.add(new LdcInsnNode(ordinal));
		added.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/util/Arrays", "copyOf", "([Ljava/lang/Object;I)[Ljava/lang/Object;", false));
		added.add(new TypeInsnNode(Opcodes.CHECKCAST, valuesDesc));
		for (int i = 0; i < names.size(); i++) {
			added.add(new InsnNode(Opcodes.DUP));
			added.add(new LdcInsnNode(ordinal - names.size() + i));
			added.add(new FieldInsnNode(Opcodes.GETSTATIC, target, names.get(i), desc));
			added.add(new InsnNode(Opcodes.AASTORE));
		}
		added.add(new FieldInsnNode(Opcodes.PUTSTATIC, target, "$VALUES", valuesDesc));
		MethodNode clinit = node.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElseThrow();
		for (AbstractInsnNode insn : clinit.instructions.toArray()) {
			if (insn.getOpcode() == Opcodes.RETURN) clinit.instructions.insertBefore(insn, added);
		}
		FieldNode values = node.fields.stream().filter(f -> f.name.equals("$VALUES")).findFirst().orElseThrow();
		values.access &= ~Opcodes.ACC_FINAL;
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		node.accept(writer);
		return writer.toByteArray();
	}
}
