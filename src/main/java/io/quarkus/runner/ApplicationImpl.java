/*
 * Starts the server in one pass. It reads the configuration, then builds the executor, bean
 * container, Vert.x instance and HTTP handlers, and stores each in the startup context under a
 * key. Three deploy steps then receive that context, and the HTTP server is bound last.
 * staticResourcePaths lists the files under META-INF/resources for the static handler. doStop
 * closes the context that doStart created, so it needs doStart to have run.
 */
package io.quarkus.runner;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.VertxHttpProcessor$finalizeRouter_617594651;
import io.quarkus.deployment.steps.VertxHttpProcessor$initializeRouter_2005395277;
import io.quarkus.deployment.steps.VertxProcessor$build609260703;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownListener;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;
import io.vertx.core.Handler;
import io.vertx.ext.web.RoutingContext;

import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The application that Quarkus.run starts: fills the startup context, runs the startup tasks in
 * order and opens the HTTP socket.
 */
public class ApplicationImpl extends Application {
    /**
     * Set in doStart and closed in doStop; it stays null until start runs.
     */
    private StartupContext context;

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        Timing.staticInitStarted(false);
        InitialConfigurator.DELAYED_HANDLER.setHandlers(new java.util.logging.Handler[] { InitialConfigurator.createDefaultHandler() });
        // This must come before every recorder below, because they read Config's static fields,
        // which stay null until readConfig runs.
        Config.readConfig();
        context = new StartupContext();
        // The shutdown context is looked up by class name and passed to the recorders that
        // register cleanup tasks.
        ShutdownContext shutdown = (ShutdownContext) context.getValue(ShutdownContext.class.getName());
        try {
            VertxCoreRecorder vertxCore = new VertxCoreRecorder();
            // The executor is built first because configureVertx below takes it as an argument.
            var executor = new ExecutorRecorder().setupRunTime(shutdown, Config.ThreadPoolConfig, LaunchMode.NORMAL,
                    vertxCore.createThreadFactory(), vertxCore.executionContextHandler());
            context.putValue("proxykey28", executor);
            ArcRecorder arc = new ArcRecorder();
            context.putValue("proxykey82", arc.initBeanContainer(arc.getContainer(shutdown), List.of()));
            var vertx = vertxCore.configureVertx(Config.VertxConfiguration, LaunchMode.NORMAL, shutdown, List.of(), executor);
            context.putValue("proxykey22", vertx);
            context.putValue("proxykey14", new CORSRecorder().corsHandler(Config.HttpConfiguration_2));
            // Both keys get a handler that only calls next, so every request continues down the
            // route chain.
            context.putValue("proxykey50", new SignInStandIn());
            context.putValue("proxykey53", new SignInStandIn());
            context.putValue("proxykey35", new OpenApiRecorder().handler(Config.OpenApiRuntimeConfig));
            StaticResourcesRecorder staticResources = new StaticResourcesRecorder();
            staticResources.staticInit(staticResourcePaths());
            context.putValue("proxykey87", staticResources.start());
            // no REST resources ship, so the application route hands every request on
            context.putValue("proxykey92", (Handler<RoutingContext>) RoutingContext::next);

            // The deploy steps run only after every value above is in the context they receive.
            new VertxProcessor$build609260703().deploy(context);
            new VertxHttpProcessor$initializeRouter_2005395277().deploy(context);
            new VertxHttpProcessor$finalizeRouter_617594651().deploy(context);
            // List.of rejects null, so startup fails unless a ShutdownListener is stored under
            // this key once the deploy steps have run.
            new ShutdownRecorder().setListeners(List.of((ShutdownListener) context.getValue("proxykey104")), Config.ShutdownConfig);
            new VertxHttpRecorder().startServer(vertx, shutdown, Config.HttpBuildTimeConfig, Config.HttpConfiguration_2, LaunchMode.NORMAL,
                    false, true, vertxCore.calculateEventLoopThreads(Config.VertxConfiguration), List.of(), false);
        } catch (Exception e) {
            // Any failure above, including one from staticResourcePaths, surfaces as a single
            // RuntimeException with the cause attached.
            throw new RuntimeException("Failed to start the application", e);
        }
        Timing.printStartupTime(getName(), null, "2.0.3.Final", "cdi, smallrye-health, smallrye-openapi, vertx", "prod", false, false);
    }

    /** The paths of the files under META-INF/resources, and of the folders that hold an index.html. */
    private static Set<String> staticResourcePaths() throws Exception {
        // The folder must be on the classpath, because getResource returns null when it is absent
        // and toURI would then fail.
        URI uri = ApplicationImpl.class.getResource("/" + StaticResourcesRecorder.META_INF_RESOURCES).toURI();
        // A jar URI needs its zip file system open before Path.of can resolve it. For a plain
        // directory this resource is null, and try-with-resources skips closing a null resource.
        try (FileSystem jar = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()) : null;
                Stream<Path> files = Files.walk(Path.of(uri))) {
            // Each file becomes its path relative to the folder, with a leading slash. An
            // index.html also yields its folder: META-INF/resources/docs/index.html gives
            // /docs/index.html and /docs/, and the top-level one gives /index.html and /.
            return files.filter(Files::isRegularFile).map(file -> "/" + Path.of(uri).relativize(file))
                    .flatMap(path -> path.endsWith("/index.html") ? Stream.of(path, path.replace("index.html", "")) : Stream.of(path))
                    .collect(Collectors.toSet());
        }
    }

    @Override
    protected void doStop() {
        // This closes the context created in doStart; before start it is null.
        context.close();
    }

    @Override
    public String getName() {
        return "router-service";
    }
}
