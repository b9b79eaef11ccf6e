package io.quarkus.runner;

import io.vertx.core.Handler;
import io.vertx.ext.web.RoutingContext;

/**
 * Stand-in for the sign-in service, which this program does not ship: with no identity provider
 * and no permission policy, the authentication and authorization filters pass every request on
 * as anonymous.
 */
public class SignInStandIn implements Handler<RoutingContext> {
    @Override
    public void handle(RoutingContext event) {
        event.next();
    }
}
