// Stand-in start and test harness (boots the plain stand-in game; not a class of the real game).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The stand-in game, once per JVM: a client with its integrated server, game directory = working directory.
 * Boot: bootstrap, mods, RegisterEvent (blocks, items, the rest), configs, FMLCommonSetupEvent,
 * RegisterRenderers, server start, then the client joins with a LocalPlayer.
 */
public final class StandIn {
    private static final Logger LOGGER = LoggerFactory.getLogger("StandIn");
    private static StandIn instance;
    private final Map<String, ModContainer> mods;
    private final Minecraft client;
    private final MinecraftServer server;
    private int ticks;

    private StandIn() throws Exception {
        LOGGER.info("[StandIn] booting in {}", FMLPaths.GAMEDIR.get());
        Bootstrap.bootStrap();
        client = new Minecraft();
        mods = ModLoader.loadMods(StandIn.class.getClassLoader(), Dist.CLIENT);
        List<ResourceLocation> order = new ArrayList<>(BuiltInRegistries.REGISTRY.keySet());
        order.sort(Comparator.comparingInt(id -> id.equals(Registries.BLOCK.location()) ? 0 : id.equals(Registries.ITEM.location()) ? 1 : 2));
        for (ResourceLocation id : order) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(id);
            postToMods(new RegisterEvent(registry.key(), registry));
        }
        LOGGER.info("[StandIn] registries filled: {} items, {} blocks", BuiltInRegistries.ITEM.keySet().size(), BuiltInRegistries.BLOCK.keySet().size());
        for (ModContainer mod : mods.values()) for (ModConfig config : mod.standInConfigs) config.standInLoad();
        postToMods(new FMLCommonSetupEvent());
        postToMods(new EntityRenderersEvent.RegisterRenderers(client.standInRenderers));
        server = new MinecraftServer();
        server.startServer();
        client.level = new ClientLevel();
        client.player = new LocalPlayer(client, client.level);
        client.level.addFreshEntity(client.player);
        LOGGER.info("[StandIn] boot done: mods {}", mods.keySet());
    }

    private void postToMods(Event event) {
        for (ModContainer mod : mods.values()) mod.getEventBus().post(event);
    }

    public static synchronized StandIn boot() {
        if (instance == null) {
            // the event bus logs through log4j-api: its plain logger, without the "no implementation" warning
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            try {
                instance = new StandIn();
            } catch (Exception e) {
                throw new IllegalStateException("Stand-in boot failed", e);
            }
        }
        return instance;
    }

    public MinecraftServer server() { return server; }
    public ServerLevel level() { return server.overworld(); }
    public Minecraft client() { return client; }

    // The mod bus of the first mod found.
    public IEventBus modBus() { return mods.values().iterator().next().getEventBus(); }

    // A player (offline profile) joins the server at the spawn.
    public ServerPlayer newPlayer(String name) { return server.getPlayerList().addNewPlayer(name); }

    // n game ticks: server tick, client tick and a HUD frame; configs are checked every 20 ticks.
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            client.tick();
            renderGui();
            if (++ticks % 20 == 0) pollConfigs();
        }
    }

    // The attack key, as the client does it: the nearest pickable entity whose box the look ray crosses within reach
    // (3 blocks) is attacked; that entity, or null when the crosshair is on none.
    public Entity attackAimed(Player player) {
        Vec3 eye = player.getEyePosition(), end = eye.add(player.getLookAngle().scale(3.0));
        Entity target = null;
        double nearest = Double.MAX_VALUE;
        for (Entity e : player.level().getEntities(player, new AABB(eye, end).inflate(1.0), Entity::isPickable)) {
            Optional<Vec3> at = e.getBoundingBox().clip(eye, end);
            if (at.isPresent() && at.get().distanceToSqr(eye) < nearest) {
                target = e;
                nearest = at.get().distanceToSqr(eye);
            }
        }
        if (target != null) player.attack(target);
        return target;
    }

    // One HUD frame of the client; the returned graphics lists what was drawn.
    public GuiGraphics renderGui() {
        GuiGraphics graphics = new GuiGraphics();
        client.gui.render(graphics, DeltaTracker.ZERO);
        return graphics;
    }

    // Re-reads each config file that changed since it was read (posting ModConfigEvent.Reloading); how many did.
    public int pollConfigs() {
        int reloaded = 0;
        for (ModContainer mod : mods.values()) for (ModConfig config : mod.standInConfigs) if (config.standInPoll()) reloaded++;
        return reloaded;
    }

    // Runs a command line as the server console; the command's result, 0 on failure.
    public int command(String line) { return server.getCommands().standInRun(server.createCommandSourceStack(), line); }
}
