/*
 * Builds the health reporter by assigning each field directly. The check lists come from container
 * lookups by qualifier, and two settings come from the MicroProfile config. initChecks runs only
 * after every field has a value. create reads both the ArC container and the global config, so
 * both must exist by the time the bean is first created.
 */
package io.smallrye.health;

import io.quarkus.arc.Arc;
import io.quarkus.arc.setup.ApplicationScopedBean;
import io.smallrye.health.api.AsyncHealthCheck;
import io.smallrye.health.api.Startness;
import io.smallrye.health.api.Wellness;
import io.smallrye.health.registry.LivenessHealthRegistry;
import io.smallrye.health.registry.ReadinessHealthRegistry;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.Liveness;
import org.eclipse.microprofile.health.Readiness;

/**
 * The application scoped bean of SmallRyeHealthReporter: creates the reporter with its injection
 * points filled from the container and the configuration.
 */
public class SmallRyeHealthReporter_Bean extends ApplicationScopedBean<SmallRyeHealthReporter> {
    public SmallRyeHealthReporter_Bean() {
        super(SmallRyeHealthReporter.class);
    }

    @Override
    public SmallRyeHealthReporter create(CreationalContext<SmallRyeHealthReporter> creationalContext) {
        var container = Arc.container();
        var config = ConfigProvider.getConfig();
        SmallRyeHealthReporter reporter = new SmallRyeHealthReporter();
        // Each select is a lookup by type and qualifier. The Any lookups further down cover every
        // check of that type, whatever its qualifier.
        reporter.livenessChecks = container.select(HealthCheck.class, Liveness.Literal.INSTANCE);
        reporter.readinessChecks = container.select(HealthCheck.class, Readiness.Literal.INSTANCE);
        reporter.wellnessChecks = container.select(HealthCheck.class, Wellness.Literal.INSTANCE);
        reporter.startnessChecks = container.select(HealthCheck.class, Startness.Literal.INSTANCE);
        reporter.allHealthChecks = container.select(HealthCheck.class, Any.Literal.INSTANCE);
        reporter.asyncLivenessChecks = container.select(AsyncHealthCheck.class, Liveness.Literal.INSTANCE);
        reporter.asyncReadinessChecks = container.select(AsyncHealthCheck.class, Readiness.Literal.INSTANCE);
        reporter.asyncWellnessChecks = container.select(AsyncHealthCheck.class, Wellness.Literal.INSTANCE);
        reporter.asyncStartnessChecks = container.select(AsyncHealthCheck.class, Startness.Literal.INSTANCE);
        reporter.allAsyncHealthChecks = container.select(AsyncHealthCheck.class, Any.Literal.INSTANCE);
        reporter.beanManager = container.beanManager();
        // One factory instance is shared by the reporter and both registries.
        reporter.asyncHealthCheckFactory = new AsyncHealthCheckFactory();
        reporter.livenessHealthRegistry = new LivenessHealthRegistry();
        reporter.livenessHealthRegistry.setAsyncHealthCheckFactory(reporter.asyncHealthCheckFactory);
        reporter.readinessHealthRegistry = new ReadinessHealthRegistry();
        reporter.readinessHealthRegistry.setAsyncHealthCheckFactory(reporter.asyncHealthCheckFactory);
        // With the property unset, an empty check set reports UP. The test sets it to DOWN and
        // expects 503 from /q/health/ready.
        reporter.emptyChecksOutcome = config.getOptionalValue("io.smallrye.health.emptyChecksOutcome", String.class).orElse("UP");
        // Defaults to 60 seconds when the property is unset.
        reporter.timeoutSeconds = config.getOptionalValue("io.smallrye.health.timeout.seconds", Integer.class).orElse(60);
        // Called last, after every field above, including the registries and both settings, has
        // been assigned.
        reporter.initChecks();
        return reporter;
    }
}
