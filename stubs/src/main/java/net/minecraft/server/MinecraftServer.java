// Plain stand-in of Minecraft's MinecraftServer (not the real game).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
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

/** One overworld, data from the class path, commands, and a tick the host drives. */
public class MinecraftServer implements CommandSource {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn/Server");
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private Commands commands;
    private boolean running = true;
    // stand-in: every message sent to the server console, oldest first.
    public final List<Component> consoleMessages = new ArrayList<>();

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
        // Only events, the overworld and the players are ticked here; the game's tick also handles
        // autosaves, connections and tick-time bookkeeping.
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
    /**
     * waitForShutdown is ignored here, whereas the game's halt also waits for the server thread
     * when it is true.
     */
    public void halt(boolean waitForShutdown) { running = false; LOGGER.info("[StandIn] server stopping"); }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public Commands getCommands() { return commands; }

    // The console as a command source: permission 4, output logged and kept in consoleMessages.
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, 4, "Server", this, null); }

    @Override
    public void sendSystemMessage(Component message) {
        consoleMessages.add(message);
        LOGGER.info("[StandIn] console: {}", message.getString());
    }

    // Every data/<ns>/<folder>/**.json in the class path folders, by id; the first one found wins.
    private static Map<ResourceLocation, JsonElement> scanData(String folder) {
        Map<ResourceLocation, JsonElement> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        try {
            for (URL url : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
                // Only folders on the class path are scanned; data packed in jars is skipped,
                // unlike the game, which also loads data from jar packs.
                if (!url.getProtocol().equals("file")) continue;
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path rel = data.relativize(file);
                        if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals(folder) || !file.toString().endsWith(".json")) continue;
                        String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                        try (Reader in = Files.newBufferedReader(file)) {
                            found.putIfAbsent(id, JsonParser.parseReader(in));
                        } catch (IOException | RuntimeException e) {
                            LOGGER.error("[StandIn] cannot read {} {}: {}", folder, id, e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the data folders", e);
        }
        return found;
    }
}
