package cn.lannenia.mars;

import app.api.Endpoints;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.function.Consumer;
import okhttp3.HttpUrl;
import org.junit.rules.ExternalResource;
import stubs.server.GameServer;

/**
 * The stand-in game server for each test, on the port the app's API setting names, showing each request to a hook:
 * started before the test's own {@code @Before} methods, stopped after its {@code @After} methods.
 */
public final class StandInServer extends ExternalResource {
    private final Consumer<HttpExchange> seen;
    private GameServer server;

    public StandInServer() {
        this(exchange -> { });
    }

    public StandInServer(Consumer<HttpExchange> seen) {
        this.seen = seen;
    }

    @Override
    protected void before() throws IOException, InterruptedException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Starts the server, again if the test stopped it. */
    public void start() throws IOException, InterruptedException {
        GameServer started = null;
        // Another build on this machine may hold the port for a moment.
        for (int tries = 0; started == null; tries++) {
            try {
                started = new GameServer(HttpUrl.get(Endpoints.userInfo).port());
            } catch (BindException e) {
                if (tries == 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        started.context().getFilters().add(new Filter() {
            @Override
            public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
                seen.accept(exchange);
                chain.doFilter(exchange);
            }

            @Override
            public String description() {
                return "requests seen";
            }
        });
        started.start();
        server = started;
    }

    /** Stops the server, if it runs. */
    public void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public GameServer get() {
        return server;
    }

    /** The running server's data, which its answers are made from; a test may change it. */
    public JsonObject data() throws ReflectiveOperationException {
        Field data = GameServer.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JsonObject) data.get(server);
    }
}
