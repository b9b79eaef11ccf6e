/*
 * Configures Vert.x at startup. It passes the supplier under proxykey22, two new empty maps,
 * NORMAL launch mode and the context's ShutdownContext to configureVertx. It then stores the
 * result of forceStart under proxykey78. The ShutdownContext must already be in the context under
 * its class name.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(context, new Object[3]);
    }
    public void deploy_0(StartupContext context, Object[] objects) {
        // The two maps are separate instances: slot 1 is the second argument and slot 2 the last.
        objects[1] = new HashMap();
        objects[2] = new HashMap();
        objects[0] = new VertxRecorder();
        ((VertxRecorder)(objects[0])).configureVertx((Supplier)context.getValue("proxykey22"), (Map)objects[1], LaunchMode.valueOf("NORMAL"), (ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"), (Map)objects[2]);
        // forceStart is called only after configureVertx, with the same supplier.
        context.putValue("proxykey78", ((VertxRecorder)(objects[0])).forceStart((Supplier)context.getValue("proxykey22")));
    }
}
