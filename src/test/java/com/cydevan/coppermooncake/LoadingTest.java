/*
 * Boots the shared game once and checks what registration produced: the log of the common-setup
 * self-check, the main creative tab's contents and order, the gold rarity on both molds, and the
 * two data components. logOf captures standard error while a runnable runs, and the other test
 * classes reuse it. roundTrip sends a value through a component's JSON codec and then through its
 * network stream codec. Every test reads the static game, which boot sets before any test runs.
 */
package com.cydevan.coppermooncake;

import static org.junit.jupiter.api.Assertions.*;

import com.cydevan.coppermooncake.block.ModBlocks;
import com.cydevan.coppermooncake.data.FilledStack;
import com.cydevan.coppermooncake.data.ModDataComponents;
import com.cydevan.coppermooncake.item.ModCreativeTabs;
import com.cydevan.coppermooncake.item.ModItems;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.Unpooled;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandIn;

/** J1 load + self-check, J23 creative tab, J24 gold rarity, J27 data components. */
class LoadingTest {
    /**
     * Shared by every test in the class; boot assigns it once.
     */
    static StandIn game;

    @BeforeAll
    static void boot() { game = StandIn.boot(); }

    /** Captures what the mod logs while the runnable runs (slf4j-simple writes to System.err). */
    static String logOf(Runnable r) {
        PrintStream old = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so each log write reaches the buffer before it is read. The finally
        // block restores the old stream even when the runnable throws, so a failed assertion
        // inside it does not leave later output captured.
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try { r.run(); } finally { System.setErr(old); }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void selfCheckLogsOnlyOkAndDumpsTheRegisters() {
        // Posting the common-setup event on the mod bus runs the self-check whose output is
        // captured here.
        String log = logOf(() -> game.modBus().post(new FMLCommonSetupEvent()));
        // Any line containing "!!" fails the test, and the whole log becomes the failure message
        // so the offending line can be found.
        assertFalse(log.contains("!!"), log);
        assertTrue(log.contains("OK  面团 9 种 / 月饼 9 种 全部存在"));
        assertTrue(log.contains("OK  耐久 knife = 250") && log.contains("OK  耐久 copper_mooncake_sliced = 4"));
        assertTrue(log.contains("OK  数据组件 filled_item -> coppermooncake:filled_item"));
        assertTrue(log.contains("OK  食物 copper_mooncake 饥饿=6"));
        // Each register dump is checked on its own, with the dump as the message, so a failure
        // names the count that was wrong.
        for (String dump : List.of("物品: 38 项", "效果: 6 项", "实体: 1 项", "配方类型: 1 项 [slicing]", "数据组件: 2 项"))
            assertTrue(log.contains("本 mod 已注册 " + dump), dump);
    }

    @Test
    void creativeTabListsItsEntriesInOrder() {
        CreativeModeTab tab = ModCreativeTabs.MAIN_TAB.get();
        // getDisplayItems reports what buildContents last filled in, so the build must come first.
        // The copy keeps the list fixed for the index checks below.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> items = List.copyOf(tab.getDisplayItems());
        assertEquals(37, items.size());
        assertTrue(items.get(0).is(ModItems.IRON_TEETH_COPPER_MOUTH.get()));
        assertTrue(items.get(3).is(ModItems.DOUGH.get()));
        assertTrue(items.get(12).is(ModItems.PLAIN_MOONCAKE.get()));
        assertTrue(items.get(36).is(ModBlocks.WAXED_OXIDIZED_MOONCAKE_BLOCK.get().asItem()));
        assertTrue(tab.getIconItem().is(ModItems.COPPER_MOONCAKE.get()));
        assertEquals("Copper Mooncake", tab.getDisplayName().getString());
    }

    @Test
    void moldsCarryTheGoldRarityTheHostAddsFromTheEnumExtension() {
        for (Item mold : List.of(ModItems.MOONCAKE_MOLD.get(), ModItems.FILLED_MOONCAKE_MOLD.get())) {
            // The rarity comes from the stack's default RARITY component. name() is the Java enum
            // constant, while getSerializedName() is the namespaced id used in data.
            Rarity rarity = new ItemStack(mold).get(DataComponents.RARITY);
            assertEquals("COPPERMOONCAKE_GOLD", rarity.name());
            assertEquals("coppermooncake:gold", rarity.getSerializedName());
        }
    }

    /**
     * Returns the value after a JSON encode and parse, followed by a network encode and decode of
     * the parsed copy, so a loss in either codec shows in the result. getOrThrow turns a codec
     * error into an exception that fails the caller.
     */
    static <T> T roundTrip(DataComponentType<T> type, T value) {
        JsonElement json = type.codec().encodeStart(JsonOps.INSTANCE, value).getOrThrow();
        T back = type.codec().parse(JsonOps.INSTANCE, json).getOrThrow();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        type.streamCodec().encode(buf, back);
        return type.streamCodec().decode(buf);
    }

    @Test
    void dataComponentsRoundTripAndZeroProgressIsRemoved() {
        // A count of 3 and a custom name give the round trip more than the bare item to preserve,
        // because ItemStack.matches compares the item, the count and the components.
        ItemStack cake = new ItemStack(ModItems.EXPOSED_MOONCAKE.get(), 3);
        cake.set(DataComponents.CUSTOM_NAME, Component.literal("Lunar"));
        FilledStack back = roundTrip(ModDataComponents.FILLED_ITEM.get(), new FilledStack(cake));
        assertTrue(ItemStack.matches(cake, back.stack()));
        // An empty stack must come back as empty rather than fail to encode.
        assertTrue(roundTrip(ModDataComponents.FILLED_ITEM.get(), new FilledStack(ItemStack.EMPTY)).isEmpty());
        assertEquals(1234, roundTrip(ModDataComponents.OXIDATION_PROGRESS.get(), 1234));

        ModDataComponents.setOxidationProgress(cake, 50);
        assertEquals(50, ModDataComponents.getOxidationProgress(cake));
        // Setting progress to 0 removes the component instead of storing a zero, and the getter
        // falls back to 0 when the component is absent.
        ModDataComponents.setOxidationProgress(cake, 0);
        assertFalse(cake.has(ModDataComponents.OXIDATION_PROGRESS.get()));
        assertEquals(0, ModDataComponents.getOxidationProgress(cake));
    }
}
