package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter_2005395277 implements StartupTask {
    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        // The highest index written is 26, so the array needs 27 slots.
        deploy_0(context, new Object[27]);
    }
    public void deploy_0(StartupContext context, Object[] objects) {
        objects[0] = new VertxHttpRecorder();
        // This router is stored under proxykey94. Every addRoute call below names its target
        // router by reading one of these two keys back from the context.
        context.putValue("proxykey94", ((VertxHttpRecorder)(objects[0])).initializeRouter((Supplier)context.getValue("proxykey22")));
        // This is a second initializeRouter call with the same supplier. Its result, stored under
        // proxykey95, is the router that gets the /openapi and health handlers.
        context.putValue("proxykey95", ((VertxHttpRecorder)(objects[0])).initializeRouter((Supplier)context.getValue("proxykey22")));
        objects[1] = new BasicRoute();
        ((BasicRoute)(objects[1])).setPath("/openapi");
        // The route in this slot is reused later, when the redirect handler for the same path is
        // registered on the proxykey94 router.
        objects[2] = ((BasicRoute)(objects[1]));
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey95"), (Function)objects[2], (Handler)context.getValue("proxykey35"), HandlerType.valueOf("BLOCKING"));
        objects[3] = new BasicRoute();
        ((BasicRoute)(objects[3])).setPath("/health");
        objects[4] = ((BasicRoute)(objects[3]));
        // Each health path gets a newly created handler instance, registered as BLOCKING on the
        // proxykey95 router.
        objects[5] = new SmallRyeHealthHandler();
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey95"), (Function)objects[4], (Handler)objects[5], HandlerType.valueOf("BLOCKING"));
        objects[7] = new BasicRoute();
        ((BasicRoute)(objects[7])).setPath("/health/live");
        objects[8] = ((BasicRoute)(objects[7]));
        objects[9] = new SmallRyeLivenessHandler();
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey95"), (Function)objects[8], (Handler)objects[9], HandlerType.valueOf("BLOCKING"));
        objects[11] = new BasicRoute();
        ((BasicRoute)(objects[11])).setPath("/health/ready");
        objects[12] = ((BasicRoute)(objects[11]));
        objects[13] = new SmallRyeReadinessHandler();
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey95"), (Function)objects[12], (Handler)objects[13], HandlerType.valueOf("BLOCKING"));
        objects[15] = new BasicRoute();
        ((BasicRoute)(objects[15])).setPath("/health/group");
        objects[16] = ((BasicRoute)(objects[15]));
        objects[17] = new SmallRyeHealthGroupHandler();
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey95"), (Function)objects[16], (Handler)objects[17], HandlerType.valueOf("BLOCKING"));
        objects[19] = new BasicRoute();
        ((BasicRoute)(objects[19])).setPath("/health/well");
        objects[20] = ((BasicRoute)(objects[19]));
        objects[21] = new SmallRyeWellnessHandler();
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey95"), (Function)objects[20], (Handler)objects[21], HandlerType.valueOf("BLOCKING"));
        objects[23] = new BasicRoute();
        ((BasicRoute)(objects[23])).setPath("/");
        ((BasicRoute)(objects[23])).setOrder(10001);
        objects[24] = ((BasicRoute)(objects[23]));
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey94"), (Function)objects[24], (Handler)context.getValue("proxykey92"), HandlerType.valueOf("NORMAL"));
        objects[25] = new BasicRoute();
        ((BasicRoute)(objects[25])).setPath("/*");
        ((BasicRoute)(objects[25])).setOrder(10001);
        objects[26] = ((BasicRoute)(objects[25]));
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey94"), (Function)objects[26], (Handler)context.getValue("proxykey92"), HandlerType.valueOf("NORMAL"));
        // The framework routes also get redirect handlers on the main router
        ((VertxHttpRecorder)(objects[0])).setNonApplicationRedirectHandler("/q/", "/");
        // Each fetched handler is stored under its own key, proxykey97 through proxykey102, and
        // read straight back for the next addRoute call.
        context.putValue("proxykey97", ((VertxHttpRecorder)(objects[0])).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey94"), (Function)objects[2], (Handler)context.getValue("proxykey97"), HandlerType.valueOf("BLOCKING"));
        // The route object in slot 4 ("/health") is already registered on proxykey95. Here it is
        // registered again on proxykey94 with the redirect handler, so both routers share the same
        // object.
        context.putValue("proxykey98", ((VertxHttpRecorder)(objects[0])).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey94"), (Function)objects[4], (Handler)context.getValue("proxykey98"), HandlerType.valueOf("BLOCKING"));
        context.putValue("proxykey99", ((VertxHttpRecorder)(objects[0])).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey94"), (Function)objects[8], (Handler)context.getValue("proxykey99"), HandlerType.valueOf("BLOCKING"));
        context.putValue("proxykey100", ((VertxHttpRecorder)(objects[0])).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey94"), (Function)objects[12], (Handler)context.getValue("proxykey100"), HandlerType.valueOf("BLOCKING"));
        context.putValue("proxykey101", ((VertxHttpRecorder)(objects[0])).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey94"), (Function)objects[16], (Handler)context.getValue("proxykey101"), HandlerType.valueOf("BLOCKING"));
        context.putValue("proxykey102", ((VertxHttpRecorder)(objects[0])).getNonApplicationRedirectHandler());
        ((VertxHttpRecorder)(objects[0])).addRoute((RuntimeValue)context.getValue("proxykey94"), (Function)objects[20], (Handler)context.getValue("proxykey102"), HandlerType.valueOf("BLOCKING"));
    }
}
