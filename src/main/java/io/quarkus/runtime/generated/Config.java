/*
 * Holds the configuration roots as static fields and fills them once in readConfig. readConfig
 * builds the SmallRye config, registers it globally and lets ConfigInstantiator populate each
 * root. It then supplies defaults for two Optional settings. The fields stay null until readConfig
 * runs, so it must come before any code that reads them.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.MemorySize;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.SmallRyeConfig;

import java.math.BigInteger;
import java.time.Duration;
import java.util.Optional;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

/**
 * The configuration roots read by the startup tasks, filled from application.properties, system
 * properties and the environment.
 */
public final class Config {
    public static LiveReloadConfig LiveReloadConfig;
    public static HttpConfiguration HttpConfiguration_2;
    public static ShutdownConfig ShutdownConfig;
    public static HttpBuildTimeConfig HttpBuildTimeConfig;
    public static ThreadPoolConfig ThreadPoolConfig;
    public static VertxConfiguration VertxConfiguration;
    public static OpenApiRuntimeConfig OpenApiRuntimeConfig;

    public static void readConfig() {
        // The host source gets the lowest possible ordinal, so any other source that sets the same
        // property takes precedence over it.
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                .withSources(new HttpHostConfigSource(Integer.MIN_VALUE)).build();
        QuarkusConfigFactory.setConfig(config);
        // a config registered before this one lacks application.properties
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        if (resolver.getConfig() != config) {
            resolver.releaseConfig(resolver.getConfig());
        }
        // Each assignment sits inside the call, so the static field holds the very object that
        // ConfigInstantiator fills.
        ConfigInstantiator.handleObject(LiveReloadConfig = new LiveReloadConfig());
        ConfigInstantiator.handleObject(HttpConfiguration_2 = new HttpConfiguration());
        ConfigInstantiator.handleObject(ShutdownConfig = new ShutdownConfig());
        ConfigInstantiator.handleObject(HttpBuildTimeConfig = new HttpBuildTimeConfig());
        ConfigInstantiator.handleObject(ThreadPoolConfig = new ThreadPoolConfig());
        ConfigInstantiator.handleObject(VertxConfiguration = new VertxConfiguration());
        ConfigInstantiator.handleObject(OpenApiRuntimeConfig = new OpenApiRuntimeConfig());
        // declared defaults of Optional items, which ConfigInstantiator leaves empty
        if (HttpConfiguration_2.limits.maxBodySize.isEmpty()) {
            // 10240 * 1024 bytes is 10,485,760, or 10 MiB. Only an empty Optional is replaced, so
            // a size the user set is kept.
            HttpConfiguration_2.limits.maxBodySize = Optional.of(new MemorySize(BigInteger.valueOf(10240 * 1024)));
        }
        if (ThreadPoolConfig.shutdownCheckInterval.isEmpty()) {
            // When unset, the check interval becomes 5 seconds.
            ThreadPoolConfig.shutdownCheckInterval = Optional.of(Duration.ofSeconds(5));
        }
    }
}
