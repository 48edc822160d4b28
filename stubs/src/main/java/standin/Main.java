// Stand-in start (a single-player client with its integrated server; not a class of the real game).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import net.minecraft.server.level.ServerPlayer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Boots the stand-in, ticks at 20 ticks/s and runs each line of standard input as the single-player's command, until stop or end of input.
public final class Main {
    private static final String END = new String("<end of input>");

    public static void main(String[] args) throws InterruptedException {
        // the game's log at info, also when Maven (running this in its own JVM) was started with -q
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        Logger logger = LoggerFactory.getLogger("StandIn");
        StandIn game = StandIn.boot();
        // single-player: the client's player joins its integrated server, an operator as in a world with cheats on
        ServerPlayer player = game.newPlayer(game.client().player.getGameProfile().getName());
        game.server().getPlayerList().op(player.getGameProfile());
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                logger.warn("[StandIn] console read failed: {}", e.toString());
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        logger.info("[StandIn] running; type commands, 'stop' to end");
        long next = System.nanoTime();
        run:
        while (game.server().isRunning()) {
            game.tick(1);
            for (String line; (line = lines.poll()) != null; ) {
                if (line == END) break run;
                if (!line.isBlank()) game.server().getCommands().standInRun(player.createCommandSourceStack(), line.strip());
                if (!game.server().isRunning()) break run;
            }
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            else next = System.nanoTime();
        }
        logger.info("[StandIn] stopped");
        System.exit(0);
    }
}
