/*
 * Drives eating, feeding, tooltips and inventory oxidation of mooncakes through real ticks of the
 * shared game. eater makes a uniquely named player at food 10, optionally wearing the teeth; use
 * puts a stack in the main hand, starts using it and ticks; eat does so for 32 ticks, the hold
 * needed to finish a bite. Each test starts at day time 1000, away from the night moon rules, and
 * the old time is put back afterwards.
 */
package com.cydevan.coppermooncake;

import static org.junit.jupiter.api.Assertions.*;

import com.cydevan.coppermooncake.data.FilledStack;
import com.cydevan.coppermooncake.data.ModDataComponents;
import com.cydevan.coppermooncake.effect.ModEffects;
import com.cydevan.coppermooncake.item.ModItems;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.StandIn;

/** J4 J5 J6 J7 J8 J21: eating, feeding, tooltips and cakes oxidizing in the inventory. */
class EatingTest {
    static StandIn game;
    static int players;
    long savedTime;

    /**
     * ConfigTest.config polls configs through this same game, so j21 can change the oxidation
     * stage length.
     */
    @BeforeAll
    static void boot() { game = StandIn.boot(); ConfigTest.game = game; }

    @BeforeEach
    void daytime() { savedTime = game.level().getDayTime(); game.level().setDayTime(1000); }

    @AfterEach
    void restore() { game.level().setDayTime(savedTime); }

    /** A fresh player with the teeth on (damage given) and food 10; null teeth: bare head. */
    static ServerPlayer eater(Integer teethDamage) {
        // The counter keeps player names distinct across tests.
        ServerPlayer p = game.newPlayer("Eater" + (++players));
        if (teethDamage != null) {
            ItemStack teeth = new ItemStack(ModItems.IRON_TEETH_COPPER_MOUTH.get());
            // Damage 99 leaves the teeth one bite from breaking, as
            // teethAtTheirLastDurabilityBreak relies on.
            teeth.set(DataComponents.DAMAGE, teethDamage);
            p.setItemSlot(EquipmentSlot.HEAD, teeth);
        }
        // Food 10 gives a fixed base for reading gains: a copper cake lands at 16 and an exposed
        // one at 12.
        p.getFoodData().setFoodLevel(10);
        return p;
    }

    /** Takes the stack in the main hand, uses it and holds it for `ticks`. */
    static ItemStack use(ServerPlayer p, ItemStack stack, int ticks) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Using starts the hold; the given ticks then run it, and only a hold that reaches 32
        // ticks eats.
        stack.use(p.level(), p, InteractionHand.MAIN_HAND);
        game.tick(ticks);
        return stack;
    }

    static ItemStack eat(ServerPlayer p, ItemLike item, int count) { return use(p, new ItemStack(item, count), 32); }

    static void assertEffect(ServerPlayer p, Holder<MobEffect> effect, int amplifier, int duration) {
        MobEffectInstance e = p.getEffect(effect);
        assertNotNull(e, effect.toString());
        assertEquals(amplifier, e.getAmplifier());
        assertEquals(duration, e.getDuration());
    }

    static int teeth(ServerPlayer p) { return p.getItemBySlot(EquipmentSlot.HEAD).getDamageValue(); }

    /**
     * Counts chat lines whose text matches the translated key, so a broadcast repeated on another
     * day counts twice.
     */
    static long said(ServerPlayer p, String key) {
        String text = Component.translatable(key).getString();
        return p.standInMessages.stream().filter(m -> m.getString().equals(text)).count();
    }

    @Test
    void j4EatingWholeCakesFeedsAppliesEffectsCostsHealthAndWearsTheTeeth() {
        ServerPlayer copper = eater(0);
        assertEquals(1, eat(copper, ModItems.COPPER_MOONCAKE.get(), 2).getCount());
        assertEquals(16, copper.getFoodData().getFoodLevel());
        assertEffect(copper, MobEffects.DAMAGE_RESISTANCE, 0, 3600);
        assertEffect(copper, MobEffects.REGENERATION, 1, 3600);
        assertEquals(20F, copper.getHealth());
        assertEquals(1, teeth(copper));

        ServerPlayer exposed = eater(0);
        // An exposed cake costs 1 health and wears the teeth by 2, giving food +2 and its own
        // effect at amplifier 1 for 6000 ticks.
        assertTrue(eat(exposed, ModItems.EXPOSED_MOONCAKE.get(), 1).isEmpty());
        assertEquals(12, exposed.getFoodData().getFoodLevel());
        assertEffect(exposed, ModEffects.EXPOSED, 1, 6000);
        assertEquals(19F, exposed.getHealth());
        assertEquals(2, teeth(exposed));

        ServerPlayer waxed = eater(0);
        // A waxed oxidized cake gives both effects yet still costs only 1 health, and wears the
        // teeth by 3.
        eat(waxed, ModItems.WAXED_OXIDIZED_MOONCAKE.get(), 1);
        assertEffect(waxed, ModEffects.OXIDATION, 1, 6000);
        assertEffect(waxed, ModEffects.WAXING, 1, 6000);
        assertEquals(19F, waxed.getHealth());
        assertEquals(3, teeth(waxed));
    }

    @Test
    void refreshingAnEffectCostsOneMoreHealth() {
        ServerPlayer p = eater(0);
        eat(p, ModItems.EXPOSED_MOONCAKE.get(), 1);
        // The second cake refreshes the same effect and costs 2, so health is 20 - 1 - 2 = 17 and
        // teeth wear is 2 + 2 = 4.
        eat(p, ModItems.EXPOSED_MOONCAKE.get(), 1);
        assertEquals(17F, p.getHealth());
        assertEquals(4, teeth(p));
    }

    @Test
    void withoutTheTeethNothingIsEaten() {
        ServerPlayer p = eater(null);
        // Without teeth the cake stays, one message is sent, and food, effects and health are
        // untouched.
        assertEquals(1, eat(p, ModItems.EXPOSED_MOONCAKE.get(), 1).getCount());
        assertEquals(1, said(p, "message.coppermooncake.need_iron_teeth"));
        assertEquals(10, p.getFoodData().getFoodLevel());
        assertTrue(p.getActiveEffects().isEmpty());
        assertEquals(20F, p.getHealth());
    }

    @Test
    void aFullMoonNightIsFreeDoublesGoodEffectsAndBroadcastsOncePerDay() {
        // 18000 on day 0 is a full-moon night; the cakes eaten then cost no health.
        game.level().setDayTime(18000);
        ServerPlayer p = eater(0);
        eat(p, ModItems.EXPOSED_MOONCAKE.get(), 1);
        eat(p, ModItems.EXPOSED_MOONCAKE.get(), 1);
        assertEquals(20F, p.getHealth());
        // The exposed effect stays at 6000, while the copper cake's good effects double from 3600
        // to 7200.
        assertEffect(p, ModEffects.EXPOSED, 1, 6000);
        eat(p, ModItems.COPPER_MOONCAKE.get(), 1);
        assertEffect(p, MobEffects.DAMAGE_RESISTANCE, 0, 7200);
        assertEffect(p, MobEffects.REGENERATION, 1, 7200);
        // Three cakes on the same night give one broadcast; eight days later is the next full moon
        // and a second one.
        assertEquals(1, said(p, "message.coppermooncake.moon.festival"));
        game.level().setDayTime(18000 + 8 * 24000);
        eat(p, ModItems.COPPER_MOONCAKE.get(), 1);
        assertEquals(2, said(p, "message.coppermooncake.moon.festival"));
    }

    @Test
    void teethAtTheirLastDurabilityBreak() {
        ServerPlayer p = eater(99);
        // One bite of wear on damage 99 breaks the teeth: the head slot empties and the player is
        // told.
        eat(p, ModItems.COPPER_MOONCAKE.get(), 1);
        assertTrue(p.getItemBySlot(EquipmentSlot.HEAD).isEmpty());
        assertEquals(1, said(p, "message.coppermooncake.iron_teeth.broken"));
    }

    @Test
    void j5ASliceGivesTierIEffectsAndIsGoneAfterFourBites() {
        ServerPlayer p = eater(0);
        ItemStack slice = new ItemStack(ModItems.WAXED_EXPOSED_MOONCAKE_SLICED.get());
        for (int bite = 1; bite <= 3; bite++) {
            use(p, slice, 32);
            // Each bite adds one damage to the slice and reapplies exposed at amplifier 0 and
            // waxing at amplifier 1, both for 2400 ticks.
            assertEquals(bite, slice.getDamageValue());
            assertEffect(p, ModEffects.EXPOSED, 0, 2400);
            assertEffect(p, ModEffects.WAXING, 1, 2400);
        }
        // The fourth bite uses the slice up; each bite wore the teeth by 1.
        use(p, slice, 32);
        assertTrue(p.getMainHandItem().isEmpty());
        assertEquals(4, teeth(p));
    }

    @Test
    void j6LettingGoEarlyIsLoggedAndEatsNothing() {
        ServerPlayer p = eater(0);
        ItemStack cake = new ItemStack(ModItems.EXPOSED_MOONCAKE.get());
        String log = LoadingTest.logOf(() -> {
            // Held for 20 ticks, then released; the extra 20 ticks show that nothing finishes
            // later.
            use(p, cake, 20);
            p.releaseUsingItem();
            game.tick(20);
        });
        // The log names the player and the 20 ticks held against the 32 needed.
        assertTrue(log.contains(p.getName().getString() + " 蓄力 20 tick, 未达 32"), log);
        assertEquals(1, cake.getCount());
        assertEquals(10, p.getFoodData().getFoodLevel());
        assertTrue(p.getActiveEffects().isEmpty());
        assertEquals(0, teeth(p));
    }

    static Rabbit rabbit() {
        Rabbit r = EntityType.RABBIT.create(game.level());
        game.level().addFreshEntity(r);
        return r;
    }

    @Test
    void j7FeedingARabbitMakesAMoonRabbitAndAFlavourWithoutEffectsPasses() {
        // Feeding needs no teeth: this player has none.
        ServerPlayer p = eater(null);
        Rabbit r = rabbit();
        ItemStack cake = new ItemStack(ModItems.EXPOSED_MOONCAKE.get(), 2);
        p.setItemInHand(InteractionHand.MAIN_HAND, cake);
        // Feeding a rabbit takes one cake, names it Moon Rabbit, keeps it from despawning, and
        // gives exposed for 1200 ticks plus endless glowing and jump boost at amplifier 2.
        assertEquals(InteractionResult.SUCCESS, p.interactOn(r, InteractionHand.MAIN_HAND));
        assertEquals(1, cake.getCount());
        assertEquals("Moon Rabbit", r.getName().getString());
        assertTrue(r.isPersistenceRequired());
        assertEquals(1200, r.getEffect(ModEffects.EXPOSED).getDuration());
        assertTrue(r.getEffect(MobEffects.GLOWING).isInfiniteDuration());
        assertEquals(2, r.getEffect(MobEffects.JUMP).getAmplifier());
        assertTrue(r.getEffect(MobEffects.JUMP).isInfiniteDuration());

        Rabbit plain = rabbit();
        ItemStack copper = new ItemStack(ModItems.COPPER_MOONCAKE.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, copper);
        // With the copper cake the interaction passes: the cake stays, and the rabbit gets no
        // effects and may still despawn.
        assertEquals(InteractionResult.PASS, p.interactOn(plain, InteractionHand.MAIN_HAND));
        assertEquals(1, copper.getCount());
        assertFalse(plain.isPersistenceRequired());
        assertTrue(plain.getActiveEffects().isEmpty());
        // Both rabbits are removed so they do not stay in the shared level for later tests.
        r.discard();
        plain.discard();
    }

    static List<String> tooltip(ItemStack stack) {
        // Renders each tooltip line to plain text, with an empty context and no player.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void j8Tooltips() {
        ItemStack cake = new ItemStack(ModItems.COPPER_MOONCAKE.get());
        // 36000 is half of the default 72000 ticks per stage, shown as Oxidizing: 50%.
        ModDataComponents.setOxidationProgress(cake, 36000);
        assertEquals(List.of("Copper Mooncake", "Resistance I and Regeneration II for 3 minutes, at no health cost",
                "On a full-moon night: no health cost, and good effects last twice as long",
                "Use on a creature to feed it; a rabbit becomes a Moon Rabbit", "Oxidizing: 50%"), tooltip(cake));
        assertEquals(List.of("Dough", "Smokes into a Plain Mooncake, or mix it with copper", "A plain mooncake has no special effects"),
                tooltip(new ItemStack(ModItems.DOUGH.get())));
        assertEquals(List.of("Copper Dough", "Smokes into: Copper Mooncake"), tooltip(new ItemStack(ModItems.COPPER_DOUGH.get())));
        assertEquals(List.of("Mooncake Mold", "Use with dough, a mooncake or a slice in your off hand to fill it"),
                tooltip(new ItemStack(ModItems.MOONCAKE_MOLD.get())));
        ItemStack mold = new ItemStack(ModItems.FILLED_MOONCAKE_MOLD.get());
        // A filled mold without the filled-item component reads as not filled.
        assertEquals(List.of("Filled Mooncake Mold", "Not filled"), tooltip(mold));
        mold.set(ModDataComponents.FILLED_ITEM.get(), new FilledStack(new ItemStack(ModItems.EXPOSED_MOONCAKE.get())));
        assertEquals(List.of("Filled Mooncake Mold", "Filled with: Exposed Mooncake"), tooltip(mold));
    }

    @Test
    void j21CakesOxidizeInTheInventoryKeepingCountAndNameWaxedAndOxidizedNever() throws Exception {
        // 200 ticks per stage lets a whole stage pass within the test; finally puts the default
        // back.
        ConfigTest.config("{\"itemOxidation\":{\"ticksPerStage\":200}}");
        try {
            ServerPlayer p = eater(null);
            ItemStack named = new ItemStack(ModItems.COPPER_MOONCAKE.get(), 3);
            named.set(DataComponents.CUSTOM_NAME, Component.literal("Grandma's"));
            p.getInventory().setItem(5, named);
            p.getInventory().setItem(6, new ItemStack(ModItems.WAXED_MOONCAKE.get()));
            p.getInventory().setItem(7, new ItemStack(ModItems.OXIDIZED_MOONCAKE.get()));
            game.tick(100);
            // Progress grows by one per tick: 100 after 100 ticks.
            assertEquals(100, ModDataComponents.getOxidationProgress(named));
            game.tick(100);
            ItemStack now = p.getInventory().getItem(5);
            // At 200 the slot holds the next stage, so it is read again; the exposed cake keeps
            // the count of 3 and the custom name, and the player is told once.
            assertTrue(now.is(ModItems.EXPOSED_MOONCAKE.get()));
            assertEquals(3, now.getCount());
            assertEquals("Grandma's", now.getHoverName().getString());
            assertEquals(1, said(p, "message.coppermooncake.oxidation.advanced"));
            // Waxed and already oxidized cakes gain no progress and keep their item.
            for (int slot : new int[] {6, 7}) assertEquals(0, ModDataComponents.getOxidationProgress(p.getInventory().getItem(slot)));
            assertTrue(p.getInventory().getItem(6).is(ModItems.WAXED_MOONCAKE.get()));
            assertTrue(p.getInventory().getItem(7).is(ModItems.OXIDIZED_MOONCAKE.get()));
        } finally {
            ConfigTest.config("{}");
        }
    }

    @Test
    void aNewMoonTriplesTheOxidationGain() {
        // Day 4 is a new moon; at time 1000 of that day, 100 ticks give 300 progress, three per
        // tick.
        game.level().setDayTime(4 * 24000 + 1000);
        ServerPlayer p = eater(null);
        ItemStack cake = new ItemStack(ModItems.WEATHERED_MOONCAKE.get());
        p.getInventory().setItem(9, cake);
        game.tick(100);
        assertEquals(300, ModDataComponents.getOxidationProgress(cake));
    }
}
