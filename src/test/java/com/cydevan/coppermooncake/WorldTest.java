/*
 * Exercises the mooncake blocks and the two commands in the shared level. It covers stage-by-stage
 * oxidation on random ticks and how neighbours, the moon phase, wax and the config switch scale
 * the chance. It also checks who may run recipecheck, and how the beam breaks dirt, stops at stone
 * and strikes an entity. The block tests work at AT and its east and west neighbours. restore
 * resets the config, the random tick speed back to 3 and those three blocks after every test, so
 * tests do not leak state into each other.
 */
package com.cydevan.coppermooncake;

import static com.cydevan.coppermooncake.block.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.*;

import com.cydevan.coppermooncake.config.CopperMooncakeConfig;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.StandIn;

/** J22 mooncake blocks oxidize on random ticks, J25 /coppermooncake recipecheck, J26 the shockwave beam. */
class WorldTest {
    static StandIn game;
    static ServerLevel level;
    /**
     * Chosen far from the other test areas. AROUND is exactly the set of blocks restore clears.
     */
    static final BlockPos AT = new BlockPos(-500, 70, -500);
    static final List<BlockPos> AROUND = List.of(AT, AT.relative(Direction.EAST), AT.relative(Direction.WEST));

    @BeforeAll
    static void boot() { game = StandIn.boot(); level = game.level(); }

    @AfterEach
    void restore() {
        CopperMooncakeConfig.resetToDefaults();
        level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(3, game.server());
        for (BlockPos p : AROUND) level.setBlockAndUpdate(p, Blocks.AIR.defaultBlockState());
    }

    static void place(BlockPos pos, Supplier<Block> block) { level.setBlockAndUpdate(pos, block.get().defaultBlockState()); }

    static Block at(BlockPos pos) { return level.getBlockState(pos).getBlock(); }

    @Test
    void aCopperMooncakeBlockStepsToOxidizedOnRandomTicksAndStops() {
        // A chance of 1.0 and the maximum random tick speed make each tick advance the block one
        // stage.
        CopperMooncakeConfig.blockOxidizeChance = 1.0;
        // every randomly ticking block is picked each tick
        level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(4096, game.server());
        place(AT, COPPER_MOONCAKE_BLOCK);
        for (Supplier<Block> next : List.<Supplier<Block>>of(EXPOSED_MOONCAKE_BLOCK, WEATHERED_MOONCAKE_BLOCK, OXIDIZED_MOONCAKE_BLOCK)) {
            game.tick(1);
            assertSame(next.get(), at(AT));
        }
        // Oxidized is the last stage, so five more ticks leave it unchanged.
        game.tick(5);
        assertSame(OXIDIZED_MOONCAKE_BLOCK.get(), at(AT));
    }

    /** The host's random tick of the block at AT with a random whose nextFloat is r; whether it oxidized. */
    static boolean oxidizes(Supplier<Block> block, float r) {
        place(AT, block);
        level.getBlockState(AT).randomTick(level, AT, new RandomSource() {
            public int nextInt(int bound) { return 0; }
            public float nextFloat() { return r; }
        });
        return at(AT) != block.get();
    }

    @Test
    void neighboursMoonWaxAndTheSwitchScaleTheChance() {
        long time = level.getDayTime();
        try {
            level.setDayTime(6000); // full moon, day: x1
            CopperMooncakeConfig.blockOxidizeChance = 0.4;
            // At base chance 0.4, 0.39 oxidizes and 0.41 does not.
            assertTrue(oxidizes(COPPER_MOONCAKE_BLOCK, 0.39f));
            assertFalse(oxidizes(COPPER_MOONCAKE_BLOCK, 0.41f));
            place(AT.relative(Direction.EAST), OXIDIZED_MOONCAKE_BLOCK); // boosted x2
            // An oxidized neighbour doubles the chance to 0.8, so 0.79 passes and 0.81 fails.
            assertTrue(oxidizes(EXPOSED_MOONCAKE_BLOCK, 0.79f));
            assertFalse(oxidizes(EXPOSED_MOONCAKE_BLOCK, 0.81f));
            place(AT.relative(Direction.WEST), WAXED_MOONCAKE_BLOCK); // waxed wins: x0.25
            // With a waxed neighbour also present, the threshold falls between 0.09 and 0.11, i.e.
            // 0.4 × 0.25 = 0.1. It is not 0.2, so the doubling from the oxidized neighbour no
            // longer applies.
            assertTrue(oxidizes(WEATHERED_MOONCAKE_BLOCK, 0.09f));
            assertFalse(oxidizes(WEATHERED_MOONCAKE_BLOCK, 0.11f));

            for (BlockPos p : AROUND) level.setBlockAndUpdate(p, Blocks.AIR.defaultBlockState());
            // The neighbours are cleared first so only the moon changes. Tripling 0.4 gives 1.2,
            // so even 0.9 passes.
            level.setDayTime(4 * 24000 + 6000); // new moon: x3
            assertTrue(oxidizes(COPPER_MOONCAKE_BLOCK, 0.9f));

            CopperMooncakeConfig.blockOxidizeChance = 1.0;
            // Even at chance 1.0 with r = 0, the final stage and the waxed blocks never change.
            for (Supplier<Block> never : List.<Supplier<Block>>of(OXIDIZED_MOONCAKE_BLOCK, WAXED_MOONCAKE_BLOCK, WAXED_WEATHERED_MOONCAKE_BLOCK))
                assertFalse(oxidizes(never, 0f));
            CopperMooncakeConfig.blockOxidationEnabled = false;
            // With the global switch off, nothing oxidizes at all.
            assertFalse(oxidizes(COPPER_MOONCAKE_BLOCK, 0f));
        } finally {
            // The day time is restored in finally because the level is shared.
            level.setDayTime(time);
        }
    }

    static String lastText(List<Component> messages) { return messages.get(messages.size() - 1).getString(); }

    @Test
    void recipecheckReportsZeroToTheConsoleAndOpsAndIsRefusedToOthers() {
        List<Component> console = game.server().consoleMessages;
        // The console run both logs a line and sends an English result message to the console.
        String log = LoadingTest.logOf(() -> game.command("coppermooncake recipecheck"));
        assertTrue(log.contains("recipecheck 完成: 0 条异常"), log);
        assertEquals("Recipe check finished: 0 problem(s)", lastText(console));

        // Only the op is granted permission; the guest keeps the default.
        ServerPlayer op = game.newPlayer("RecipeOp"), guest = game.newPlayer("RecipeGuest");
        game.server().getPlayerList().op(op.getGameProfile());
        try {
            log = LoadingTest.logOf(() -> game.server().getCommands().standInRun(op.createCommandSourceStack(), "/coppermooncake recipecheck"));
            assertTrue(log.contains("recipecheck 完成: 0 条异常"), log);
            assertEquals("Recipe check finished: 0 problem(s)", lastText(op.standInMessages));

            log = LoadingTest.logOf(() -> game.server().getCommands().standInRun(guest.createCommandSourceStack(), "/coppermooncake recipecheck"));
            assertFalse(log.contains("recipecheck 完成"), log);
            // For a non-op the command is not available at all, so it fails as an unknown command
            // and the check never runs.
            assertTrue(lastText(guest.standInMessages).startsWith("Unknown or incomplete command"));
        } finally {
            // Both players are removed even if an assertion fails, so they do not stay in the
            // shared server.
            game.server().getPlayerList().remove(op);
            game.server().getPlayerList().remove(guest);
        }
    }

    /**
     * The beam test area lies at x 1000.
     */
    static final int X = 1000;

    /**
     * Counts dirt in an inclusive box; the bounds are corners, both included.
     */
    static int dirt(int x0, int x1, int y0, int y1, int z0, int z1) {
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(x0, y0, z0), new BlockPos(x1, y1, z1))) if (level.getBlockState(p).is(Blocks.DIRT)) n++;
        return n;
    }

    /**
     * Counts lightning bolts within 20 blocks of X in x and z.
     */
    static int bolts() { return level.getEntitiesOfClass(LightningBolt.class, new AABB(X - 20, 0, -20, X + 20, 200, 20), e -> true).size(); }

    @Test
    void aPlayersBeamBreaksDirtUpToTheStoneAndStrikesARabbitUntilItEnds() {
        game.command("coppermooncake beam 60");
        // Without a player the command is refused with this console message.
        assertEquals("A player is required to run this command here", lastText(game.server().consoleMessages));

        ServerPlayer player = game.newPlayer("Beamer");
        player.moveTo(X + 0.5, 64, 0.5);
        player.setYRot(-90); // looking to +x, eyes at y 65.62
        // A dirt box 6 × 4 × 4 = 96 blocks in front of the player. Beyond it, stone at X+7 and one
        // more dirt block at X+8 test whether the beam stops.
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(X + 1, 64, -1), new BlockPos(X + 6, 67, 2))) level.setBlockAndUpdate(p, Blocks.DIRT.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(X + 7, 65, 0), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(X + 8, 65, 0), Blocks.DIRT.defaultBlockState());
        Rabbit rabbit = EntityType.RABBIT.create(level);
        // The rabbit is raised to 40 health so it survives several lightning strikes.
        rabbit.getAttribute(Attributes.MAX_HEALTH).setBaseValue(40);
        rabbit.setHealth(40);
        rabbit.moveTo(X + 5.5, 65, 0.5);
        level.addFreshEntity(rabbit);
        try {
            assertEquals(60, game.server().getCommands().standInRun(player.createCommandSourceStack(), "/coppermooncake beam 60"));
            // 60 of the 96 dirt blocks lie within 2 of the beam: 24 a pass, a pass every 2 ticks
            int[] left = {72, 72, 48, 48, 36};
            for (int n : left) {
                game.tick(1);
                assertEquals(n, dirt(X + 1, X + 6, 64, 67, -1, 2));
            }
            assertTrue(level.getBlockState(new BlockPos(X + 7, 65, 0)).is(Blocks.STONE));
            // The stone blocks the beam, so the dirt behind it survives.
            assertEquals(1, dirt(X + 8, X + 8, 65, 65, 0, 0));
            // The struck rabbit has Nausea at amplifier 0 and Slowness at amplifier 1.
            assertEquals(0, rabbit.getEffect(MobEffects.CONFUSION).getAmplifier());
            assertEquals(1, rabbit.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());

            // The rabbit is not hurt during the first 20 ticks; on the 21st a single bolt takes 5
            // health.
            game.tick(15);
            assertEquals(40, rabbit.getHealth());
            game.tick(1);
            assertEquals(35, rabbit.getHealth());
            assertEquals(1, bolts());

            // During a thunderstorm 4 more bolts fall within 20 ticks, yet the rabbit loses only 5
            // more health.
            level.setRainLevel(1);
            level.setThunderLevel(1);
            game.tick(20);
            assertEquals(30, rabbit.getHealth());
            assertEquals(5, bolts());

            // Forty quiet ticks with no further damage show the beam has ended, and the player who
            // fired it was never hurt.
            game.tick(40);
            assertEquals(30, rabbit.getHealth());
            assertEquals(20, player.getHealth());
        } finally {
            // Cleanup runs in finally: it clears the weather, removes the player and the rabbit,
            // and turns the whole box up to X+8 back to air, including the stone and the far dirt.
            level.setRainLevel(0);
            level.setThunderLevel(0);
            game.server().getPlayerList().remove(player);
            rabbit.discard();
            for (BlockPos p : BlockPos.betweenClosed(new BlockPos(X + 1, 64, -1), new BlockPos(X + 8, 67, 2))) level.setBlockAndUpdate(p, Blocks.AIR.defaultBlockState());
        }
    }
}
