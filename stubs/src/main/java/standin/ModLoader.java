// Stand-in mod loading (FML's part of the start; not a class of the real game).
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.common.asm.enumextension.EnumProxy;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import sun.misc.Unsafe;

// Finds the mods (class path folders with a META-INF/neoforge.mods.toml), builds their buses and containers,
// constructs them and subscribes their @EventBusSubscriber classes.
final class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn");
    // the stand-in is compiled into the same folder as the mod
    private static final List<String> SKIPPED = List.of("net/", "com/mojang/", "standin/", "META-INF/");

    static Map<String, ModContainer> loadMods(ClassLoader loader, Dist dist) throws Exception {
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        List<Class<?>> modClasses = new ArrayList<>();
        Map<Class<?>, String> subscribers = new LinkedHashMap<>();
        List<String> enumFiles = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            // Only mod folders are found here: a mods.toml inside a jar is skipped, where FML
            // would load that jar as a mod too.
            if (!toml.getProtocol().equals("file")) continue;
            List<String> ids = new ArrayList<>();
            try (Reader in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                List<Config> entries = new TomlParser().parse(in).get("mods");
                for (Config entry : entries) ids.add(entry.get("modId"));
                for (Config entry : entries) if (entry.get("enumExtensions") instanceof String file) enumFiles.add(file);
            }
            LOGGER.info("[StandIn] mod file {} declares {}", toml, ids);
            // A mod id seen twice silently keeps its first container, whereas FML stops loading on
            // duplicate mod ids.
            for (String id : ids) mods.putIfAbsent(id, new ModContainer(id, BusBuilder.builder().markerType(IModBusEvent.class).build()));
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<String> names;
            try (Stream<Path> walk = Files.walk(root)) {
                names = walk.map(p -> root.relativize(p).toString().replace('\\', '/'))
                        .filter(f -> f.endsWith(".class") && !f.endsWith("-info.class") && SKIPPED.stream().noneMatch(f::startsWith))
                        .map(f -> f.substring(0, f.length() - 6).replace('/', '.')).sorted().toList();
            }
            for (String name : names) {
                // Every class of the mod is loaded to read its annotations; FML reads them from a
                // bytecode scan instead.
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && Arrays.asList(mod.dist()).contains(dist)) modClasses.add(type);
                EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
                if (sub != null && Arrays.asList(sub.value()).contains(dist)) subscribers.put(type, sub.modid().isEmpty() ? ids.get(0) : sub.modid());
            }
        }
        for (String file : enumFiles) extendEnums(loader, file);
        // Mods are built in class path order with no sorting by their declared dependencies,
        // unlike FML.
        for (Class<?> type : modClasses) construct(type, mods.get(type.getAnnotation(Mod.class).value()), dist);
        subscribers.forEach((type, modId) -> subscribe(type, mods.get(modId).getEventBus()));
        return mods;
    }

    // NeoForge's enum extensions: each entry of the file adds a constant (after the enum's own ones), made by the
    // constructor its descriptor names with the arguments of the EnumProxy field it names.
    private static void extendEnums(ClassLoader loader, String file) throws Exception {
        JsonObject json;
        try (Reader in = new InputStreamReader(loader.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement element : json.getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject(), params = entry.getAsJsonObject("parameters");
            Class<?> type = Class.forName(entry.get("enum").getAsString().replace('/', '.'), true, loader);
            Field field = Class.forName(params.get("class").getAsString().replace('/', '.'), true, loader).getDeclaredField(params.get("field").getAsString());
            field.setAccessible(true);
            Field valuesField = Arrays.stream(type.getDeclaredFields()).filter(f -> f.isSynthetic() && f.getType() == type.arrayType()).findFirst().orElseThrow();
            valuesField.setAccessible(true);
            Object[] values = (Object[]) valuesField.get(null);
            // the enum's constructor takes the constant's name and ordinal first
            MethodType ctor = MethodType.fromMethodDescriptorString(entry.get("constructor").getAsString(), loader).insertParameterTypes(0, String.class, int.class);
            List<Object> args = new ArrayList<>(List.of(entry.get("name").getAsString(), values.length));
            args.addAll(((EnumProxy<?>) field.get(null)).standInParameters());
            Object[] extended = Arrays.copyOf(values, values.length + 1);
            try {
                extended[values.length] = MethodHandles.privateLookupIn(type, MethodHandles.lookup()).findConstructor(type, ctor).invokeWithArguments(args);
            } catch (Throwable t) {
                throw new IllegalStateException("Enum extension " + args.get(0) + " of " + type.getName() + " failed", t);
            }
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            // The new constant is added after the enum has initialised by swapping its values
            // array, while NeoForge adds constants by transforming the enum's bytecode as it
            // loads.
            unsafe.putObject(unsafe.staticFieldBase(valuesField), unsafe.staticFieldOffset(valuesField), extended);
            LOGGER.info("[StandIn] enum extension: {}.{}", type.getSimpleName(), extended[values.length]);
        }
    }

    // The first public constructor whose parameters are all among (IEventBus, ModContainer, Dist).
    private static void construct(Class<?> type, ModContainer container, Dist dist) throws Exception {
        // The first fitting constructor is taken, whereas FML requires a mod class to have exactly
        // one public constructor.
        for (Constructor<?> ctor : type.getConstructors()) {
            List<Object> args = new ArrayList<>();
            for (Class<?> p : ctor.getParameterTypes())
                args.add(p == IEventBus.class ? container.getEventBus() : p == ModContainer.class ? container : p == Dist.class ? dist : null);
            if (args.contains(null)) continue;
            LOGGER.info("[StandIn] constructing mod {} ({})", container.getModId(), type.getName());
            try {
                ctor.newInstance(args.toArray());
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod " + container.getModId() + " failed to construct", e.getCause());
            }
            return;
        }
        throw new IllegalStateException(type.getName() + " has no constructor taking (IEventBus, ModContainer, Dist) arguments");
    }

    // Each static @SubscribeEvent method goes to the bus of its event type: mod bus events to the mod bus, the rest to the game bus.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method m : type.getDeclaredMethods()) {
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            if (ann == null) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must be static and take one event");
            Class<?> event = m.getParameterTypes()[0];
            boolean onModBus = IModBusEvent.class.isAssignableFrom(event);
            m.setAccessible(true);
            (onModBus ? modBus : NeoForge.EVENT_BUS).addListener(ann.priority(), ann.receiveCanceled(), (Class) event, (Consumer<Event>) e -> {
                try {
                    m.invoke(null, e);
                } catch (ReflectiveOperationException ex) {
                    if (ex.getCause() instanceof RuntimeException r) throw r;
                    if (ex.getCause() instanceof Error err) throw err;
                    throw new IllegalStateException(ex);
                }
            });
            LOGGER.info("[StandIn] {}.{} listens to {} on the {} bus", type.getSimpleName(), m.getName(), event.getSimpleName(), onModBus ? "mod" : "game");
        }
    }
}
