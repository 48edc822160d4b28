// Plain stand-in of Minecraft's MinecraftServer (not the real game).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.serialization.JsonOps;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The stand-in server: one overworld, data from the class path, commands, and a tick the host drives. */
public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/Server");
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private Commands commands;
    private int tickCount;
    private boolean running = true;
    // stand-in: every message sent to the server console, oldest first.
    public final List<Component> consoleMessages = new ArrayList<>();

    public MinecraftServer() {}

    // stand-in: loads recipes and advancements from the class path, builds the commands, posts ServerStartedEvent.
    public void startServer() {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        scanData("recipe").forEach((id, json) -> {
            try {
                JsonObject obj = json.getAsJsonObject();
                ResourceLocation type = ResourceLocation.parse(obj.get("type").getAsString());
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
                if (serializer == null) throw new JsonParseException("unknown recipe type " + type);
                Recipe<?> recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, obj).getOrThrow(JsonParseException::new);
                recipes.add(new RecipeHolder<>(id, recipe));
            } catch (RuntimeException e) {
                LOGGER.error("[StandIn] recipe {} failed to load: {}", id, e.getMessage());
            }
        });
        recipeManager.replaceRecipes(recipes);
        LOGGER.info("[StandIn] loaded {} recipes", recipes.size());
        advancements.apply(scanData("advancement"));
        commands = new Commands();
        LOGGER.info("[StandIn] server started");
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    // stand-in: one server tick (50 ms of game time, run at once).
    public void tickServer() {
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        overworld.tick(() -> true);
        for (ServerPlayer p : new ArrayList<>(playerList.getPlayers())) {
            if (p.isRemoved()) continue;
            p.tickCount++;
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
            p.tick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public boolean isRunning() { return running; }
    public void halt(boolean waitForShutdown) { running = false; LOGGER.info("[StandIn] server stopping"); }
    public int getTickCount() { return tickCount; }
    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public Commands getCommands() { return commands; }
    public int getProfilePermissions(GameProfile profile) {
        return playerList.isOp(profile) ? 4 : 0;
    }

    /** The console as a command source: permission 4, output logged and kept in consoleMessages. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, 4, "Server", this, null);
    }

    @Override
    public void sendSystemMessage(Component message) {
        consoleMessages.add(message);
        LOGGER.info("[StandIn] console: {}", message.getString());
    }

    @Override public boolean acceptsSuccess() { return true; }
    @Override public boolean acceptsFailure() { return true; }
    @Override public boolean shouldInformAdmins() { return true; }

    /** Every data/<ns>/<folder>/**.json on the class path (directories and jars), by id; the first one found wins. */
    private static Map<ResourceLocation, JsonElement> scanData(String folder) {
        Set<Path> dirs = new LinkedHashSet<>();
        Set<Path> jars = new LinkedHashSet<>();
        try {
            ClassLoader cl = MinecraftServer.class.getClassLoader();
            for (URL url : Collections.list(cl.getResources("data"))) {
                String s = url.toString();
                if (s.startsWith("file:")) dirs.add(Path.of(url.toURI()).toAbsolutePath().normalize());
                else if (s.startsWith("jar:") && s.contains("!/")) jars.add(Path.of(URI.create(s.substring(4, s.indexOf("!/")))).toAbsolutePath().normalize());
            }
        } catch (Exception e) {
            LOGGER.error("[StandIn] cannot list data folders: {}", e.toString());
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            Path p = Path.of(entry).toAbsolutePath().normalize();
            if (Files.isDirectory(p.resolve("data"))) dirs.add(p.resolve("data"));
            else if (entry.endsWith(".jar") && Files.isRegularFile(p)) jars.add(p);
        }
        Map<ResourceLocation, JsonElement> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path dir : dirs) collect(dir, folder, found);
        for (Path jar : jars) {
            try (FileSystem fs = FileSystems.newFileSystem(jar)) {
                Path dir = fs.getPath("/data");
                if (Files.isDirectory(dir)) collect(dir, folder, found);
            } catch (IOException | RuntimeException e) {
                LOGGER.error("[StandIn] cannot read {}: {}", jar, e.toString());
            }
        }
        return found;
    }

    private static void collect(Path dataDir, String folder, Map<ResourceLocation, JsonElement> found) {
        try (Stream<Path> files = Files.walk(dataDir)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path rel = dataDir.relativize(file);
                String name = rel.getFileName().toString();
                if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals(folder) || !name.endsWith(".json") || !Files.isRegularFile(file)) continue;
                String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                String idText = rel.getName(0) + ":" + path.substring(0, path.length() - 5);
                try (Reader reader = Files.newBufferedReader(file)) {
                    ResourceLocation id = ResourceLocation.parse(idText);
                    if (!found.containsKey(id)) found.put(id, JsonParser.parseReader(reader));
                } catch (IOException | RuntimeException e) {
                    LOGGER.error("[StandIn] cannot read {} {}: {}", folder, idText, e.toString());
                }
            }
        } catch (IOException e) {
            LOGGER.error("[StandIn] cannot walk {}: {}", dataDir, e.toString());
        }
    }
}
