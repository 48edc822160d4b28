/*
 * Drives the mooncake mold through player use on the shared server. The tests cover loading a cake
 * from the off hand, unloading it, charging by holding use for a number of ticks, and firing a
 * MooncakeProjectile. They also cover what the projectile does on impact, the home-run
 * advancement, deflection by a knife, the client charge bar and the renderer registration. Each
 * player is placed at its own x so throws in one test cannot hit entities from another. fire()
 * finds the projectile by searching near the thrower for one it owns.
 */
package com.cydevan.coppermooncake;

import static org.junit.jupiter.api.Assertions.*;

import com.cydevan.coppermooncake.data.ModDataComponents;
import com.cydevan.coppermooncake.effect.ModEffects;
import com.cydevan.coppermooncake.entity.ModEntities;
import com.cydevan.coppermooncake.entity.MooncakeProjectile;
import com.cydevan.coppermooncake.item.ModItems;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandIn;

/** J9 mold, J10 charge + release, J11 projectile, J12 charge bar, J13 renderer. */
class MoldTest {
    static StandIn game;
    /**
     * Counts the players made so far. Because it is static and the world is shared, every call to
     * player() moves further along x: 3000, then 3020, 3040, and so on.
     */
    static int spot;

    @BeforeAll
    static void boot() { game = StandIn.boot(); }

    /** A fresh player alone at x = 3000 + 20n, looking along +z. */
    static ServerPlayer player(String name) {
        ServerPlayer p = game.newPlayer(name);
        // A default yaw of 0 faces +z, and z 0.5 centres the player on the block, so throws travel
        // straight along +z.
        p.moveTo(3000 + 20 * spot++, 64, 0.5);
        return p;
    }

    /**
     * Builds a FILLED_MOONCAKE_MOLD that holds the given cake in its FILLED_ITEM component.
     */
    static ItemStack filled(ItemStack cake) {
        ItemStack mold = new ItemStack(ModItems.FILLED_MOONCAKE_MOLD.get());
        ModDataComponents.writeFilled(mold, cake, "test");
        return mold;
    }

    static InteractionResult use(Player p) { return p.getMainHandItem().use(p.level(), p, InteractionHand.MAIN_HAND).getResult(); }

    /** Holds a filled mold for `ticks` server ticks, lets go; the projectile it fired (or null). */
    static MooncakeProjectile fire(ServerPlayer p, ItemStack cake, int ticks) {
        // Use starts the charge, the server ticks while the mold stays in hand, and releasing
        // fires it. The held tick count is what the damage and speed depend on.
        p.setItemInHand(InteractionHand.MAIN_HAND, filled(cake));
        use(p);
        game.tick(ticks);
        p.releaseUsingItem();
        // The box around the thrower is widened by 3 and filtered by owner, so a projectile from
        // another player is never returned. null means nothing was fired.
        return game.level().getEntitiesOfClass(MooncakeProjectile.class, p.getBoundingBox().inflate(3), e -> e.getOwner() == p)
                .stream().findFirst().orElse(null);
    }

    static void flyUntilHit(MooncakeProjectile pr) {
        // Ticks at most 10 times, stopping early once the projectile is gone. The assertion makes
        // sure it actually hit something within that window.
        for (int i = 0; i < 10 && !pr.isRemoved(); i++) game.tick(1);
        assertTrue(pr.isRemoved());
    }

    static <T extends Entity> T spawn(T e, double x, double y, double z) {
        // The position is set before the entity is added, so it enters the level where the test
        // expects it.
        e.setPos(x, y, z);
        e.level().addFreshEntity(e);
        return e;
    }

    /**
     * The height 65.3 lifts a rabbit, which is 0.5 tall, so its box spans the player's eye height
     * of 65.62.
     */
    static Rabbit rabbit(double x, double z) { return spawn(new Rabbit(EntityType.RABBIT, game.level()), x, 65.3, z); }

    static ItemStack copper() { return new ItemStack(ModItems.COPPER_MOONCAKE.get()); }

    /**
     * Returns the most recent sound the level recorded.
     */
    static Object lastSound() { return game.level().sounds.get(game.level().sounds.size() - 1).sound(); }

    static GuiGraphics.Blit hud(String sprite, int w, int h, int tw, int th) {
        // The expected blit for one attack-indicator sprite, as drawn at screen position 205,129
        // with the given size and texture size.
        return new GuiGraphics.Blit(ResourceLocation.withDefaultNamespace("hud/crosshair_attack_indicator_" + sprite), 205, 129, w, h, 0, 0, tw, th);
    }

    /**
     * Checks that the player's latest message is the mold translation with this key.
     */
    static void told(Player p, String key) { assertEquals(Component.translatable("message.coppermooncake.mold." + key), p.standInMessages.get(p.standInMessages.size() - 1)); }

    @Test
    void moldLoadsOneCakeFromTheOffHandAndSneakUseUnloadsIt() {
        ServerPlayer p = player("MoldLoad");
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.MOONCAKE_MOLD.get()));
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.COPPER_MOONCAKE.get(), 3));
        // Loading takes one cake from the off-hand stack of 3, which leaves 2. The mold item
        // becomes the filled mold, and its component holds a single copper mooncake.
        assertEquals(InteractionResult.CONSUME, use(p));
        ItemStack mold = p.getMainHandItem();
        assertTrue(mold.is(ModItems.FILLED_MOONCAKE_MOLD.get()));
        assertTrue(ItemStack.matches(copper(), mold.get(ModDataComponents.FILLED_ITEM.get()).stack()));
        assertEquals(2, p.getOffhandItem().getCount());

        p.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        p.setShiftKeyDown(true);
        // Sneak-use unloads the cake into the empty off hand instead of starting a charge, so no
        // item is being used afterwards.
        assertEquals(InteractionResult.CONSUME, use(p));
        assertFalse(p.isUsingItem());
        assertTrue(ItemStack.matches(copper(), p.getOffhandItem()));
        assertTrue(p.getMainHandItem().is(ModItems.MOONCAKE_MOLD.get()));   // an empty mold again, ready to load
        p.setShiftKeyDown(false);
        // Once sneaking stops, the same use loads the cake again and empties the off hand.
        assertEquals(InteractionResult.CONSUME, use(p));
        assertTrue(p.getMainHandItem().is(ModItems.FILLED_MOONCAKE_MOLD.get()));
        assertTrue(p.getOffhandItem().isEmpty());
    }

    @Test
    void moldNeedsACakeInTheOffHandAndUnloadGoesToInventoryElseTheGround() {
        ServerPlayer p = player("MoldBranches");
        ItemStack mold = new ItemStack(ModItems.MOONCAKE_MOLD.get());
        p.setItemInHand(InteractionHand.MAIN_HAND, mold);
        for (ItemStack off : List.of(new ItemStack(Items.STICK), ItemStack.EMPTY)) {
            p.setItemInHand(InteractionHand.OFF_HAND, off);
            // Both a non-cake item and an empty off hand fail, leave the very same mold stack in
            // hand and send the need_offhand message.
            assertEquals(InteractionResult.FAIL, use(p));
            assertSame(mold, p.getMainHandItem());
            told(p, "need_offhand");
        }
        // a mold that already holds a cake loads nothing more and keeps it
        ItemStack held = new ItemStack(ModItems.MOONCAKE_MOLD.get());
        ModDataComponents.writeFilled(held, new ItemStack(ModItems.EXPOSED_MOONCAKE.get()), "test");
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        p.setItemInHand(InteractionHand.OFF_HAND, copper());
        // A plain mold that already carries filled data refuses to load, so the off-hand cake
        // stays at count 1.
        assertEquals(InteractionResult.FAIL, use(p));
        assertSame(held, p.getMainHandItem());
        assertEquals(1, p.getOffhandItem().getCount());
        p.setItemInHand(InteractionHand.MAIN_HAND, mold);
        p.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        p.setShiftKeyDown(true);
        assertEquals(InteractionResult.FAIL, use(p));   // nothing to take out of an empty mold

        // off hand full: into the inventory
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.STICK));
        p.setItemInHand(InteractionHand.MAIN_HAND, filled(new ItemStack(ModItems.EXPOSED_MOONCAKE.get())));
        // The main hand is hotbar slot 0 and holds the mold, so the first free inventory slot for
        // the unloaded cake is 1.
        assertEquals(InteractionResult.CONSUME, use(p));
        assertTrue(p.getInventory().getItem(1).is(ModItems.EXPOSED_MOONCAKE.get()));
        // inventory full too: dropped at the player
        for (int i = 1; i < 36; i++) p.getInventory().setItem(i, new ItemStack(Items.STICK, 64));
        p.setItemInHand(InteractionHand.MAIN_HAND, filled(new ItemStack(ModItems.DOUGH.get())));
        assertEquals(InteractionResult.CONSUME, use(p));
        List<ItemEntity> drops = game.level().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox().inflate(2), e -> true);
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(ModItems.DOUGH.get()));
        assertFalse(ModDataComponents.hasFilled(p.getMainHandItem()));
        // The drop is removed so it does not stay in the shared level.
        drops.get(0).discard();
    }

    @Test
    void releaseAfterThirtyTicksFiresTheCakeStraightAtHalfSpeed() {
        ServerPlayer p = player("MoldFire");
        MooncakeProjectile pr = fire(p, new ItemStack(ModItems.EXPOSED_MOONCAKE.get()), 30);
        // A 30-tick charge gives 9 damage at speed 2.6 along +z. The mold drops its cake and
        // returns to the empty mold.
        assertEquals(9.0F, pr.getImpactDamage(), 1e-4);
        assertEquals(2.6, pr.getDeltaMovement().z, 1e-5);
        assertTrue(pr.getItem().is(ModItems.EXPOSED_MOONCAKE.get()));
        ItemStack hand = p.getMainHandItem();
        assertTrue(hand.is(ModItems.MOONCAKE_MOLD.get()) && !hand.has(ModDataComponents.FILLED_ITEM.get()));
        assertEquals(SoundEvents.ARROW_SHOOT, lastSound());
        Vec3 start = pr.position();
        game.tick(3);
        // Three ticks at 2.6 per tick move the projectile exactly 7.8 along z, and the speed stays
        // 2.6, so neither drag nor gravity applies.
        assertEquals(start.add(0, 0, 7.8).distanceTo(pr.position()), 0, 1e-4);   // no drag, no gravity
        assertEquals(2.6, pr.getDeltaMovement().length(), 1e-5);
        pr.discard();
    }

    @Test
    void damageRisesInTwoBandsAndAnEmptyMoldDoesNotCharge() {
        ServerPlayer p = player("MoldBands");
        // Each row is held ticks, expected damage and expected speed. Together with the 30-tick
        // throw (9 damage at 2.6) and the 59- and 60-tick throws below (48.1 and 50 damage), they
        // show damage reaching 50 at 60 ticks and 70 ticks giving the same 50.
        float[][] want = {{50, 31.0F, 4.2F}, {70, 50.0F, 5.0F}};
        for (float[] w : want) {
            MooncakeProjectile pr = fire(p, copper(), (int) w[0]);
            assertEquals(w[1], pr.getImpactDamage(), 1e-4);
            assertEquals(w[2], pr.getDeltaMovement().length(), 1e-5);
            pr.discard();
        }
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.FILLED_MOONCAKE_MOLD.get()));
        // A filled-mold item with no FILLED_ITEM component has nothing to throw. Use fails without
        // starting a charge and sends the empty message.
        assertEquals(InteractionResult.FAIL, use(p));
        assertFalse(p.isUsingItem());
        told(p, "empty");
    }

    @Test
    void projectileNamedByItsCakeHitsARabbitWithTheFlavourAndAPlayerWithVomit() {
        ServerPlayer p = player("Pitcher");
        // The rabbit stands 4 blocks ahead of the thrower, at z 4.5 against z 0.5.
        Rabbit rabbit = rabbit(p.getX(), 4.5);
        ItemStack cake = new ItemStack(ModItems.EXPOSED_MOONCAKE.get());
        cake.set(DataComponents.CUSTOM_NAME, Component.literal("Lunar"));
        MooncakeProjectile pr = fire(p, cake, 10);   // damage 3
        assertEquals("Lunar", pr.getName().getString());
        flyUntilHit(pr);
        // The 3 damage of a 10-tick throw equals a rabbit's 3 maximum health, so it dies, and it
        // also receives the cake's EXPOSED effect at amplifier 1 for about 100 ticks.
        assertEquals(0.0F, rabbit.getHealth());
        MobEffectInstance exposed = rabbit.getEffect(ModEffects.EXPOSED);
        assertTrue(exposed.getAmplifier() == 1 && Math.abs(exposed.getDuration() - 100) <= 1);
        // The projectile must have broadcast entity event 3 when it hit.
        assertTrue(game.level().entityEvents.stream().anyMatch(e -> e.entity() == pr && e.id() == 3));

        ServerPlayer target = game.newPlayer("Catcher");
        target.moveTo(p.getX(), 64, 4.5);
        flyUntilHit(fire(p, copper(), 30));
        // A 30-tick throw deals 9, so a player starting at 20 health is left with 11 and gets 40
        // ticks of VOMIT.
        assertEquals(11.0F, target.getHealth(), 1e-4);
        assertEquals(40, target.getEffect(ModEffects.VOMIT).getDuration(), 1);
    }

    @Test
    void aFullChargeFromAPlayerIsAHomeRunButNotJustBelowNorFromARabbit() {
        ServerPlayer p = player("Slugger");
        AdvancementProgress done = p.getAdvancements().getOrStartProgress(game.server().getAdvancements().get(ResourceLocation.parse("coppermooncake:home_run")));
        rabbit(p.getX(), 6.5);
        // A 59-tick charge reaches only 48.1 damage, short of full, so the thrower gets neither
        // the advancement nor the hunger effect.
        flyUntilHit(fire(p, copper(), 59));   // 48.1
        assertFalse(p.hasEffect(MobEffects.HUNGER));
        assertFalse(done.isDone());

        rabbit(p.getX(), 6.5);
        // At 60 ticks the charge is full, so the kill grants the home_run advancement and gives
        // the thrower Hunger with amplifier 4 for 100 ticks.
        flyUntilHit(fire(p, copper(), 60));
        assertTrue(done.isDone());
        assertEquals(4, p.getEffect(MobEffects.HUNGER).getAmplifier());
        assertEquals(100, p.getEffect(MobEffects.HUNGER).getDuration(), 1);

        Rabbit thrower = rabbit(p.getX() + 5, 0.5);
        Rabbit hit = rabbit(thrower.getX(), 4.5);
        // A rabbit-owned projectile given full damage directly still kills its target. No entity
        // gets hunger, so that outcome needs a player thrower.
        MooncakeProjectile pr = spawn(new MooncakeProjectile(game.level(), thrower, copper()), thrower.getX(), 65.3, 0.5);
        pr.setImpactDamage(50.0F);
        pr.setLaunchVelocity(new Vec3(0, 0, 2));
        flyUntilHit(pr);
        assertTrue(hit.isDeadOrDying());
        assertFalse(thrower.hasEffect(MobEffects.HUNGER) || hit.hasEffect(MobEffects.HUNGER));
    }

    @Test
    void aKnifeSendsTheCakeBackAlongTheLookWhileAStickJustHitsIt() {
        ServerPlayer p = player("Thrower");
        ServerPlayer batter = game.newPlayer("Batter");
        batter.moveTo(p.getX(), 64, 10.5);
        // The batter stands 10 blocks ahead, where the cake flying along +z arrives within a few
        // ticks.
        batter.setYRot(180);   // looking back along -z
        batter.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STICK));
        MooncakeProjectile pr = fire(p, copper(), 30);
        game.tick(3);
        assertSame(pr, game.attackAimed(batter));   // the crosshair picks the flying cake
        assertSame(p, pr.getOwner());
        // A stick hit leaves the owner and the velocity unchanged.
        assertEquals(2.6, pr.getDeltaMovement().z, 1e-5);

        batter.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.KNIFE.get()));
        assertSame(pr, game.attackAimed(batter));
        assertSame(batter, pr.getOwner());
        // A knife hit makes the batter the owner and sends the cake back along the batter's look
        // at speed 1.6, with a shield-block sound.
        assertEquals(-1.6, pr.getDeltaMovement().z, 1e-5);
        assertEquals(SoundEvents.SHIELD_BLOCK, lastSound());
        flyUntilHit(pr);   // back into the thrower
        // The returned cake still deals its 9 damage: the thrower drops from 20 to 11, and the
        // batter is untouched.
        assertEquals(11.0F, p.getHealth(), 1e-4);
        assertEquals(20.0F, batter.getHealth());
    }

    @Test
    void chargeBarDrawsNothingThenCroppedProgressThenTheFullSprite() {
        // Uses the client player, which is shared, so the finally block below must release the use
        // and empty the hand.
        LocalPlayer p = game.client().player;
        p.setItemInHand(InteractionHand.MAIN_HAND, filled(copper()));
        try {
            assertEquals(InteractionResult.CONSUME, p.getMainHandItem().use(p.level(), p, InteractionHand.MAIN_HAND).getResult());
            assertTrue(game.renderGui().standInBlits.isEmpty());
            String log = LoadingTest.logOf(() -> {
                game.tick(30);
                // After 30 ticks the charge is half of the 60 needed, so the progress sprite is
                // cropped to 8 of its 16 pixels over the background. At 70 ticks only the full
                // sprite is drawn.
                assertEquals(List.of(hud("background", 16, 4, 16, 4), hud("progress", 8, 4, 16, 4)), game.renderGui().standInBlits);
                game.tick(40);
                assertEquals(List.of(hud("full", 16, 16, 16, 16)), game.renderGui().standInBlits);
            });
            // A split limit of -1 keeps trailing empty pieces, so the count is correct even when
            // the phrase ends the log. Each charge message must appear exactly once over the 70
            // ticks, not once per tick.
            assertEquals(1, log.split("开始蓄力", -1).length - 1, log);
            assertEquals(1, log.split("已蓄满", -1).length - 1, log);
        } finally {
            p.releaseUsingItem();
            p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }

    @Test
    void projectileRendererIsAThrownItemRenderer() {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
        // Posting the registration event fills the map with whatever renderers the mod registers.
        game.modBus().post(new EntityRenderersEvent.RegisterRenderers(renderers));
        assertInstanceOf(ThrownItemRenderer.class, renderers.get(ModEntities.MOONCAKE_PROJECTILE.get()));
    }
}
