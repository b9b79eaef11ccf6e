/*
 * Runs the router finalization step at startup. It creates a recorder, stores a graceful shutdown
 * handler in the startup context, and mounts the router held under proxykey95 onto the one under
 * proxykey94 at "/q/". It then hands three prioritized filters and several configuration objects
 * to finalizeRouter. The step reads the router values that the initializeRouter step stores under
 * proxykey94 and proxykey95, so that step must already have run on the same context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter_617594651 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        // deploy_0 writes indices 0 through 12, so the array needs exactly 13 slots; a shorter one
        // would throw ArrayIndexOutOfBoundsException.
        deploy_0(context, new Object[13]);
    }
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new VertxHttpRecorder();
        // The handler is read back under this same key as the GracefulShutdownFilter argument of
        // finalizeRouter, so this put must happen before that call.
        context.putValue("proxykey104", ((VertxHttpRecorder)(objects[0])).createGracefulShutdownHandler());
        ((VertxHttpRecorder)(objects[0])).mountFrameworkRouter((RuntimeValue)context.getValue("proxykey94"), (RuntimeValue)context.getValue("proxykey95"), "/q/");
        // The filters go into this list in the order 300, 200, 100, so the list is in descending
        // priority as built.
        objects[7] = new ArrayList();
        // Each filter wraps a handler taken from the context by key, paired with its own priority.
        objects[1] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter)(objects[1])).setHandler((Handler)context.getValue("proxykey14"));
        ((Filters.SimpleFilter)(objects[1])).setPriority(300);
        objects[2] = ((Filters.SimpleFilter)(objects[1]));
        objects[3] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter)(objects[3])).setHandler((Handler)context.getValue("proxykey50"));
        ((Filters.SimpleFilter)(objects[3])).setPriority(200);
        objects[4] = ((Filters.SimpleFilter)(objects[3]));
        objects[5] = new Filters.SimpleFilter();
        ((Filters.SimpleFilter)(objects[5])).setHandler((Handler)context.getValue("proxykey53"));
        ((Filters.SimpleFilter)(objects[5])).setPriority(100);
        objects[6] = ((Filters.SimpleFilter)(objects[5]));
        ((Collection)(objects[7])).add(objects[2]);
        ((Collection)(objects[7])).add(objects[4]);
        ((Collection)(objects[7])).add(objects[6]);
        objects[8] = ((Collection)(objects[7]));
        // The configuration objects come from static fields of Config, not from the startup
        // context.
        objects[9] = Config.LiveReloadConfig;
        objects[10] = Optional.empty();
        objects[11] = Config.HttpConfiguration_2;
        // The next call takes the main router from proxykey94, "/" as the path, NORMAL launch
        // mode, false and null, plus the filter list and the configuration objects in slots 8 to
        // 12.
        objects[12] = Config.ShutdownConfig;
        ((VertxHttpRecorder)(objects[0])).finalizeRouter((BeanContainer)context.getValue("proxykey82"), (Consumer)context.getValue("proxykey87"), (List)objects[8], (Supplier)context.getValue("proxykey22"), (LiveReloadConfig)objects[9], (Optional)objects[10], (RuntimeValue)context.getValue("proxykey94"), "/", LaunchMode.valueOf("NORMAL"), false, null, (HttpConfiguration)objects[11], (GracefulShutdownFilter)context.getValue("proxykey104"), (ShutdownConfig)objects[12], (Executor)context.getValue("proxykey28"));
    }
}
