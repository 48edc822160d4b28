// Stand-in mod loading (FML's part of the start; not a class of the real game).
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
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
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Finds the mods on the class path, builds their buses and containers, constructs them and subscribes their listeners. */
final class ModLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn");
    private static final List<String> SKIPPED = List.of("net/minecraft/", "net/neoforged/", "com/mojang/", "standin/", "META-INF/");

    private ModLoader() {}

    static Map<String, ModContainer> loadMods(ClassLoader loader, Dist dist) throws Exception {
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        List<Class<?>> modClasses = new ArrayList<>();
        Map<Class<?>, String> subscribers = new LinkedHashMap<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            List<String> ids = new ArrayList<>();
            try (Reader in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                List<Config> entries = new TomlParser().parse(in).get("mods");
                if (entries != null) for (Config entry : entries) ids.add(entry.get("modId"));
            }
            LOGGER.info("[StandIn] mod file {} declares {}", toml, ids);
            if (ids.isEmpty()) continue;
            for (String id : ids) mods.putIfAbsent(id, new ModContainer(id, BusBuilder.builder().markerType(IModBusEvent.class).build()));
            for (String name : classNames(toml)) {
                Class<?> type;
                try {
                    type = Class.forName(name, false, loader);
                } catch (Throwable t) {
                    LOGGER.warn("[StandIn] cannot load class {}: {}", name, t.toString());
                    continue;
                }
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && Arrays.asList(mod.dist()).contains(dist)) modClasses.add(type);
                EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
                if (sub != null && Arrays.asList(sub.value()).contains(dist))
                    subscribers.put(type, sub.modid().isEmpty() ? ids.get(0) : sub.modid());
            }
        }
        for (Class<?> type : modClasses) construct(type, mods.get(type.getAnnotation(Mod.class).value()), dist);
        subscribers.forEach((type, modId) -> {
            ModContainer container = mods.get(modId);
            if (container == null) throw new IllegalStateException("No mod " + modId + " for @EventBusSubscriber " + type.getName());
            subscribe(type, container.getEventBus());
        });
        return mods;
    }

    /** The class names in the class path root (directory or jar) that holds this mods.toml. */
    private static List<String> classNames(URL toml) throws Exception {
        List<String> files = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = new JarFile(Path.of(((JarURLConnection) toml.openConnection()).getJarFileURL().toURI()).toFile())) {
                jar.stream().forEach(e -> files.add(e.getName()));
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(Files::isRegularFile).forEach(p -> files.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        List<String> names = new ArrayList<>();
        for (String f : files) {
            if (!f.endsWith(".class") || f.endsWith("module-info.class") || f.endsWith("package-info.class")) continue;
            if (SKIPPED.stream().anyMatch(f::startsWith)) continue;
            names.add(f.substring(0, f.length() - 6).replace('/', '.'));
        }
        Collections.sort(names);
        return names;
    }

    private static void construct(Class<?> type, ModContainer container, Dist dist) throws Exception {
        for (Constructor<?> ctor : type.getConstructors()) {
            Object[] args = new Object[ctor.getParameterCount()];
            Class<?>[] params = ctor.getParameterTypes();
            boolean ok = true;
            for (int i = 0; i < params.length && ok; i++) {
                if (params[i] == IEventBus.class) args[i] = container.getEventBus();
                else if (params[i] == ModContainer.class) args[i] = container;
                else if (params[i] == Dist.class) args[i] = dist;
                else ok = false;
            }
            if (!ok) continue;
            LOGGER.info("[StandIn] constructing mod {} ({})", container.getModId(), type.getName());
            try {
                ctor.newInstance(args);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod " + container.getModId() + " failed to construct", e.getCause());
            }
            return;
        }
        throw new IllegalStateException(type.getName() + " has no constructor taking (IEventBus, ModContainer, Dist) arguments");
    }

    /** Each static @SubscribeEvent method goes to the bus of its event type: mod bus events to the mod bus, the rest to the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method m : type.getDeclaredMethods()) {
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            if (ann == null) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must be static and take one event");
            Class<? extends Event> event = (Class<? extends Event>) m.getParameterTypes()[0];
            boolean onModBus = IModBusEvent.class.isAssignableFrom(event);
            m.setAccessible(true);
            (onModBus ? modBus : NeoForge.EVENT_BUS).addListener(ann.priority(), ann.receiveCanceled(), (Class) event, (Consumer<Event>) e -> invoke(m, e));
            LOGGER.info("[StandIn] {}.{} listens to {} on the {} bus", type.getSimpleName(), m.getName(), event.getSimpleName(), onModBus ? "mod" : "game");
        }
    }

    private static void invoke(Method m, Event e) {
        try {
            m.invoke(null, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new IllegalStateException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
